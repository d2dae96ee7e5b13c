package app.listeners;

import com.ralsanix.profit.views.HelpMeasures;

/**
 * Recomputes the body-fat result of HelpMeasures on every edit of the waist field.
 */
public class WaistWatcher extends HeightWatcher {
    public WaistWatcher(HelpMeasures helpMeasures) {
        super(helpMeasures);
    }
}
