// Stand-in for a library-internal type (the base of Firebase Auth's listener holders); only its constructor is used.
package app.auth.internal;

public class ListenerTask {
    public ListenerTask(String name, TaskListener listener) {
    }
}
