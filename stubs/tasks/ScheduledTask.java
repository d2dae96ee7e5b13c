// Stand-in for a library-internal type (no caller in the app runs it); only the members the project files use.
package tasks;

public class ScheduledTask implements Runnable {
    public ScheduledTask(TaskScheduler scheduler, TaskRequest request) {
    }

    @Override
    public void run() {
    }
}
