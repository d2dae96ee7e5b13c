/*
 * Handles taps on an online session row in two modes set by kind. Kind 0 downloads the session's
 * stored file into a temporary file and passes it to an import handler, showing the OnlineSessList
 * loading indicator meanwhile. Any other kind asks for delete confirmation and lets
 * ConfirmActionListener remove the row. For kind 0, the adapter's context must be an
 * OnlineSessList.
 */
package app.workout;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.OnlineSessList;

import java.io.File;
import java.io.IOException;

import app.ui.ExerciseRow;
import app.workout2.ImportFailureHandler;
import app.workout2.ImportSessionHandler;

public final class OnlineSessClickListener implements View.OnClickListener {
    public final int kind;
    public final OnlineSessAdapter adapter;
    public final int position;

    public OnlineSessClickListener(OnlineSessAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0: {
                OnlineSessAdapter adapter = this.adapter;
                int position = this.position;
                ((OnlineSessList)adapter.context).loadingIndicator.setVisibility(View.VISIBLE);
                Context context = adapter.context;
                ExerciseRow row = adapter.sessions.get(position);
                StorageReference ref = row.storageRef;
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    File temp;
                    try {
                        // Download the session into a temp file, then import it
                        temp = File.createTempFile("content", "txt");
                        // getFile starts an asynchronous download, so this method returns before
                        // it completes and the result arrives through the listeners added next.
                        FileDownloadTask task = ref.getFile(temp);
                        // The import handler gets the temp file, this adapter and the row position.
                        // The failure handler gets only the context.
                        task.addOnSuccessListener(new ImportSessionHandler(temp, adapter, position));
                        task.addOnFailureListener(new ImportFailureHandler(context));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Creating the temp file failed, so no download starts and the user sees
                        // the import-failure toast.
                        Toast.makeText(context, R.string.alert_data_import_fail, Toast.LENGTH_SHORT).show();
                        ((OnlineSessList)context).loadingIndicator.setVisibility(View.GONE);
                    }
                } else {
                    ((OnlineSessList)context).loadingIndicator.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                OnlineSessAdapter adapter = this.adapter;
                int position = this.position;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.context, R.style.MyMaterialDialogTheme);
                builder.setMessage(R.string.text_delete_workout);
                // The delete action sits on the neutral button; cancel has no listener and only
                // dismisses the dialog.
                MaterialAlertDialogBuilder builder2 = builder.setNeutralButton(R.string.btn_delete, new ConfirmActionListener(adapter, position));
                builder2.setNegativeButton(R.string.btn_cancel, null);
                builder2.show();
                break;
            }
        }
    }
}
