/*
 * Starts one background job when constructed and exposes it as a Future, and separately builds an
 * AuthUser from a server account record. The constructor stores context and settings before
 * calling a(), so the z_2 task created there sees both. Later calls to a() return the stored
 * future instead of submitting a second job. buildRequest is static and shares no state with the
 * initializer.
 */
package app.auth.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.FirebaseApp;

import app.auth.internal.f_2;
import app.auth.internal.h_2;
import app.auth.internal.v0_2;
import app.auth.internal.z_2;
import authstate.AuthUser;
import z3.ea_2;
import z3.sa;

public final class AsyncInitializer extends f_2<v0_2> {

    public final Context context;
    public final Future<h_2<v0_2>> future;
    public final v0_2 settings;

    public AsyncInitializer(Context context, v0_2 settings) {
        this.context = context;
        this.settings = settings;
        // a() reads settings and context, so they must be assigned first; future is still null
        // here, so this call submits a new task.
        this.future = a();
    }

    @Override // k6.f_2
    public final Future<h_2<v0_2>> a() {
        if (this.future != null) {
            return this.future;
        }
        z_2 task = new z_2(this.settings, this.context);
        // One core thread, one maximum thread and an unbounded queue, so any work submitted to
        // this pool runs one task at a time.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
        // let the single worker thread end when idle
        executor.allowCoreThreadTimeOut(true);
        // The unconfigurable wrapper hides the ThreadPoolExecutor, so code holding the service
        // cannot change its pool settings.
        return Executors.unconfigurableExecutorService(executor).submit(task);
    }

    public static AuthUser buildRequest(FirebaseApp app, ea_2 user) {
        Objects.requireNonNull(app, "null reference");
        Objects.requireNonNull(user, "null reference");
        ArrayList arrayList = new ArrayList();
        // The first entry always wraps the user itself under "firebase"; entries from user.l.g
        // follow in list order, so a user with two entries there yields three in total.
        arrayList.add(new l6.d0_2(user, "firebase"));
        List<sa> list = user.l.g;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(new l6.d0_2(list.get(i)));
            }
        }
        AuthUser result = new AuthUser(app, arrayList);
        // Fields o, p and q and the value set through U are copied from the record after
        // construction, so the AuthUser is complete before it is returned.
        result.o = new l6.i0_2(user.p, user.o);
        result.p = user.q;
        result.q = user.r;
        result.U(k4.a_2.k(user.s));
        return result;
    }
}
