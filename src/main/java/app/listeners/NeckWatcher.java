package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralsanix.profit.views.HelpMeasures;

/**
 * Recomputes the body-fat result of HelpMeasures on every edit of the neck field.
 */
public class NeckWatcher implements TextWatcher {
    public final HelpMeasures helpMeasures;

    public NeckWatcher(HelpMeasures helpMeasures) {
        this.helpMeasures = helpMeasures;
    }

    @Override
    public void afterTextChanged(Editable s) {
        helpMeasures.resultView.setText(helpMeasures.computeBodyFat());
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
