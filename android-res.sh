#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project dir; $1 = java.home.
# In:  target/aars.txt       compile-scope AARs, ':'-separated, in pom order (dependency:build-classpath)
#      target/test-aars.txt  test-only AARs (Robolectric's androidx.test:monitor, espresso-idling-resource)
# Out: target/app.ap_        resource APK (app + AAR res) that Robolectric loads, see test_config.properties
#      target/classes        AAR classes + R classes of the app and of every AAR that has res/
#      target/test-classes   classes of the test-only AARs
set -e
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
T=target
rm -rf $T/aar $T/r && mkdir -p $T/aar $T/r $T/classes $T/test-classes
res="-S src/main/res" pkgs=""
[ -d src/main/assets ] && res="$res -A src/main/assets"

for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  # a pre-androidx AAR names support-library classes: point them at androidx, as jetifier does
  if unzip -l "$d/classes.jar" >/dev/null 2>&1 && unzip -p "$d/classes.jar" | grep -q android/support/; then
    python3 jetify.py $(unzip -Z1 "$d/classes.jar" | grep '\.class$' | sed "s|^|$T/classes/|")
  fi
  [ -d "$d/res" ] || continue
  # aapt v1 fix-ups: <id> tags, redefined android: attrs, forward @id references in layouts
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done

for aar in $(tr ':' ' ' < $T/test-aars.txt); do
  unzip -p "$aar" classes.jar > $T/aar/test.jar && unzip -qo $T/aar/test.jar -d $T/test-classes
done

# -m: one R.java per package (without it every R.java overwrites the same file).
# R fields stay final (the app's code switches on R.id values): javac inlines them, so build from
# clean (mvn clean ...) whenever resources change, or stale ids stay in unchanged classes.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -J $T/r -F $T/app.ap_
"$1/bin/javac" --release 8 -nowarn -d $T/classes $(find $T/r -name R.java)
