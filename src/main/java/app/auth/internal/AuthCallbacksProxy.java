/*
 * Sends AuthCallbacks calls across a binder. Each method takes a fresh request parcel from
 * obtainRequest, writes its arguments in a fixed order and sends the parcel with its transaction
 * code. Methods without arguments send the request as obtained. AuthCallbackStub reads each code's
 * arguments back in the same order, so write order and codes here must stay in step with it.
 */
package app.auth.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.auth.api.ParcelUtils;
import credential.PhoneCredential;
import ipc.BaseProxy;
import model.CreateAuthUriResponse;

import z3.ea_2;
import z3.n9_2;
import z3.na;
import z3.p9_2;
import z3.va;

/**
 * Sending side. Each method writes its arguments into obtainRequest() and sends them with sendRequest. Codes: 1 token,
 * 2 token+user, 3 userInfo, 4 recaptcha, 5 status, 6 accountEmpty, 7 success, 8 error, 9 codeSent,
 * 10 authResult, 11 smsRetrieved, 12 status+authResult, 13 cancelled, 14 phoneCredential, 15
 * phoneCodeVerified. Renumbering any of these breaks AuthCallbackStub.
 */
public final class AuthCallbacksProxy extends BaseProxy implements AuthCallbacks {
    public AuthCallbacksProxy(IBinder binder) {
        // The descriptor must equal the one AuthCallbackStub passes to BinderStub.
        super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks", 3);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onPhoneCodeVerified(p9_2 verification) {
        Parcel parcel = obtainRequest();
        // The stub decodes code 15 as one p9_2 and passes it to onPhoneCodeVerified.
        ParcelUtils.writeParcelable(parcel, verification);
        sendRequest(15, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onAccountEmpty() {
        // Nothing is added to the parcel, so the stub reads no arguments for code 6.
        sendRequest(6, obtainRequest());
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onAuthResult(PhoneCredential authResult) {
        Parcel parcel = obtainRequest();
        ParcelUtils.writeParcelable(parcel, authResult);
        sendRequest(10, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onTokenResponse(na token) {
        Parcel parcel = obtainRequest();
        ParcelUtils.writeParcelable(parcel, token);
        sendRequest(1, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onUserInfo(CreateAuthUriResponse userInfo) {
        Parcel parcel = obtainRequest();
        ParcelUtils.writeParcelable(parcel, userInfo);
        sendRequest(3, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onSuccess() {
        sendRequest(7, obtainRequest());
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onCancelled() {
        sendRequest(13, obtainRequest());
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onError(String message) {
        Parcel parcel = obtainRequest();
        // A plain string is written, matching the stub's readString for code 8; code 9 and code 11
        // follow the same pattern.
        parcel.writeString(message);
        sendRequest(8, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onCodeSent(String code) {
        Parcel parcel = obtainRequest();
        parcel.writeString(code);
        sendRequest(9, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onSmsRetrieved(String smsCode) {
        Parcel parcel = obtainRequest();
        parcel.writeString(smsCode);
        sendRequest(11, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onStatus(Status status) {
        Parcel parcel = obtainRequest();
        ParcelUtils.writeParcelable(parcel, status);
        sendRequest(5, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onRecaptchaResponse(va response) {
        Parcel parcel = obtainRequest();
        ParcelUtils.writeParcelable(parcel, response);
        sendRequest(4, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onStatusWithAuthResult(Status status, PhoneCredential authResult) {
        Parcel parcel = obtainRequest();
        // Status must precede authResult, because the stub reads code 12 in that order.
        ParcelUtils.writeParcelable(parcel, status);
        ParcelUtils.writeParcelable(parcel, authResult);
        sendRequest(12, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onPhoneCredential(n9_2 credential) {
        Parcel parcel = obtainRequest();
        // On the receiving side, code 14 is unpacked into the credential's fields and passed to l
        // rather than to onPhoneCredential.
        ParcelUtils.writeParcelable(parcel, credential);
        sendRequest(14, parcel);
    }

    @Override // app.auth.internal.AuthCallbacks
    public final void onTokenAndUser(na token, ea_2 user) {
        Parcel parcel = obtainRequest();
        // The token goes first and the user second, matching the two reads the stub performs for
        // code 2.
        ParcelUtils.writeParcelable(parcel, token);
        ParcelUtils.writeParcelable(parcel, user);
        sendRequest(2, parcel);
    }
}
