/*
 * A Play services API client that also accepts Logger listeners.
 */
package app.options;

import app.accounts.Logger;

public interface ClientCallbacks extends com.google.android.gms.common.api.Api.Client {
    void addListener(Logger listener);

    void removeListeners();
}
