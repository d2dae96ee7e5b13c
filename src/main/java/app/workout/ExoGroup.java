package app.workout;

import java.util.List;

public class ExoGroup extends o8.a_2<PerfRecord> {

    public ExoGroup(String title, List<PerfRecord> items) {
        super(title, items);
    }
}
