package app.auth.internal;

import app.auth.internal.a0_2;
import app.auth.internal.c1_2;
import z3.kb;

public final class LinkFederatedTask extends c1_2<Object, l6.v_2> {

    public final kb credential;

    @Override // k6.c1_2
    public final String a() {
        return "linkFederatedCredential";
    }

    public LinkFederatedTask(j6.c_2 authCredential) {
        super(2);
        // The credential is converted once, here. h() does not read it and only builds the
        // account.
        this.credential = f4.j_2.k(authCredential, null);
    }

    @Override // k6.c1_2
    public final void h() {
        // Same order as LinkEmailTask: build from c and j, hand to e.a with i, then deliver
        // through g.c.
        l6.g0_2 account = AsyncInitializer.buildRequest(this.c, this.j);
        e.a(this.i, account);
        l6.b0_2 result = new l6.b0_2(account);
        this.p = true;
        this.g.c(result, null);
    }

    @Override // k6.c1_2
    public final g3.l_2<a0_2, Object> b() {
        g3.l_2.a_2 builder = g3.l_2.a();
        builder.a = new androidx.lifecycle.q_2(this);
        return builder.a();
    }
}
