/*
 * Dialog button handler that opens the Premium activity from the context of the
 * SimpleWorkoutHolder it was given. Both the mode 0 branch and the default branch build the same
 * intent, so the chosen mode does not change where the click leads.
 */
package app.workout;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralsanix.profit.views.Premium;

import java.util.Objects;

public final class PremiumClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SimpleWorkoutHolder host;

    public PremiumClickListener(SimpleWorkoutHolder group, int mode) {
        this.mode = mode;
        this.host = group;
    }

    @Override
    public final void onClick(DialogInterface dia, int which) {
        switch (mode) {
            case 0:
                SimpleWorkoutHolder group = host;
                // Fails at once with NullPointerException if no holder was given, rather than
                // later inside the Intent constructor.
                Objects.requireNonNull(group);
                Intent intent2_2 = new Intent(group.context, Premium.class);
                // Starts from the holder's context, so that context must be able to start
                // activities.
                group.context.startActivity(intent2_2);
                break;


            default:
                SimpleWorkoutHolder group2 = host;
                Objects.requireNonNull(group2);
                Intent intent = new Intent(group2.context, Premium.class);
                group2.context.startActivity(intent);
                break;
        }
    }
}
