package app.auth.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import z3.ea_2;
import z3.n9_2;
import z3.na;
import z3.p9_2;
import z3.u9_2;
import z3.va;

/**
 * Sending side. Each method writes its arguments into R0() and sends them with U0. Codes: 1 token,
 * 2 token+user, 3 userInfo, 4 recaptcha, 5 status, 6 accountEmpty, 7 success, 8 error, 9 codeSent,
 * 10 authResult, 11 smsRetrieved, 12 status+authResult, 13 cancelled, 14 phoneCredential, 15
 * phoneCodeVerified. Renumbering any of these breaks AuthCallbackStub.
 */
public final class AuthCallbacksProxy extends u3.a_2 implements AuthCallbacks {
    public AuthCallbacksProxy(IBinder binder) {
        // Same descriptor as AuthCallbackStub; the two must match.
        super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks", 3);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onPhoneCodeVerified(p9_2 verification) {
        Parcel parcel = R0();
        z3.n1_2.c(parcel, verification);
        U0(15, parcel);
    }

    /**
     * Codes 6, 7 and 13 carry no payload, and the stub reads nothing for them.
     */
    @Override // app.auth.internal.AuthCallbacks
    public final void onAccountEmpty() {
        U0(6, R0());
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onAuthResult(j6.t_2 authResult) {
        Parcel parcel = R0();
        z3.n1_2.c(parcel, authResult);
        U0(10, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onTokenResponse(na token) {
        Parcel parcel = R0();
        z3.n1_2.c(parcel, token);
        U0(1, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onUserInfo(u9_2 userInfo) {
        Parcel parcel = R0();
        z3.n1_2.c(parcel, userInfo);
        U0(3, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onSuccess() {
        U0(7, R0());
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onCancelled() {
        U0(13, R0());
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onError(String message) {
        Parcel parcel = R0();
        // Strings are written raw with writeString, and the stub reads them back with readString.
        parcel.writeString(message);
        U0(8, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onCodeSent(String code) {
        Parcel parcel = R0();
        parcel.writeString(code);
        U0(9, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onSmsRetrieved(String smsCode) {
        Parcel parcel = R0();
        parcel.writeString(smsCode);
        U0(11, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onStatus(Status status) {
        Parcel parcel = R0();
        z3.n1_2.c(parcel, status);
        U0(5, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onRecaptchaResponse(va response) {
        Parcel parcel = R0();
        z3.n1_2.c(parcel, response);
        U0(4, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onStatusWithAuthResult(Status status, j6.t_2 authResult) {
        Parcel parcel = R0();
        // Write order is status, then auth result. The stub reads in the same order.
        z3.n1_2.c(parcel, status);
        z3.n1_2.c(parcel, authResult);
        U0(12, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onPhoneCredential(n9_2 credential) {
        Parcel parcel = R0();
        z3.n1_2.c(parcel, credential);
        U0(14, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onTokenAndUser(na token, ea_2 user) {
        Parcel parcel = R0();
        // Write order is token, then user, as AuthCallbackStub expects.
        z3.n1_2.c(parcel, token);
        z3.n1_2.c(parcel, user);
        U0(2, parcel);
    }
}
