/*
 * Returns a string-array resource as the fixed-size List from Arrays.asList, which cannot be added
 * to or removed from.
 */
package app.format;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class ResourceArrays {
    public static List<String> getStringList(Context context, int arrayResId) {
        return Arrays.asList(context.getResources().getStringArray(arrayResId));
    }
}
