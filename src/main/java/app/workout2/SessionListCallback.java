/*
 * Turns a listing of one storage folder into session rows on the online session list. Each item
 * name is cut at .data and split on underscores. Names with at least nine fields become an
 * ExerciseRow: its profile name comes from the folder name, and its language and category come
 * from numeric indexes. Both modes parse in the same way.
 */
package app.workout2;

import android.content.Context;
import android.util.Log;

import app.ui.ExerciseRow;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.util.OnlineSessions;
import com.ralsanix.profit.views.OnlineSessList;

public final class SessionListCallback implements OnSuccessListener {
    // 0 logs each listed item, 1 does not
    public final int mode;
    /**
     * The listed folder, whose name supplies the profile name.
     */
    public final StorageReference folder;
    /**
     * Must be an OnlineSessList, since each parsed row is passed to its addSession.
     */
    public final Context context;

    public SessionListCallback(StorageReference documentReference, Context context2, int i) {
        this.mode = i;
        this.folder = documentReference;
        this.context = context2;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                StorageReference documentReference = this.folder;
                Context context2 = this.context;
                for (StorageReference item : ((ListResult) obj).getItems()) {
                    Log.d("glpxx", "item name: " + item.getName());
                    String name = item.getName();
                    if (name.contains("_")) {
                        // split takes a regular expression, so the dot matches any character. For
                        // example, "7_a_b_c_d_e_f_2_0.data" gives nine parts: id 7, six fields for
                        // parseFields, language index 2 and category index 0.
                        String[] parts = name.split(".data")[0].split("_");
                        // Fewer than nine parts skips the item, and any extra parts are ignored.
                        if (9 <= parts.length) {
                            ExerciseRow session = new ExerciseRow();
                            session.id = parts[0];
                            session.parseFields(parts[1], parts[2], parts[3], parts[4], parts[5], parts[6]);
                            // Only the text before the folder name's first underscore is kept, so
                            // "user_x" gives "user".
                            session.profileName = documentReference.getName().split("_")[0];
                            session.storageRef = item;
                            int languageIndex = enumIndex(parts[7], OnlineSessions.Language.values().length);
                            int categoryIndex = enumIndex(parts[8], OnlineSessions.Category.values().length);
                            // A non-numeric or out-of-range index skips the item without adding a
                            // row.
                            if (languageIndex < 0 || categoryIndex < 0) {
                                continue;
                            }
                            session.language = OnlineSessions.Language.values()[languageIndex];
                            session.category = OnlineSessions.Category.values()[categoryIndex];
                            ((OnlineSessList) context2).addSession(session);
                        }
                    }
                }
                break;
            default:
                StorageReference documentReference2 = this.folder;
                Context context3 = this.context;
                for (StorageReference item2 : ((ListResult) obj).getItems()) {
                    String name = item2.getName();
                    if (name.contains("_")) {
                        // Same parsing as mode 0, without the per-item log.
                        String[] parts = name.split(".data")[0].split("_");
                        if (9 <= parts.length) {
                            ExerciseRow session = new ExerciseRow();
                            session.id = parts[0];
                            session.parseFields(parts[1], parts[2], parts[3], parts[4], parts[5], parts[6]);
                            session.profileName = documentReference2.getName().split("_")[0];
                            session.storageRef = item2;
                            int languageIndex = enumIndex(parts[7], OnlineSessions.Language.values().length);
                            int categoryIndex = enumIndex(parts[8], OnlineSessions.Category.values().length);
                            if (languageIndex < 0 || categoryIndex < 0) {
                                continue;
                            }
                            session.language = OnlineSessions.Language.values()[languageIndex];
                            session.category = OnlineSessions.Category.values()[categoryIndex];
                            ((OnlineSessList) context3).addSession(session);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Parses a decimal index and returns it only if it lies in [0, size); with size 3, "2" gives
     * 2, while "3", "-1" and "x" give -1.
     */
    private static int enumIndex(String value, int size) {
        try {
            int index = Integer.parseInt(value);
            return (index >= 0 && index < size) ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
