/*
 * Handles profile screen buttons, with kind chosen by the caller: 0 starts Google sign-in, 1 signs
 * out, 2 shows a levels intro dialog, 3 opens the profile picture editor and any other value opens
 * the add-measurements screen. Each branch reads what it needs, such as the sign-in client,
 * Firebase auth or context, from the owning profile fragment.
 */
package app.workouts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralsanix.profit.R;
import com.ralsanix.profit.views.AddMeasures;
import com.ralsanix.profit.views.EditProfilePicture;

import app.workout2.DatabaseBackup;

import java.util.Objects;

public final class ButtonClickListener implements View.OnClickListener {
	
    public final int kind;
    public final ProfileFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final ProfileFragment act = this.owner;
                final GoogleSignInClient signInClient = act.googleSignInClient;
                // The attempt is logged before the sign-in screen is launched.
                DatabaseBackup.logEvent(act.getActivity(), "sign_in_try");
                Intent intentForAuth = signInClient.getSignInIntent();
                // The sign-in uses request code 15, which onActivityResult checks.
                act.startActivityForResult(intentForAuth, 15);
                break;
            case 1:
                final ProfileFragment act_2 = this.owner;
                // Signs out of Firebase first, then the Google client; ResultHandler kind 1 runs
                // when the Google sign-out task completes, and being tied to the fragment's
                // activity it is removed if that activity stops first.
                act_2.firebaseAuth.signOut();
                GoogleSignInClient signInClient_2 = act_2.googleSignInClient;
                signInClient_2.signOut().addOnCompleteListener(
                        act_2.getActivity(),
                        new ResultHandler(act_2, 1)
                );
                break;
            case 2:
                Context dialogContext = this.owner.context;
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(dialogContext, R.style.BasicMaterialDialog);
                alert.setMessage(R.string.levels_intro);
                // A null positive listener means OK only closes the dialog.
                alert.setPositiveButton(R.string.text_ok, null).show();
                break;
            case 3:
                ProfileFragment act_4 = this.owner;
                Objects.requireNonNull(act_4);
                Intent intent_3 = new Intent(act_4.getActivity(), EditProfilePicture.class);
                act_4.startActivity(intent_3);
                break;
            default:
                ProfileFragment act_5 = this.owner;
                Objects.requireNonNull(act_5);
                Intent addMeasurements = new Intent(act_5.getActivity(), AddMeasures.class);
                act_5.startActivity(addMeasurements);
                break;
        }

    }

    /**
     * kind is not checked, so every value outside 0 to 3 opens the measurements screen.
     */
    public ButtonClickListener(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        this.owner = profileFragment;
    }

}
