/*
 * Titled group of PerfRecord children for the expandable list, passed unchanged to
 * ExpandableGroup.
 */
package app.workout;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ExoGroup extends ExpandableGroup<PerfRecord> {

    public ExoGroup(String title, List<PerfRecord> items) {
        super(title, items);
    }
}
