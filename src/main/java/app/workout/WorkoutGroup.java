package app.workout;

import java.util.List;

public class WorkoutGroup extends o8.a_2<ParcelableExo> {

    public WorkoutGroup(String title, List<ParcelableExo> items) {
        super(title, items);
    }
}
