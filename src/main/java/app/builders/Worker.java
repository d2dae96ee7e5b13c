/*
 * Worker packs several unrelated jobs into one class, and the constructor that is called fixes
 * `kind`, which decides what the four untyped slots hold and how later calls cast them. With kind
 * 1 it keeps pools of reusable lists and a dependency map that `visit` orders so that each node
 * comes after its dependencies. With kind 3 it serializes email, password and tenant strings to
 * JSON. With kinds 4 to 6 it acts as a callback: `onResult` puts the incoming event's token on the
 * stored request and submits it through the dispatcher in `quaternary`, and `onError` turns the
 * message into a `Status` for the callback target in `tertiary`. With kind 7 it records a
 * throwable and its cause chain, and with kind 8 it is the continuation that joins the Firebase
 * installation ID and token tasks before a fetch.
 */
package app.builders;

import android.util.SparseArray;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.core.util.Pools;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import app.auth.internal.CallbackDispatcher;
import app.auth.internal.Dispatcher;
import app.auth.internal.AuthService;
import app.auth.internal.Callback;
import app.auth.internal.JsonSerializable;

import config.ConfigClientException;
import config.ConfigException;

import org.json.JSONException;
import org.json.JSONObject;

import authapi.Update;
import authapi.Event;
import authapi.Query;

import records.Record;

import remote.RemoteCallRunner;

import status.ImageLoader;

public class Worker implements JsonSerializable, Callback, Continuation {
    /**
     * Set once at construction. It chooses the branch taken in `onResult` and `onError` and the
     * types the slots are cast to.
     */
    public final int kind;
    // What each of these holds depends on kind.
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Kind 1 gives a pool of at most 10 lists and a key-to-dependencies map, kind 2 gives maps and
     * sparse arrays, and any other value, including 3 to 8, falls to the default branch: three
     * pools of capacity 256 and an empty 32-slot `SolverVariable` array.
     */
    public Worker(int kind) {
        this.kind = kind;

        switch (kind) {
            case 1:
                primary = new Pools.SimplePool<>(10);
                secondary = new SimpleArrayMap<>();
                tertiary = new ArrayList<>();
                quaternary = new HashSet<>();
                break;
            case 2:
                primary = new ArrayMap<>();
                secondary = new SparseArray<>();
                tertiary = new LongSparseArray<>();
                quaternary = new ArrayMap<>();
                break;
            default:
                primary = new Pools.SimplePool<>(256);
                secondary = new Pools.SimplePool<>(256);
                tertiary = new Pools.SimplePool<>(256);
                quaternary = new SolverVariable[32];
                break;
        }
    }

    /**
     * Kind 4: the record waits in `primary` until `onResult` supplies its token, `tertiary`
     * receives errors, and `secondary` stays null.
     */
    public Worker(Dispatcher auth, Record snippet, CallbackDispatcher logout) {
        super();
        kind = 4;
        this.quaternary = auth;
        this.primary = snippet;
        this.secondary = null;
        this.tertiary = logout;
    }

    /**
     * Kind 6, which is handled by the default branches of `onResult` and `onError`.
     */
    public Worker(Dispatcher auth, Update snippet, CallbackDispatcher logout) {
        super();
        kind = 6;
        this.quaternary = auth;
        this.primary = snippet;
        this.secondary = null;
        this.tertiary = logout;
    }

    /**
     * Kind 5: `onResult` later copies the two strings into the query as its email and password.
     */
    public Worker(Dispatcher auth, String snippet, String status, CallbackDispatcher logout) {
        super();
        kind = 5;
        this.quaternary = auth;
        this.primary = snippet;
        this.secondary = status;
        this.tertiary = logout;
    }

    /**
     * Only `quaternary` is set, so `toJson` emits at most a tenantId, because `primary` and
     * `secondary` stay null.
     */
    public Worker(String kind) {
        this.kind = 3;
        this.quaternary = kind;
    }

    /**
     * `checkNotEmpty` throws on a null or empty email or credential, so any object built here has
     * both. The token may be null, and `toJson` then leaves out tenantId.
     */
    public Worker(String email, String credential, String token) {
        this.kind = 3;
        Preconditions.checkNotEmpty(email);
        this.primary = email;
        Preconditions.checkNotEmpty(credential);
        this.secondary = credential;
        this.tertiary = null;
        this.quaternary = token;
    }

    /**
     * Recursion adds one nested Worker per cause. For example, an exception with one cause gives
     * two Workers, and the inner one has a null `quaternary`.
     */
    public Worker(Throwable e, stacktrace.Mapper api) {
        kind = 7;
        primary = e.getLocalizedMessage();
        secondary = e.getClass().getName();
        tertiary = api.map(e.getStackTrace());
        Throwable cause = e.getCause();
        quaternary = cause != null ? new Worker(cause, api) : null;
    }

    /**
     * Kind 8 keeps the four inputs that `then` later reads back.
     */
    public Worker(com.google.firebase.remoteconfig.internal.a_2 obj, Task task, Task task2, Date date) {
        kind = 8;
        this.primary = obj;
        this.secondary = task;
        this.tertiary = task2;
        this.quaternary = date;
    }

    @Override
    public String toJson() throws JSONException {
        // Null slots are skipped. For example, `Worker("e", "p", null)` yields
        // `{"email":"e","password":"p"}`.
        JSONObject object = new JSONObject();
        String email = (String) this.primary;
        if (email != null) {
            object.put("email", email);
        }
        String password = (String) this.secondary;
        if (password != null) {
            object.put("password", password);
        }
        String tenantId = (String) this.quaternary;
        if (tenantId != null) {
            object.put("tenantId", tenantId);
        }
        return object.toString();
    }

