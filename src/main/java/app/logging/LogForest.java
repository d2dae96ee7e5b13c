/*
 * Fans each log call out to every tree in the trees array through the single forest entry point.
 * With an empty array, a call does nothing.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

public final class LogForest {

    /**
     * volatile makes a replacement array visible across threads. Each call iterates whichever
     * array it read.
     */
    public static volatile LogTree[] trees = new LogTree[0];
    private static final List<LogTree> forestAsList = new ArrayList<LogTree>();

    public static final LogTree forest = new LogTree() {

        @Override
        public void log(String message, Object... args) {
            for (LogTree tree : trees) {
                tree.log(message, args);
            }
        }
    };

    public static abstract class LogTree {

        private final ThreadLocal<String> tagThreadLocal = new ThreadLocal<String>();

        public abstract void log(String message, Object... args);
    }
}
