// Stand-in for a library-internal type (Play Core's internal logger); only d(String) is used.
package logging;

public class Logger {
    public void d(String message) {
    }
}
