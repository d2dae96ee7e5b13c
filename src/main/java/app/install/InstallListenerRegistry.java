package app.install;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import com.google.android.play.core.listener.StateUpdatedListener;

import logging.Logger;

/**
 * Keeps one broadcast receiver registered while there is a listener or listening is set, and none
 * otherwise.
 */
public abstract class InstallListenerRegistry<StateT> {
  public final Context context;
  public final IntentFilter intentFilter;
  public final Logger manager;
  public volatile boolean listening = false;
  public final Set<StateUpdatedListener<StateT>> listeners = new HashSet<>();

  public ListenerReceiver receiver = null;

  public InstallListenerRegistry(Logger listenerRegistrationManager, IntentFilter intentFilter,
      Context context) {
    this.manager = listenerRegistrationManager;
    this.intentFilter = intentFilter;
    Context applicationContext = context.getApplicationContext();
    // Prefers the longer-lived application context so the receiver is not tied to a short-lived
    // component. It falls back when that is null.
    this.context = applicationContext != null ? applicationContext : context;
  }

  /** Registers listener to listen state updates from Play. */
  public final synchronized void registerListener(StateUpdatedListener<StateT> listener) {
    manager.d("registerListener");
    if (listener == null) {
      throw new NullPointerException("Registered Play Core listener should not be null.");
    }
    // The set ignores a second registration of the same listener.
    listeners.add(listener);
    updateRegistration();
  }

  public abstract void onReceive(Context context, Intent intent);

  /**
   * Ensures that the {@link ListenerReceiver} is registered to the context and ready to get updates when it should, and
   * unregistered when it should not.
   */
  public final void updateRegistration() {
    // A null receiver marks the unregistered state, so registration and unregistration each happen
    // once per transition.
    if ((listening || !listeners.isEmpty()) && receiver == null) {
      receiver = new ListenerReceiver(this);
      context.registerReceiver(receiver, intentFilter);
    }
    if (!listening && listeners.isEmpty() && receiver != null) {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  /** Notifies all listeners that are subscribed to state update. */
  public final synchronized void notifyListeners(StateT state) {
    // Iterating over a copy lets a listener register or remove listeners during its callback
    // without a ConcurrentModificationException.
    for (StateUpdatedListener<StateT> listener : new HashSet<StateUpdatedListener<StateT>>(listeners)) {
      listener.onStateUpdate(state);
    }
  }
}
