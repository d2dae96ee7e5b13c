package app.auth.internal;

import app.auth.internal.a0_2;
import app.auth.internal.c1_2;

public final class LinkEmailTask extends c1_2<Object, l6.v_2> {

    public final j6.d_2 request;

    @Override // k6.c1_2
    public final String a() {
        return "linkEmailAuthCredential";
    }

    /**
     * Email (g) and password (h) are both checked here, so a missing value fails at construction,
     * before the task runs.
     */
    public LinkEmailTask(j6.d_2 request) {
        super(2);
        this.request = request;
        com.google.android.gms.common.internal.h_2.f(request.g, "email cannot be null");
        com.google.android.gms.common.internal.h_2.f(request.h, "password cannot be null");
    }

    @Override // k6.c1_2
    public final void h() {
        // The account is built from c and j and passed with i to e.a. Only then is it wrapped and
        // delivered through g.c.
        l6.g0_2 account = AsyncInitializer.buildRequest(this.c, this.j);
        e.a(this.i, account);
        l6.b0_2 result = new l6.b0_2(account);
        this.p = true;
        this.g.c(result, null);
    }

    @Override // k6.c1_2
    public final g3.l_2<a0_2, Object> b() {
        g3.l_2.a_2 builder = g3.l_2.a();
        builder.a = new e.p_2(this);
        return builder.a();
    }
}
