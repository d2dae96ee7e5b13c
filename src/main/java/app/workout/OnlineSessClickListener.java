package app.workout;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.OnlineSessList;

import java.io.File;
import java.io.IOException;

import app.ui.ExerciseRow;
import app.workout2.ImportFailureHandler;
import app.workout2.ImportSessionHandler;

/**
 * kind 0 downloads and imports the tapped session. Any other kind asks for confirmation before
 * deleting it.
 */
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
                z7.k_2 ref = row.storageRef;
                if (FirebaseAuth.getInstance().f != null) {
                    File temp;
                    try {
                        // Download the session into a temp file, then import it
                        temp = File.createTempFile("content", "txt");
                        z7.v_2 task = ref.h(temp);
                        // The import handler gets the temp file and the row position. The failure
                        // handler gets only the context.
                        task.u(new ImportSessionHandler(temp, context, position));
                        task.t(new ImportFailureHandler(context));
                    } catch (IOException e) {
                        // If the temp file cannot be created, nothing is downloaded and a short
                        // toast reports the failure.
                        e.printStackTrace();
                        Toast.makeText(context, R.string.alert_data_import_fail, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                OnlineSessAdapter adapter = this.adapter;
                int position = this.position;
                x4.b_2 builder = new x4.b_2(adapter.context, R.style.MyMaterialDialogTheme);
                builder.f(R.string.text_delete_workout);
                // Confirming runs ConfirmActionListener kind 0, which removes this position from
                // the adapter's sessions.
                x4.b_2 builder2 = builder.g(R.string.btn_delete, new ConfirmActionListener(adapter, position));
                builder2.h(R.string.btn_cancel, null);
                builder2.e();
                break;
            }
        }
    }
}
