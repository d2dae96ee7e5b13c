/*
 * Mutable record of one in-flight operation. Its creation time and retry flag are fixed at
 * construction. Its listeners, credentials, timeout future and three state flags start empty or
 * false, and callers fill them in and change them.
 */
package app.auth.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public final class PendingTask {
    public final List<CallbackDispatcher> listeners;
    public final long createdAtMillis;
    public final boolean retryable;

    public String password;
    public String email;

    public ScheduledFuture<?> timeoutFuture;

    public boolean cancelled = false;
    public boolean completed = false;
    public boolean running = false;

    public PendingTask(long createdAtMillis, boolean retryable) {
        this.createdAtMillis = createdAtMillis;
        this.retryable = retryable;
        this.listeners = new ArrayList<>();
    }
}
