/*
 * Callback contract for auth results sent across a binder: AuthCallbacksProxy turns each call into
 * a numbered transaction and AuthCallbackStub turns it back into the same method. Only onError,
 * onSuccess and onUserInfo declare RemoteException.
 */
package app.auth.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import z3.ea_2;
import z3.n9_2;
import z3.na;
import z3.p9_2;
import z3.va;

import credential.PhoneCredential;
import model.CreateAuthUriResponse;

public interface AuthCallbacks extends IInterface {
    void onAccountEmpty();

    void onAuthResult(PhoneCredential authResult);

    void onCancelled();

    void onCodeSent(String code);

    void onError(String message) throws RemoteException;

    void onPhoneCodeVerified(p9_2 verification);

    void onPhoneCredential(n9_2 credential);

    void onRecaptchaResponse(va response);

    void onSmsRetrieved(String smsCode);

    void onStatus(Status status);

    void onStatusWithAuthResult(Status status, PhoneCredential authResult);

    void onSuccess() throws RemoteException;

    void onTokenAndUser(na token, ea_2 user);

    void onTokenResponse(na token);

    void onUserInfo(CreateAuthUriResponse userInfo) throws RemoteException;
}
