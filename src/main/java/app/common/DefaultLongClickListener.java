package app.common;

import android.content.Context;
import android.view.View;

import app.workout.SimpleWorkoutHolder;

/**
 * Long-press on a predefined workout or group: these cannot be copied, moved, renamed or deleted,
 * so the press is consumed and nothing else happens.
 */
public class DefaultLongClickListener implements View.OnLongClickListener {
    public final Context context;

    public DefaultLongClickListener(SimpleWorkoutHolder holder) {
        this.context = holder.context;
    }

    public DefaultLongClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
