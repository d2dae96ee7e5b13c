/*
 * Works out which of 35 achievement badges the user has earned from the workout database and
 * settings, stores them, and announces new ones. Both badge methods build the same ordered list of
 * flags, where the list position is the badge index used by getBadgeDrawable and the badges_titles
 * array. updateBadges saves the list in SettingsStore under "badges_unlocked". checkNewBadges
 * reads the saved list first, then recomputes the flags and compares them, then calls
 * updateBadges, so the next call compares against the new state. The user table's level column
 * holds points, which getLevelForPoints turns into a level; gainPoints and consumeHolidays write
 * points back. Theme and string helpers sit alongside.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;

import app.format.PreferenceReader;
import app.format.ResourceArrays;
import app.workout.SingleAppendQuery;
import app.workout2.ClickHandler;
import app.workout2.ProFitDbHelper;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Every member is static and the class keeps no fields; all persistent state lives in
 * SettingsStore and the database.
 */
public class BadgeManager {

    /**
     * Overwrites "badges_unlocked" with one "true;" or "false;" entry per badge, 35 in all, each
     * followed by a semicolon. Perf dates are used as Unix seconds, since they are subtracted from
     * the current time in seconds.
     */
    public static void updateBadges(Context ctx) {
        ArrayList<Boolean> badges = new ArrayList<>();
        double volume = 0;

        ProFitDbHelper db = ProFitDbHelper.getInstance(ctx);

        // On an empty table min() returns a single NULL row, which getInt reads as 0, so min_date
        // stays 0.
        Cursor cursor5 = db.rawQuery2("select min(date) from perfs where date >0");
        int min_date = 0;
        if (cursor5.moveToNext()) {
            min_date = cursor5.getInt(0);
        }

        cursor5.close();
        cursor5 = db.rawQuery2("select max(date) from perfs where date >0");
        int max_date = 0;
        if (cursor5.moveToNext()) {
            max_date = cursor5.getInt(0);
        }
        cursor5.close();

        // Example: a first workout 1,000,000 s ago gives 1,000,000, which clears the 7-day
        // (604800) and 30-day (2592000) thresholds but not the 100-day one.
        int elapsedSeconds = (int) (System.currentTimeMillis() / 1000L - min_date);
        // Without this guard an empty history would count from the epoch and unlock every loyalty
        // badge.
        if (min_date == 0) elapsedSeconds = 0;
        double seconds = 0;
        double count = 0;
        double calories = 0;
        // Grouping by date gives one row per distinct date, so the row count is the number of
        // sessions. Duration and calories come from whichever row SQLite picks in each group and
        // are not summed across the group.
        cursor5 = db.rawQuery2("select perfs.date, exos.name,exos.ID_Category, perfs.reps_valid, perfs.loads_valid, perfs.total_duration, perfs.calories\n" +
            "from perfs\n" +
                "inner join exos\n" +
                "on perfs.ID_Exo=exos.ID\n" +
                "where date>0 and date >= " + min_date + " and date <= " + max_date + "\n" +
                "group by date");
        if (cursor5.getCount() > 0) {
            count += cursor5.getCount();
            while (cursor5.moveToNext()) {
                int dur = cursor5.getInt(5);

                double cal = cursor5.getInt(6);
                seconds += dur;
                calories += cal;
            }
        }

        // Volume is summed per category for categories 1 to 10 inclusive, with no grouping, so
        // every set row counts; rows in other categories add nothing.
        for (int i = 1; i < 11; i++) {
            cursor5.close();
            cursor5 = db.rawQuery2("select perfs.date, exos.name,exos.ID_Category, perfs.reps_valid, perfs.loads_valid\n" +
                    "from perfs\n" +
                    "inner join exos\n" +
                    "on perfs.ID_Exo=exos.ID\n" +
                    "where exos.ID_Category == " + i + " and date>0 and date >= " + min_date + " and date <= " + max_date);
            if (cursor5.getCount() > 0) {
                double catvol = 0;
                while (cursor5.moveToNext()) {
                    // A dash list pairs reps with loads by position: reps "10-8-6" with loads
                    // "50-55-60" gives 500+440+360 = 1300. Lists whose lengths differ are skipped.
                    // Values containing ':' never add volume.
                    if (cursor5.getString(3).contains("-") && !cursor5.getString(3).contains(":")) {
                        String[] reps = cursor5.getString(3).split("-");
                        String[] loads = cursor5.getString(4).split("-");
                        if (loads.length == reps.length) {
                            for (int j = 0; j < reps.length; j++) {
                                double r = Double.parseDouble(reps[j]);
                                double l = Double.parseDouble(loads[j]);
                                catvol += r * l;
                            }
                        }
                    } else if (!cursor5.getString(3).contains(":")) {
                        int reps = cursor5.getInt(3);
                        double loads = cursor5.getDouble(4);
                        catvol += reps * loads;
                    }
                }
                volume += catvol;
            }
        }

        // Indices 0–5: total duration of 10, 25, 50, 100, 250 and 500 hours, taken as seconds.
        badges.add(seconds >= 36000);
        badges.add(seconds >= 90000);
        badges.add(seconds >= 180000);
        badges.add(seconds >= 360000);
        badges.add(seconds >= 900000);
        badges.add(seconds >= 1800000);
        // Indices 6–11: lifted volume.
        badges.add(volume >= 25000);
        badges.add(volume >= 100000);
        badges.add(volume >= 200000);
        badges.add(volume >= 500000);
        badges.add(volume >= 1000000);
        badges.add(volume >= 5000000);
        // Indices 12–17: number of distinct workout dates.
        badges.add(count >= 5);
        badges.add(count >= 15);
        badges.add(count >= 50);
        badges.add(count >= 100);
        badges.add(count >= 250);
        badges.add(count >= 500);
        // Indices 18–21: total calories.
        badges.add(calories >= 5000);
        badges.add(calories >= 25000);
        badges.add(calories >= 50000);
        badges.add(calories >= 100000);
        // Indices 22–26: time since the first workout, at 7, 30, 100, 200 and 365 days.
        badges.add(elapsedSeconds >= 604800);
        badges.add(elapsedSeconds >= 2592000);
        badges.add(elapsedSeconds >= 8640000);
        badges.add(elapsedSeconds >= 17280000);
        badges.add(elapsedSeconds >= 31536000);

        // Builds a display name such as "Realme RMX1931" from manufacturer "realme" and model
        // "RMX1931". The startsWith test is case-sensitive, so when the model already carries the
        // manufacturer it is only capitalized.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            model = capitalizeWords(model);
        } else {
            model = capitalizeWords(manufacturer) + " " + model;
        }

