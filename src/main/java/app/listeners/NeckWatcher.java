package app.listeners;

import com.ralsanix.profit.views.HelpMeasures;

/**
 * Recomputes the body-fat result of HelpMeasures on every edit of the neck field.
 */
public class NeckWatcher extends HeightWatcher {
    public NeckWatcher(HelpMeasures helpMeasures) {
        super(helpMeasures);
    }
}
