// Stand-in for the SDK-only annotation androidx.annotation.RecentlyNonNull (in android.jar, not in android-all or a served jar).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
