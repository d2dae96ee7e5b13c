package app.ui;

import com.google.firebase.storage.StorageReference;
import com.ralsanix.profit.util.OnlineSessions;

/**
 * One workout session shared online (a row of OnlineSessList), read from its file name
 * "<id>_<name>_<date>_<exercises>_<sets>_<minutes>_<exercise names>_<language>_<category>.data"
 * in the author's folder "<author>_<uid>" of "_uploaded_workouts".
 */
public class ExerciseRow {
    public String id;
    public String profileName;
    public StorageReference storageRef;
    public OnlineSessions.Language language;
    public OnlineSessions.Category category;
    /** Upload time in seconds. */
    public Long date;
    public String name;
    /** Author and language line, filled by OnlineSessList.addSession. */
    public String summary;
    /** Date and size line, filled by OnlineSessList.addSession. */
    public String details;
    /** Lower-case exercise names separated by ",", searched by OnlineSessFilterWatcher. */
    public String exerciseNames;
    public int exerciseCount;
    public int setCount;
    public int minutes;

    /** A field that is not a number reads as 0. */
    public void parseFields(String name, String date, String exercises, String sets, String minutes, String exerciseNames) {
        this.name = name;
        this.date = toLong(date);
        this.exerciseCount = (int) toLong(exercises);
        this.setCount = (int) toLong(sets);
        this.minutes = (int) toLong(minutes);
        this.exerciseNames = exerciseNames;
    }

    public String getAuthor() {
        return profileName;
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
