package app.workouts;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsanix.profit.views.ChooseExercise;

/**
 * Hides the given layout when the watched view loses focus. Gaining focus changes nothing.
 */
public final class FocusVisibilityListener implements View.OnFocusChangeListener {
	
    public final TextInputLayout layout;
    public final int kind;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Both kinds act the same; kind only chooses which case runs.
        switch (kind) {
            case 0:
                LinearLayout layout2 = this.layout;
                if (!hasFocus) {
                    layout2.setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                LinearLayout layout1 = this.layout;
                if (!hasFocus) {
                    layout1.setVisibility(View.GONE);
                    break;
                }
                break;
        }
    }

    /**
     * ExercisesFragment passes kind 0. Any other value takes the default case.
     */
    public FocusVisibilityListener(TextInputLayout textInputLayout, int kind) {
        this.kind = kind;
        this.layout = textInputLayout;
    }

}
