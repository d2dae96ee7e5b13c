package app.auth.internal;

import java.util.List;

import app.auth.internal.g1_2;
import z3.bb;
import z3.da_2;
import z3.ea_2;
import z3.na;

/**
 * Both constructors fill the same five Object fields. onResult and onError cast them to Dispatcher,
 * g1_2, CallbackDispatcher, na and bb, so both constructors take those types.
 */
public final class UserLookupCallback implements Callback {
    public final Object token;
    public final Object resultCallback;
    public final Object callbacks;
    public final Object handler;
    public final Object payload;

    public UserLookupCallback(Dispatcher handler, g1_2 resultCallback, CallbackDispatcher callbacks, na token, bb payload) {
        this.handler = handler;
        this.resultCallback = resultCallback;
        this.callbacks = callbacks;
        this.token = token;
        this.payload = payload;
    }

    /**
     * This constructor takes its arguments in a different order from the one above.
     */
    public UserLookupCallback(g1_2 first, CallbackDispatcher second, na third, bb fourth, Dispatcher fifth) {
        this.resultCallback = first;
        this.callbacks = second;
        this.token = third;
        this.payload = fourth;
        this.handler = fifth;
    }

    @Override // k6.i1_2
    public final void onError(String message) {
        ((g1_2) this.resultCallback).e(message);
    }

    @Override // k6.i1_2
    public final void onResult(Object obj) {
        da_2 response = (da_2) obj;
        // Only the first user is passed on. A null or empty list reports "No users" instead.
        List<ea_2> users = response.g.g;
        if (users != null) {
            if (!users.isEmpty()) {
                ((Dispatcher) this.handler).g((CallbackDispatcher) this.callbacks, (na) this.token, users.get(0), (bb) this.payload, (g1_2) this.resultCallback);
                return;
            }
        }
        ((g1_2) this.resultCallback).e("No users");
    }
}
