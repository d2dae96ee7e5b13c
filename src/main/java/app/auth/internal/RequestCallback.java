/*
 * Turns a received TokenResponse into a follow-up request whose shape depends on kind. Kinds 0 and
 * 1 build an UpdateRequest with the token and the stored payload, set as primary or secondary, and
 * pass it back to the Dispatcher. Kind 2 sends a TokenRequest, and any other kind sends a
 * TokenValueRequest through the dispatcher's auth service. The callback passes itself along with
 * each request, and errors from any kind reach the responder as a Status.
 */
package app.auth.internal;

import com.google.android.gms.common.api.Status;

import model.TokenRequest;
import model.TokenResponse;
import model.TokenValueRequest;
import model.UpdateRequest;
import requests.RequestCompletion;
import status.ImageLoader;

public final class RequestCallback implements Callback {

    // Selects which follow-up request is sent for the received token.
    public final int kind;
    public final CallbackDispatcher responder;
    public final Dispatcher service;
    /**
     * Kinds 0 and 1 and the default kind copy this into the follow-up request; kind 2 does not use
     * it.
     */
    public final String payload;

    public RequestCallback(Dispatcher service, String payload, CallbackDispatcher responder, int kind) {
        this.kind = kind;
        this.service = service;
        this.payload = payload;
        this.responder = responder;
    }

    @Override
    public final void onResult(Object resp) {
        switch (kind) {
            case 0: {
                TokenResponse response = (TokenResponse) resp;
                UpdateRequest request = new UpdateRequest();
                String token = response.token;
                // A null or empty token throws here, so no request is dispatched.
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(token);
                request.token = token;
                request.setPrimary(this.payload);
                // The original response travels with the new request, so the dispatcher sees both.
                service.dispatch(responder, response, request, this);
                return;
            }
            case 1: {
                TokenResponse response = (TokenResponse) resp;
                String token = response.token;
                UpdateRequest request = new UpdateRequest();
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(token);
                request.token = token;
                request.setSecondary(this.payload);
                service.dispatch(responder, response, request, this);
                return;
            }
            case 2: {
                TokenResponse response = (TokenResponse) resp;
                // Only the token goes into this request.
                TokenRequest request = new TokenRequest(response.token, 2);
                ((AuthService) service.authService).sendTokenRequest(request,
                        new androidx.fragment.app.n0_2(this, this, response));
                return;
            }
            // Any kind outside 0 to 2 lands here and sends the token with the payload.
            default: {
                TokenResponse response = (TokenResponse) resp;
                TokenValueRequest request = new TokenValueRequest(response.token, this.payload, 2);
                ((AuthService) service.authService).sendTokenValueRequest(request,
                        new RequestCompletion(this));
                return;
            }
        }
    }

    @Override
    public final void onError(String errorMessage) {
        // Failures never trigger a follow-up request; they end at the responder as a Status.
        Status status = ImageLoader.toStatus(errorMessage);
        responder.deliverStatus(status);
    }

}
