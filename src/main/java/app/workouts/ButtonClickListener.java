package app.workouts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralsanix.profit.R;
import com.ralsanix.profit.views.AddMeasures;
import com.ralsanix.profit.views.EditProfilePicture;

import signin.GoogleSignInClientWrapper;

import authintents.SignInIntents;

import app.workout2.DatabaseBackup;

import dialogs.AlertDialogBuilder;

import java.util.Objects;

/**
 * One listener for five profile buttons: kind 0 signs in, 1 signs out, 2 shows the levels intro, 3
 * opens picture editing, and any other kind opens measurements.
 */
public final class ButtonClickListener implements View.OnClickListener {
	
    public final int kind;
    public final ProfileFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final ProfileFragment act = this.owner;
                final GoogleSignInClientWrapper signInClient = act.googleSignInClient;
                DatabaseBackup.logEvent(act.m(), "sign_in_try");
                Context context = signInClient.context;
                // Mode 0 is rejected with NullPointerException. Otherwise mode 3 uses the fallback
                // action, mode 4 the plain intent, and any other mode the no-implementation
                // action.
                int mode = signInClient.signInMode();
                if (mode == 0) {
                    throw new NullPointerException();
                }
                Intent intentForAuth;
                switch (mode - 1) {
                    case 2:
                        SignInIntents.logger.log("getFallbackSignInIntent()");
                        intentForAuth = SignInIntents.create(context, signInClient.options);
                        intentForAuth.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        // Every sign-in path uses request code 15, so one result check covers them
                        // all.
                        act.startActivityForResult(intentForAuth, 15);
                        break;
                    case 3:
                        intentForAuth = SignInIntents.create(context, signInClient.options);
                        act.startActivityForResult(intentForAuth, 15);
                        break;
                    default:
                        SignInIntents.logger.log("getNoImplementationSignInIntent()");
                        intentForAuth = SignInIntents.create(context, signInClient.options);
                        intentForAuth.setAction("com.google.android.gms.auth.NO_IMPL");
                        act.startActivityForResult(intentForAuth, 15);
                        break;
                }
                break;
            case 1:
                final ProfileFragment act_2 = this.owner;
                // Firebase signs out first, then the Google client. ResultHandler with kind 1
                // receives the completion.
                act_2.firebaseAuth.signOut();
                GoogleSignInClientWrapper signInClient_2 = act_2.googleSignInClient;
                signInClient_2.signOut().addListener(
                        act_2.m(),
                        new ResultHandler(act_2, 1)
                );
                break;
            case 2:
                Context dialogContext = this.owner.context;
                AlertDialogBuilder alert = new AlertDialogBuilder(dialogContext, R.style.BasicMaterialDialog);
                alert.setMessage(R.string.levels_intro);
                // A null listener means OK only dismisses the dialog.
                alert.setPositiveButton(R.string.text_ok, null).show();
                break;
            case 3:
                ProfileFragment act_4 = this.owner;
                int defaultValue_3 = ProfileFragment.defaultValue;
                Objects.requireNonNull(act_4);
                Intent intent_3 = new Intent(act_4.m(), EditProfilePicture.class);
                act_4.startActivity(intent_3);
                break;
            default:
                ProfileFragment act_5 = this.owner;
                int defaultValue_4 = ProfileFragment.defaultValue;
                Objects.requireNonNull(act_5);
                Intent addMeasurements = new Intent(act_5.m(), AddMeasures.class);
                act_5.startActivity(addMeasurements);
                break;
        }

    }

    public ButtonClickListener(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        this.owner = profileFragment;
    }

}