        // This device model always gets the beta badge
        boolean beta = model.equals("Realme RMX1931") || SettingsStore.getString("beta_user", "0").equals("1");
        // Index 27.
        badges.add(beta);

        boolean running = isRunning();
        // Index 28, taken from the "running" setting.
        badges.add(running);

        boolean auth_user = SettingsStore.getBoolean("auth_user", false);
        // Index 29.
        badges.add(auth_user);

        // The stored value is points; it is converted to a level before the indices 30–34
        // thresholds.
        int userLevel = getUserLevel(db);
        userLevel = getLevelForPoints(userLevel);
        badges.add(userLevel >= 10);
        badges.add(userLevel >= 20);
        badges.add(userLevel >= 30);
        badges.add(userLevel >= 40);
        badges.add(userLevel >= 50);
        
        // The trailing separator is harmless because String.split drops trailing empty strings
        // when the list is read back.
        StringBuilder badgesArray = new StringBuilder();
        for (Boolean cur: badges) {
            badgesArray.append(cur.toString()).append(";");
        }
        
        SettingsStore.putString("badges_unlocked", badgesArray.toString());
        // Closes the cursor from the last category query.
        cursor5.close();
    }

    /**
     * Returns true when at least one badge went from locked to unlocked since the stored list. It
     * also plays a sound and shows a dialog in that case, so ctx must be able to host a dialog.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static boolean checkNewBadges(Context ctx) {
        ArrayList<Boolean> curBadges = new ArrayList<>();
        ArrayList<Boolean> oldBadges = new ArrayList<>();
        ArrayList<Integer> changedBadges = new ArrayList<>();
        double volume = 0;

        // With nothing stored, the "false" default gives a one-entry list. Only index 0 is then
        // compared, so on a first run at most badge 0 is announced.
        String[] oldBadgesArr = SettingsStore.getString("badges_unlocked", "false").split(";");
        for (String oldBadgesArr1 : oldBadgesArr) {
            oldBadges.add(Boolean.parseBoolean(oldBadgesArr1));
        }

        ProFitDbHelper db = ProFitDbHelper.getInstance(ctx);

        Cursor cursor5 = db.rawQuery2("select min(date) from perfs where date >0");
        int min_date = 0;
        if (cursor5.moveToNext()) {
            min_date = cursor5.getInt(0);
        }

        cursor5.close();
        cursor5 = db.rawQuery2("select max(date) from perfs where date >0");
        int max_date = 0;
        if (cursor5.moveToNext()) {
            max_date = cursor5.getInt(0);
        }

        int elapsedSeconds = (int) (System.currentTimeMillis() / 1000L - min_date);
        if (min_date == 0) elapsedSeconds = 0;

        cursor5.close();
        double seconds = 0;
        double work_count = 0;
        double calories = 0;
        // Same per-date query as in updateBadges, giving the session count, duration and calories.
        cursor5 = SingleAppendQuery.appendAndQuery(new StringBuilder()
                .append("select perfs.date, exos.name,exos.ID_Category, perfs.reps_valid, perfs.loads_valid, perfs.total_duration, perfs.calories\n" +
                "from perfs\n" +
                "inner join exos\n" +
                "on perfs.ID_Exo=exos.ID\n" +
                "where date>0 and date >= ").append(min_date).append(" and date <= ").append(max_date), "\n" +
                "group by date", db);
        if (cursor5.getCount() > 0) {
            work_count += cursor5.getCount();
            while (cursor5.moveToNext()) {
                int dur = cursor5.getInt(5);
                double cal = cursor5.getInt(6);
                seconds += dur;
                calories += cal;
            }
        }

        for (int i = 1; i < 11; i++) {
            cursor5.close();
            cursor5 = db.rawQuery2("select perfs.date, exos.name,exos.ID_Category, perfs.reps_valid, perfs.loads_valid\n" +
            "from perfs\n" +
                "inner join exos\n" +
                "on perfs.ID_Exo=exos.ID\n" +
                "where exos.ID_Category == " + i + " and date>0 and date >= " + min_date + " and date <= " + max_date);
            if (cursor5.getCount() > 0) {
                double catvol = 0;
                while (cursor5.moveToNext()) {
                    if (cursor5.getString(3).contains("-") && !cursor5.getString(3).contains(":")) {
                        String[] reps = cursor5.getString(3).split("-");
                        String[] loads = cursor5.getString(4).split("-");
                        if (loads.length == reps.length) {
                            for (int j = 0; j < reps.length; j++) {
                                double r = Double.parseDouble(reps[j]);
                                double l = Double.parseDouble(loads[j]);
                                catvol += r * l;
                            }
                        }
                    } else if (!cursor5.getString(3).contains(":")) {
                        int reps = cursor5.getInt(3);
                        double loads = cursor5.getDouble(4);
                        catvol += reps * loads;
                    }
                }
                volume += catvol;
            }
        }
        
        // Closed here before the flags are built, unlike updateBadges, which closes at the end.
        cursor5.close();

        curBadges.add(seconds >= 36000);
        curBadges.add(seconds >= 90000);
        curBadges.add(seconds >= 180000);
        curBadges.add(seconds >= 360000);
        curBadges.add(seconds >= 900000);
        curBadges.add(seconds >= 1800000);
        curBadges.add(volume >= 25000);
        curBadges.add(volume >= 100000);
        curBadges.add(volume >= 200000);
        curBadges.add(volume >= 500000);
        curBadges.add(volume >= 1000000);
        curBadges.add(volume >= 5000000);
        curBadges.add(work_count >= 5);
        curBadges.add(work_count >= 15);
        curBadges.add(work_count >= 50);
        curBadges.add(work_count >= 100);
        curBadges.add(work_count >= 250);
        curBadges.add(work_count >= 500);
        curBadges.add(calories >= 5000);
        curBadges.add(calories >= 25000);
        curBadges.add(calories >= 50000);
        curBadges.add(calories >= 100000);
        curBadges.add(elapsedSeconds >= 604800);
        curBadges.add(elapsedSeconds >= 2592000);
        curBadges.add(elapsedSeconds >= 8640000);
        curBadges.add(elapsedSeconds >= 17280000);
        curBadges.add(elapsedSeconds >= 31536000);

        // Unlike updateBadges, only the beta_user setting counts here. A device that earns the
        // badge by model alone is stored as unlocked but never announced.
        boolean beta = SettingsStore.getString("beta_user", "0").equals("1");
        curBadges.add(beta);

        boolean running = isRunning();
        curBadges.add(running);

        boolean auth_user = SettingsStore.getBoolean("auth_user", false);
        curBadges.add(auth_user);

        int userLevel = getUserLevel(db);
        userLevel = getLevelForPoints(userLevel);
        curBadges.add(userLevel >= 10);
        curBadges.add(userLevel >= 20);
        curBadges.add(userLevel >= 30);
        curBadges.add(userLevel >= 40);
        curBadges.add(userLevel >= 50);
        
        // Only false-to-true changes are collected; badges that became locked are ignored. The !=
        // works on values because autoboxed Booleans are the shared TRUE and FALSE instances.
        int i = 0;
        while (i < curBadges.size() && i < oldBadges.size()) {
            if (curBadges.get(i) != oldBadges.get(i)) {
                if (curBadges.get(i)) {
                    changedBadges.add(i);
                }
            }
            i++;
        }

        // Must run after oldBadges was read and the diff taken, otherwise the comparison would see
        // the new state and report nothing.
        updateBadges(ctx);

        if (!changedBadges.isEmpty()) {
            // The player releases itself when playback ends.
            MediaPlayer player = MediaPlayer.create(ctx, R.raw.success);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
        
        // A single unlock shows the badge image and its title, both looked up by the badge index.
        if (changedBadges.size() == 1) {
            ImageView image = new ImageView(ctx);
            ArrayList<String> titles = new ArrayList<>(ResourceArrays.getStringList(ctx, R.array.badges_titles));

            image.setImageResource(getBadgeDrawable(changedBadges.get(0)));

            MaterialAlertDialogBuilder ad = new MaterialAlertDialogBuilder(ctx, R.style.MyMaterialDialogTheme);

            // Show the badge image as the dialog's custom view
            ad.setView(image);

            ad.setTitle(titles.get(changedBadges.get(0)));    // Alert Title
            ad.setMessage(R.string.badge_text_unlocked_simple);
            ad.setPositiveButton(R.string.badge_text_use, new ActionClickListener(changedBadges, ctx));
            ad.setNegativeButton(R.string.btn_cancel, null);
            ad.show();
        }
        else if (changedBadges.size() > 1) {
            MaterialAlertDialogBuilder ad = new MaterialAlertDialogBuilder(ctx, R.style.MyMaterialDialogTheme);
            ad.setTitle(R.string.badge_title_congrats);    // Alert Title
            String badgesText = String.format(ctx.getString(R.string.badge_text_unlocked_multiple),
                    String.valueOf(changedBadges.size()));
            ad.setMessage(badgesText);
            ad.setPositiveButton(R.string.badge_text_see, new ClickHandler(ctx));
            ad.setNegativeButton(R.string.btn_cancel, null);
            ad.show();
        }

        return changedBadges.size() > 0;
    }

    /**
     * Adds amount to the stored points and returns whether the level went up. Example: 10 points
     * (level 1) plus 10 gives 20, which reaches the 15-point cap, so level 2 and true.
     */
    public static boolean gainPoints(int amount, ProFitDbHelper db) {
        int level = getUserLevel(db);
        level += amount;

        int currentLevel = getLevelForPoints(getUserLevel(db));
        int newLevel = getLevelForPoints(getUserLevel(db) + amount);

        db.updateUserLevel("1", level);

        return currentLevel < newLevel;
    }

    /**
     * Uppercases the first letter at the start and after each whitespace and leaves all other
     * characters as they are, so "xiaomi redmi" becomes "Xiaomi Redmi". Non-letters keep the
     * pending capital, so "1abc" becomes "1Abc". Null or empty input is returned unchanged.
     */
    public static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            }
            if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Must run before the activity inflates views, since setTheme only affects views created
     * later. Values: 0 light, 1 dark, 2 AMOLED, 3 follows the system night mode as light or dark,
     * 4 as light or AMOLED. Any other value leaves the theme unchanged.
     */
    public static void applyTheme(Context ctx) {
        int theme = PreferenceReader.getIntPreference(ctx, R.string.key_theme,
                PreferenceManager.getDefaultSharedPreferences(ctx), "3");

        // The stored preference is an index into pref_theme_values, not the value itself; an
        // out-of-range index throws.
        String themeValue = new ArrayList<>(ResourceArrays.getStringList(ctx, R.array.pref_theme_values)).get(theme);
        Objects.requireNonNull(themeValue);
        switch (themeValue) {
            case "0":
                ctx.setTheme(R.style.AppTheme_Light);
                break;
            case "1":
                ctx.setTheme(R.style.AppTheme_Dark);
                break;
            case "2":
                ctx.setTheme(R.style.AppTheme_AMOLED);
                break;
            case "3":
                switch (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        ctx.setTheme(R.style.AppTheme_Light);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        ctx.setTheme(R.style.AppTheme_Dark);
                        break;
                }
                break;
            case "4":
                switch (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        ctx.setTheme(R.style.AppTheme_Light);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        ctx.setTheme(R.style.AppTheme_AMOLED);
                        break;
                }
                break;
        }
    }

    /**
     * Resolves a theme attribute, following references, and returns its raw data, which for a
     * color attribute is the ARGB int.
     */
    public static int resolveThemeValue(Context ctx, int theme) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme th = ctx.getTheme();
        th.resolveAttribute(theme, typedValue, true);
        return typedValue.data;
    }

    /**
     * Indices 0–34 match the list positions built by updateBadges; 100 maps to the default badge.
     * Any other index returns 0.
     */
    public static int getBadgeDrawable(int id) {
        int resId = 0;
        switch (id) {
            case 0:
                resId = R.drawable.badge_hour_1;
                break;
            case 1:
                resId = R.drawable.badge_hour_2;
                break;
            case 2:
                resId = R.drawable.badge_hour_3;
                break;
            case 3:
                resId = R.drawable.badge_hour_4;
                break;
            case 4:
                resId = R.drawable.badge_hour_5;
                break;
            case 5:
                resId = R.drawable.badge_hour_6;
                break;
            case 6:
                resId = R.drawable.badge_volume_1;
                break;
            case 7:
                resId = R.drawable.badge_volume_2;
                break;
            case 8:
                resId = R.drawable.badge_volume_3;
                break;
            case 9:
                resId = R.drawable.badge_volume_4;
                break;
            case 10:
                resId = R.drawable.badge_volume_5;
                break;
            case 11:
                resId = R.drawable.badge_volume_6;
                break;
            case 12:
                resId = R.drawable.badge_workouts_count_1;
                break;
            case 13:
                resId = R.drawable.badge_workouts_count_2;
                break;
            case 14:
                resId = R.drawable.badge_workouts_count_3;
                break;
            case 15:
                resId = R.drawable.badge_workouts_count_4;
                break;
            case 16:
                resId = R.drawable.badge_workouts_count_5;
                break;
            case 17:
                resId = R.drawable.badge_workouts_count_6;
                break;
            case 18:
                resId = R.drawable.badge_calories_1;
                break;
            case 19:
                resId = R.drawable.badge_calories_2;
                break;
            case 20:
                resId = R.drawable.badge_calories_3;
                break;
            case 21:
                resId = R.drawable.badge_calories_4;
                break;
            case 22:
                resId = R.drawable.badge_fidelity_1;
                break;
            case 23:
                resId = R.drawable.badge_fidelity_2;
                break;
            case 24:
                resId = R.drawable.badge_fidelity_3;
                break;
            case 25:
                resId = R.drawable.badge_fidelity_4;
                break;
            case 26:
                resId = R.drawable.badge_fidelity_5;
                break;
            case 27:
                resId = R.drawable.badge_beta;
                break;
            case 28:
                resId = R.drawable.badge_premium;
                break;
            case 29:
                resId = R.drawable.badge_easter;
                break;
            case 30:
                resId = R.drawable.badge_level_10;
                break;
            case 31:
                resId = R.drawable.badge_level_20;
                break;
            case 32:
                resId = R.drawable.badge_level_30;
                break;
            case 33:
                resId = R.drawable.badge_level_40;
                break;
            case 34:
                resId = R.drawable.badge_level_50;
                break;
            case 100:
                resId = R.drawable.badge_default;
                break;
            case 101:
                resId = 101;
                break;
        }
        return resId;
    }

    /**
     * Thresholds grow by level × 15: level 2 starts at 15 points, level 3 at 45, level 4 at 90,
     * level 5 at 150. Example: 50 points passes 15 and 45 but not 90, so level 3. Zero or negative
     * points give level 1.
     */
    public static int getLevelForPoints(int points) {
        int currentLevel = 1;
        int levelCap = 15;

        while (points >= levelCap) {
            currentLevel++;
            levelCap += currentLevel * 15;
        }
        return currentLevel;
    }

    /**
     * Percent of the way through the current level, truncated. Example: 50 points is in level 3,
     * between 45 and 90, so 100 − (40/45 × 100) ≈ 11.1, which gives 11.
     */
    public static int getLevelProgress(int points) {
        int currentLevel = 1;
        int levelCap = 15;
        int prevLevelCap = 0;
        while (points >= levelCap) {
            currentLevel++;
            prevLevelCap = levelCap;
            levelCap += currentLevel * 15;
        }
        // The float cast makes the division fractional; integer division would give only 0 or 1.
        double percentage = 100.0 - ((levelCap - points) / (float)(levelCap - prevLevelCap) * 100.0);
        return (int) percentage;
    }

    /**
     * On an SQLiteException, runs the migrations and retries once. It returns "" when there is no
     * row or the retry also fails.
     */
    public static String getUserOther(ProFitDbHelper mDbHelper) {
        try (Cursor cursor = mDbHelper.rawQuery2("select other from user")) {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (SQLiteException e) {
            WorkoutDbMigrations.migrateIfNeeded(mDbHelper);
            try (Cursor cursor = mDbHelper.rawQuery2("select other from user")) {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
            catch (SQLiteException e2) {
                return "";
            }
        }
        return "";
    }

    /**
     * Returns the stored points, not a level; callers pass it through getLevelForPoints. Like
     * getUserOther, it migrates and retries once, and returns 0 when there is no row or the retry
     * fails.
     */
    public static int getUserLevel(ProFitDbHelper mDbHelper) {
        try (Cursor cursor = mDbHelper.rawQuery2("select level from user")) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (SQLiteException e) {
            WorkoutDbMigrations.migrateIfNeeded(mDbHelper);
            try (Cursor cursor = mDbHelper.rawQuery2("select level from user")) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
            catch (SQLiteException e2) {
                return 0;
            }
        }
        return 0;
    }

    public static boolean isRunning() {
        return SettingsStore.getBoolean("running", false);
    }

    /**
     * Does nothing while the holidays preference is on. Otherwise it subtracts biggestLevel points
     * with a floor of 1: 40 points minus 50 gives 1.
     */
    public static void consumeHolidays(int biggestLevel, ProFitDbHelper mDbHelper, Context mContext) {
        if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(mContext.getString(R.string.key_holidays),
                false)) {
            return;
        }
        int level = getUserLevel(mDbHelper);

        level = level - biggestLevel;
        if (level <= 0) {
            level = 1;
        }
        mDbHelper.updateUserLevel("1", level);
    }
}
