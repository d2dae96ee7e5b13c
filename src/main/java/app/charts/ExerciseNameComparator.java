package app.charts;

import app.model.NamedItem;
import app.workout.ExoGroup;

import com.ralsanix.profit.views.ChooseExercise;

import java.util.Comparator;

/**
 * Both variants sort ExoGroup items by name, ascending and case-sensitive. They differ only in
 * which constant they read.
 */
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
                // A non-ExoGroup argument throws ClassCastException. A null name throws
                // NullPointerException.
                NamedItem first = (ExoGroup) obj;
                NamedItem second = (ExoGroup) obj2;
                int i = ExerciseSearchFragment.SORT_BY_NAME;
                return first.name.compareTo(second.name);
            default:
                NamedItem first2 = (ExoGroup) obj;
                NamedItem second2 = (ExoGroup) obj2;
                int i2 = ChooseExercise.DEFAULT_MODE;
                return first2.name.compareTo(second2.name);
        }
    }
}
