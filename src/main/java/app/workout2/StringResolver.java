/*
 * Inserts an exercise whose drawable id comes from WorkoutUtils.getDrawableResId(dbHelper,
 * context), then returns the localized string for successMessageId, whatever the insert did.
 */
package app.workout2;

import android.content.Context;

public final class StringResolver {

    public static String saveAndGetString(int dbHelper, Context context, ProFitDbHelper db, int categoryId, String itemName, String imageUrl, int successMessageId) {
        db.insertExo(categoryId, itemName, imageUrl, WorkoutUtils.getDrawableResId(dbHelper, context));
        return context.getString(successMessageId);
    }
}