    public ArrayList getItems() {
        // `acquire` returns null when the pool is empty, so a new list is created instead. This
        // only works where `primary` is a pool, meaning kind 1 or the default kind.
        ArrayList arrayList = (ArrayList) ((Pools.SimplePool) primary).acquire();
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    /**
     * Clearing first means reused lists come back empty. The androidx pool throws
     * `IllegalStateException` if the same list is already pooled, and drops the list once the pool
     * is full.
     */
    public void setItems(ArrayList arrayList) {
        arrayList.clear();
        ((Pools.SimplePool) primary).release(arrayList);
    }

    @Override
    public void onResult(Object object) {
        switch (kind) {
            case 4:
                // Kind 4: the record takes the event's token before `submitRecord` is called with
                // a runner built around this worker.
                RemoteCallRunner pub = new RemoteCallRunner(this);
                AuthService authService = (AuthService) ((Dispatcher) quaternary).authService;
                Record updateSnippet = (Record) primary;
                Event event = (Event) object;
                updateSnippet.token = event.token;
                authService.submitRecord(null, updateSnippet, pub);
                break;
            case 5:
                Query remoteRuleSignin = new Query();
                String snippet = ((Event) object).token;
                String newFailedRecord = (String) primary;
                String password = (String) secondary;
                CallbackDispatcher vival = (CallbackDispatcher) tertiary;
                // Throws before anything is sent if the event carries an empty or null token.
                Preconditions.checkNotEmpty(snippet);
                remoteRuleSignin.token = snippet;
                remoteRuleSignin.setEmail(newFailedRecord);
                remoteRuleSignin.setPassword(password);
                ((Dispatcher) quaternary).sendRequest(vival, (Event) object, remoteRuleSignin, this);
                break;
            default:
                // Kind 6, or any other kind that reaches here: a `Dispatcher` is built with this
                // worker in both arguments, and the `Update` in `primary` gets the token before
                // submission.
                Dispatcher packageInstaller = new Dispatcher<>(this, this);
                authService = (AuthService) ((Dispatcher) quaternary).authService;
                Update update = (Update) primary;
                event = (Event) object;
                update.token = event.token;
                authService.submitUpdate(null, update, packageInstaller);
                break;
        }
    }

    public void addIfAbsent(Object object) {
        // Inserts the key with a null list only when it is absent, so an existing dependency list
        // is never overwritten.
        if (((SimpleArrayMap) secondary).indexOfKey(object) < 0) {
            ((SimpleArrayMap) secondary).put(object, null);
        }
    }

    // Depth-first walk that appends each node after its dependencies.
    public void visit(Object object, ArrayList arrayList, HashSet hashSet) {
        // Nodes already output are skipped, so a shared dependency appears only once.
        if (arrayList.contains(object)) {
            return;
        }
        // `hashSet` holds the nodes on the current path. If A depends on B and B on A, visiting A
        // reaches A again while it is still in the set, and this throws.
        if (hashSet.contains(object)) {
            throw new RuntimeException("This graph contains cyclic " + "dependencies");
        }
        hashSet.add(object);
        ArrayList dependencies = (ArrayList) ((SimpleArrayMap) secondary).getOrDefault(object, null);
        if (dependencies != null) {
            for (int i = 0; i < dependencies.size(); i++) {
                visit(dependencies.get(i), arrayList, hashSet);
            }
        }
        // Taking the node off the path after its children lets other branches reach it again. If A
        // needs B and C and both need D, the output is D, B, C, A.
        hashSet.remove(object);
        arrayList.add(object);
    }

    @Override
    public void onError(String message) {
        Status status;
        // All three branches do the same work: `ImageLoader.toStatus` converts the message and the
        // result goes to the callback in `tertiary`.
        switch (kind) {
            case 4:
                status = ImageLoader.toStatus(message);
                ((CallbackDispatcher) tertiary).deliverStatus(status);
                break;
            case 5:
                status = ImageLoader.toStatus(message);
                ((CallbackDispatcher) tertiary).deliverStatus(status);
                break;
            default:
                status = ImageLoader.toStatus(message);
                ((CallbackDispatcher) tertiary).deliverStatus(status);
                break;
        }
    }

    @Override
    public Object then(Task installIdTask) {
        com.google.firebase.remoteconfig.internal.a_2 fetchergraph = (com.google.firebase.remoteconfig.internal.a_2) this.primary;
        Task task = (Task) this.secondary;
        Task tokenTask = (Task) this.tertiary;
        Date date = (Date) this.quaternary;
        Exception exception;
        String installationToken;
        String installationId;
        // The ID task is checked first, so if both tasks fail only the ID error is reported.
        if (!task.isSuccessful()) {
            exception = new ConfigClientException("Firebase Installations failed to get installation ID for fetch.", task.getException());
        } else if (!tokenTask.isSuccessful()) {
            exception = new ConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException());
        } else {
            installationId = (String) task.getResult();
            installationToken = ((com.google.firebase.installations.a_2) tokenTask.getResult()).a();
            try {
                com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResponse = fetchergraph.a(installationId, installationToken, date);
                // If the response's field `a` is nonzero it is returned as an already completed
                // task. Otherwise the result is the task from `fetchergraph.e.c(fetchResponse.b)`,
                // continued with a runner wrapping the response.
                return fetchResponse.a != 0 ? Tasks.forResult(fetchResponse) : fetchergraph.e.c(fetchResponse.b).onSuccessTask(fetchergraph.c, new RemoteCallRunner(fetchResponse));
            } catch (ConfigException fetchException) {
                // A `ConfigException` from the fetch is returned as a failed task rather than
                // thrown.
                return Tasks.forException(fetchException);
            }
        }

        // Reached only when one of the two input tasks failed.
        return Tasks.forException(exception);
    }

}
