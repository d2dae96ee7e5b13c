// Stand-in for a library-internal type (no caller in the app runs it); only the members the project files use.
package tasks;

public class TaskRequest {
    public static int FLAGS;
}
