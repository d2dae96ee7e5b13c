/*
 * Orders exercise groups by title with String.compareTo, so the order is case-sensitive: "Squat"
 * sorts before "bench" because uppercase letters have lower code points. Both shared instances
 * sort the same way. Each branch casts to ExoGroup, so any other element type throws
 * ClassCastException, and a null title throws NullPointerException.
 */
package app.charts;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import app.workout.ExoGroup;

import com.ralsanix.profit.views.ChooseExercise;

import java.util.Comparator;

public final class ExerciseNameComparator implements Comparator {
    public static final ExerciseNameComparator ASCENDING_NAME =new ExerciseNameComparator(0);
    public static final ExerciseNameComparator EXERCISE_NAME =new ExerciseNameComparator(1);

    public final int variant;

    public ExerciseNameComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch(variant){
            case 0:
                ExpandableGroup first = (ExoGroup) obj;
                ExpandableGroup second = (ExoGroup) obj2;
                return first.getTitle().compareTo(second.getTitle());
            default:
                ExpandableGroup first2 = (ExoGroup) obj;
                ExpandableGroup second2 = (ExoGroup) obj2;
                return first2.getTitle().compareTo(second2.getTitle());
        }
    }
}
