/*
 * Titled group of ParcelableExo children, handed unchanged to ExpandableGroup for the workout
 * list.
 */
package app.workout;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class WorkoutGroup extends ExpandableGroup<ParcelableExo> {

    public WorkoutGroup(String title, List<ParcelableExo> items) {
        super(title, items);
    }
}
