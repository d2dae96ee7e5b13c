// Stand-in for an R8-merged library type that app.format.DateTimeHelper still names; only the members it uses.
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadFactories {
    public static final ThreadFactory DEFAULT = Executors.defaultThreadFactory();
}
