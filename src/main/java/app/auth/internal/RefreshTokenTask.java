package app.auth.internal;

import android.text.TextUtils;

import java.util.Objects;

import app.auth.internal.a0_2;
import app.auth.internal.c1_2;
import z3.na;
import z3.t7_2;

public final class RefreshTokenTask extends c1_2<j6.o_2, l6.v_2> {

    public final t7_2 request;

    @Override // k6.c1_2
    public final String a() {
        return "getAccessToken";
    }

    public RefreshTokenTask(String refreshToken) {
        super(1);
        com.google.android.gms.common.internal.h_2.f(refreshToken, "refresh token cannot be null");
        this.request = new t7_2(refreshToken);
    }

    @Override // k6.c1_2
    public final void h() {
        // If the returned token lacks a refresh token, the one sent in the request is copied in.
        // Later refreshes therefore still have one.
        if (TextUtils.isEmpty(this.i.g)) {
            na token = this.i;
            String refreshToken = this.request.g;
            Objects.requireNonNull(token);
            com.google.android.gms.common.internal.h_2.e(refreshToken);
            token.g = refreshToken;
        }
        // This runs after the copy above, so e.a receives the completed token. The result is then
        // built from i.h.
        e.a(this.i, this.d);
        j6.o_2 tokenResult = l6.l_2.a(this.i.h);
        this.p = true;
        this.g.c(tokenResult, null);
    }

    @Override // k6.c1_2
    public final g3.l_2<a0_2, j6.o_2> b() {
        g3.l_2.a_2 builder = g3.l_2.a();
        builder.a = new androidx.lifecycle.q_2(this);
        return builder.a();
    }
}
