/*
 * Orders list items by a String key chosen by kind. Kind 0 compares ParcelableExo names, and any
 * other kind compares WorkoutGroup titles. String.compareTo is case-sensitive, so "Z" sorts before
 * "a". Because the Comparator is raw, an element of the wrong type throws ClassCastException.
 */
package app.workout2;

import app.workout.ParcelableExo;
import app.workout.WorkoutGroup;
import app.workouts.WorkoutsFragment;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

    public static final ItemComparator BY_NAME = new ItemComparator(0);
    public static final ItemComparator BY_TITLE = new ItemComparator(1);
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                ParcelableExo exo = (ParcelableExo) first;
                ParcelableExo otherExo = (ParcelableExo) second;
                return exo.name.compareTo(otherExo.name);
            default:
                WorkoutGroup group = (WorkoutGroup) first;
                WorkoutGroup otherGroup = (WorkoutGroup) second;
                return group.getTitle().compareTo(otherGroup.getTitle());
        }
    }
}
