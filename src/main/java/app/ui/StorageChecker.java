package app.ui;

import android.content.Context;

import com.ralsanix.profit.R;

import java.io.File;

import app.workout2.ProFitDbHelper;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Tells whether the profile shows the user's own picture (selected_icon 101) and that picture is
 * still on the device storage.
 */
public final class StorageChecker {

    /**
     * A custom picture whose file is gone falls back to the placeholder in the view.
     */
    public static boolean isImageAvailable(Context context, CircleImageView view) {
        SettingsStore.ensurePrefs(context);
        if (SettingsStore.getInteger("selected_icon", 100) != 101) {
            return false;
        }
        String path = BadgeManager.getUserOther(ProFitDbHelper.getInstance(context));
        if (path != null && !path.isEmpty() && new File(path).exists()) {
            return true;
        }
        view.setImageResource(R.drawable.exo_unknown);
        return false;
    }
}
