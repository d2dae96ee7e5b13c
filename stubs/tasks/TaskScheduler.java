// Stand-in for a library-internal type (no caller in the app runs it); only the members the project files use.
package tasks;

import java.util.concurrent.ExecutorService;

public class TaskScheduler {
    public ExecutorService executor;
}
