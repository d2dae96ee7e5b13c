// Stand-in for a library-internal type (Firebase Auth's service-side request client); only the members the project files use.
package app.auth.internal;

import app.auth.api.PhoneCredentialRequest;
import authapi.Event;
import authapi.Query;
import model.TokenResponse;
import model.UpdateRequest;
import z3.bb;
import z3.ea_2;
import z3.na;

public class Dispatcher<T> {
    public Object authService;

    public Dispatcher(T first, T second) {
    }

    /**
     * Empty here; the real client sends each request to the auth service.
     */
    public void dispatch(CallbackDispatcher handler, TokenResponse response, UpdateRequest request, Callback callback) {
    }

    public void sendRequest(CallbackDispatcher handler, Event event, Query query, Callback callback) {
    }

    public void g(CallbackDispatcher handler, na token, ea_2 user, bb payload, g1_2 resultCallback) {
    }

    public void linkPhoneCredential(PhoneCredentialRequest request, CallbackDispatcher handler) {
    }

    public void runWithToken(String token, Object request) {
    }
}
