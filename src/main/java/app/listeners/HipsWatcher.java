package app.listeners;

import com.ralsanix.profit.views.HelpMeasures;

/**
 * Recomputes the body-fat result of HelpMeasures on every edit of the hips field.
 */
public class HipsWatcher extends HeightWatcher {
    public HipsWatcher(HelpMeasures helpMeasures) {
        super(helpMeasures);
    }
}
