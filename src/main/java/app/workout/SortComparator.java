/*
 * Orders workout groups, exercise groups or exercise rows alphabetically; the kind is chosen by
 * the mode of the shared instance used. Both arguments are cast to that mode's type, so a list of
 * another type throws ClassCastException.
 */
package app.workout;

import app.ui.ExerciseRow;
import app.workouts.ExercisesFragment;
import com.ralsanix.profit.views.OnlineSessList;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public static final SortComparator BY_GROUP = new SortComparator(0);
    public static final SortComparator BY_EXERCISE = new SortComparator(1);
    public static final SortComparator BY_TITLE = new SortComparator(2);

    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override

    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0:
                WorkoutGroup workoutGroup = (WorkoutGroup) a;
                WorkoutGroup workoutGroup2 = (WorkoutGroup) b;
                // String.compareTo is case sensitive, so "Zed" sorts before "arms", for example.
                return workoutGroup.getTitle().compareTo(workoutGroup2.getTitle());

            case 1:
                ExoGroup exoGroup = (ExoGroup) a;
                ExoGroup exoGroup2 = (ExoGroup) b;
                return exoGroup.getTitle().compareTo(exoGroup2.getTitle());

            // Any mode other than 0 and 1 compares ExerciseRow names, which is what BY_TITLE does.
            default:
                ExerciseRow exerciseRow = (ExerciseRow) a;
                ExerciseRow exerciseRow2 = (ExerciseRow) b;
                int result = exerciseRow.name.compareTo(exerciseRow2.name);
                return result;
        }
    }
}
