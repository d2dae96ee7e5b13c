/*
 * Client-side Binder proxy for the auth service. Each method takes a request Parcel from
 * BaseProxy, writes its arguments and then the AuthCallbacks object, and sends the parcel with a
 * fixed transaction code. Every method returns void, so the callback written into each parcel is
 * the only result channel shown here.
 */
package app.auth.internal;

import android.os.IBinder;
import android.os.Parcel;

import app.auth.api.ConfirmPasswordResetRequest;
import app.auth.api.ParcelUtils;
import app.auth.api.RefreshTokenRequest;
import app.auth.api.UpdateProfileRequest;
import app.auth.api.VerifyPhoneNumberRequest;
import authapi.AssertionVerificationRequest;
import authapi.CredentialAssertion;
import authapi.CredentialSignInRequest;
import authapi.EmailLinkRequest;
import authapi.EmailPasswordRequest;
import credential.EmailCredential;
import credential.PhoneCredential;
import ipc.BaseProxy;

public final class AuthServiceProxy extends BaseProxy implements RpcService {

    /**
     * The descriptor string names the remote interface and must stay identical to the one the
     * service side checks.
     */
    public AuthServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.firebase.auth.api.internal.IFirebaseAuthService", 3);
    }

    /**
     * Writes the three strings in argument order and then the callback, and sends them as
     * transaction 11. The receiver reads the fields by position, so reordering these writes
     * corrupts the request.
     */
    @Override
    public final void signUpWithPassword(String str, String str2, String str3, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(11, data);
    }

    /**
     * Writes the parcelable request first and the callback last, as transaction 111. Most
     * single-request methods below use this same layout and differ only in payload type and code.
     */
    @Override
    public final void verifyAssertion(AssertionVerificationRequest request, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, request);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(111, data);
    }

    @Override
    public final void signInWithGoogle(CredentialAssertion assertion, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, assertion);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(3, data);
    }

    @Override
    public final void sendPasswordReset(CredentialSignInRequest request, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, request);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(103, data);
    }

    /**
     * A leading string comes before the assertion here. Transaction 12 carries a string, a
     * parcelable and the callback, in exactly that order.
     */
    @Override
    public final void linkWithCredential(String str, CredentialAssertion assertion, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        data.writeString(str);
        ParcelUtils.writeParcelable(data, assertion);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(12, data);
    }

    /**
     * Writes two strings and then the callback, sent as transaction 8.
     */
    @Override
    public final void setAccountInfo(String str, String str2, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        data.writeString(str);
        data.writeString(str2);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(8, data);
    }

    /**
     * A single string plus the callback, as transaction 1. Parcel.writeString encodes null as a
     * null marker, so a null email still takes its slot.
     */
    @Override
    public final void getProvidersForEmail(String str, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        data.writeString(str);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(1, data);
    }

    @Override
    public final void sendVerificationCode(EmailLinkRequest request, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, request);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(129, data);
    }

    @Override
    public final void verifyPhoneNumber(VerifyPhoneNumberRequest request, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, request);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(123, data);
    }

    /**
     * Same string-then-parcelable layout as linkWithCredential, but it carries a PhoneCredential
     * and is sent as transaction 24.
     */
    @Override
    public final void reauthenticate(String str, PhoneCredential phoneCredential, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        data.writeString(str);
        ParcelUtils.writeParcelable(data, phoneCredential);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(24, data);
    }

    @Override
    public final void signInWithEmail(EmailCredential emailCredential, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, emailCredential);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(29, data);
    }

    @Override
    public final void deleteAccount(EmailPasswordRequest request, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, request);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(108, data);
    }

    /**
     * Transaction codes follow no order by method position. Each one must be checked on its own
     * when it is edited.
     */
    @Override
    public final void exchangeRefreshToken(RefreshTokenRequest request, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, request);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(101, data);
    }

    /**
     * Sends a PhoneCredential with no leading string, as transaction 23, unlike reauthenticate's
     * transaction 24.
     */
    @Override
    public final void signInWithIdp(PhoneCredential phoneCredential, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, phoneCredential);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(23, data);
    }

    @Override
    public final void updateProfile(UpdateProfileRequest request, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, request);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(112, data);
    }

    /**
     * The payload is written before the callback here too; keep that order when adding fields.
     */
    @Override
    public final void confirmPasswordReset(ConfirmPasswordResetRequest request, AuthCallbacks authCallbacks) {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, request);
        ParcelUtils.writeCallback(data, authCallbacks);
        sendRequest(124, data);
    }
}
