/*
 * Packages one deferred piece of work as a Runnable whose kind is fixed by the constructor used.
 * Kind 1 hands a token string to a TokenHandler. Kind 2 starts a forced access-token refresh for a
 * named Firebase app. Kind 3 removes an entry from a Registry under its owner's lock. The receiver
 * and argument fields are typed Object, so run casts them according to kind.
 */
package app.auth.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import sync.RefreshCompletionListener;
import sync.Registry;
import tokens.TokenRefresher;
import tracking.Tracker;

public final class DeferredAction implements Runnable {
    /**
     * The constructors only ever set this to 1, 2 or 3, and run's default branch handles 3.
     */
    public final int kind;
    public final Object argument;
    public final Object receiver;

    public DeferredAction(TokenHandler handler, String tokenResponse) {
        this.kind = 1;
        this.receiver = handler;
        this.argument = tokenResponse;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                ((TokenHandler) this.receiver).handle((String) this.argument);
                return;
            case 2:
                // Here the receiver is the Firebase app name.
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance((String) this.receiver));
                // A refresh starts only when there is a current user; otherwise run does nothing.
                if (firebaseAuth.getCurrentUser() != null) {
                    // Passing true forces a new token instead of returning a cached one.
                    Task<GetTokenResult> t = firebaseAuth.getAccessToken(true);
                    TokenRefresher.logger.d("Token refreshing started");
                    // Only a failure listener is attached, and it receives this action; success is
                    // not observed here.
                    t.addOnFailureListener(new RefreshCompletionListener(this));
                    return;
                }
                return;
            default:
                Registry registry = (Registry) this.receiver;
                Object entry = this.argument;
                // A null entry throws here before the lock is taken, so nothing is removed or
                // released.
                Objects.requireNonNull(entry, "null reference");
                // Both removals and the tracker release happen under the owner's lock, so other
                // code holding that lock never sees a half-removed entry.
                synchronized (registry.owner.lock) {
                    registry.pending.remove(entry);
                    registry.active.remove(entry);
                    Tracker.instance.release(entry);
                    return;
                }
        }
    }

    public DeferredAction(TokenRefresher refresher, String appName) {
        this.kind = 2;
        // For this kind, argument holds the refresher and receiver holds the app name. The other
        // constructors instead put the object acted on in receiver.
        this.argument = refresher;
        // A null or empty app name fails at construction, not later when run looks up the app.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(appName);
        this.receiver = appName;
    }

    public DeferredAction(Registry registry, Object entry) {
        this.kind = 3;
        this.receiver = registry;
        this.argument = entry;
    }
}
