/*
 * Factory that the Play services framework calls to create the auth client. It passes the context,
 * looper, settings, Api options and connection callbacks straight into a new
 * AuthServiceClientImpl.
 */
package app.auth.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class FirebaseAuthClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallback, OnConnectionFailedListener failureListener) {
        // A non-null options object of any type other than FirebaseAuthApiOptions fails here with
        // a ClassCastException.
        return new AuthServiceClientImpl(context, looper, clientSettings, (FirebaseAuthApiOptions) obj, connectionCallback, failureListener);
    }
}
