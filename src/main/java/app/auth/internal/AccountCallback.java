/*
 * Forwards one asynchronous result to the dispatcher given at construction, with the integer kind
 * choosing where it goes. Kinds 0 to 2 call the dispatcher's remote callbacks, and any
 * RemoteException is logged through the dispatcher's logger, not rethrown. Kind 3 and every other
 * kind unwrap a value field and pass it to deliver. Errors from any kind are turned into a Status.
 */
package app.auth.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;

import model.CreateAuthUriResponse;
import model.SetAccountInfoResponse;
import model.ValueReply;
import model.ValueResponse;
import status.ImageLoader;

public final class AccountCallback implements Callback {

    // Selects which kind of response this callback forwards.
    public final int kind;
    public final CallbackDispatcher callbacks;

    public AccountCallback(CallbackDispatcher responses, int kind) {
        this.kind = kind;
        this.callbacks = responses;
    }

    @Override
    public final void onResult(Object resp) {
        // Every case except 0 casts resp to the type its kind expects, so a kind paired with the
        // wrong response type throws ClassCastException before anything is forwarded.
        switch (this.kind) {
            case 0: {
                try {
                    // Kind 0 ignores resp entirely and only signals success.
                    callbacks.remoteCallbacks.onSuccess();
                } catch (RemoteException e) {
                    Logger logger = callbacks.logger;
                    logger.e("RemoteException when setting FirebaseUI Version", e);
                }
                return;
            }
            case 1: {
                SetAccountInfoResponse response = (SetAccountInfoResponse) resp;
                String value = response.value;
                try {
                    // The response's value string is forwarded through the remote onError method,
                    // not a success method.
                    callbacks.remoteCallbacks.onError(value);
                } catch (RemoteException e) {
                    Logger logger = callbacks.logger;
                    logger.e("RemoteException when sending set account info response.", e);
                }
                return;
            }
            case 2: {
                CreateAuthUriResponse response = (CreateAuthUriResponse) resp;
                try {
                    callbacks.remoteCallbacks.onUserInfo(response);
                } catch (RemoteException e) {
                    Logger logger = callbacks.logger;
                    logger.e("RemoteException when sending create auth uri response.", e);
                }
                return;
            }
            case 3: {
                ValueResponse response = (ValueResponse) resp;
                callbacks.deliver(response.value);
                return;
            }
            // Any kind outside 0 to 3, including negative values, lands here and must receive a
            // ValueReply.
            default: {
                ValueReply reply = (ValueReply) resp;
                callbacks.deliver(reply.value);
                return;
            }
        }
    }

    @Override
    public final void onError(String errorMessage) {
        // This error path is the same for every kind: the message becomes a Status before it is
        // delivered.
        Status status = ImageLoader.toStatus(errorMessage);
        callbacks.deliverStatus(status);
    }

}
