/*
 * Orders items by a key chosen by kind. Kind 0 compares PerfRecord names with case-sensitive
 * String.compareTo. Any other kind compares ExerciseRow date fields with their own compareTo.
 * Because the Comparator is raw, an element of the wrong type throws ClassCastException.
 */
package app.workout2;

import app.workout.PerfRecord;
import app.ui.ExerciseRow;

import com.ralsanix.profit.views.OnlineSessList;

import java.util.Comparator;

public final class SessionComparator implements Comparator {

    public static final SessionComparator BY_NAME = new SessionComparator(0);
    public static final SessionComparator BY_DATE = new SessionComparator(1);
    public final int kind;

    public SessionComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                PerfRecord record = (PerfRecord) first;
                PerfRecord otherRecord = (PerfRecord) second;
                return record.name.compareTo(otherRecord.name);
            default:
                ExerciseRow row = (ExerciseRow) first;
                ExerciseRow otherRow = (ExerciseRow) second;
                return row.date.compareTo(otherRow.date);
        }
    }
}
