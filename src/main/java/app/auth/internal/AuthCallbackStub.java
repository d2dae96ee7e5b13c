/*
 * Decodes incoming binder transactions for the callback interface and turns each transaction code
 * into one call on an AuthCallbacks method that a subclass implements. Each case reads its
 * arguments from the parcel in the order AuthCallbacksProxy wrote them, then returns true. An
 * unknown code returns false, which leaves the transaction unhandled by this stub. Codes and
 * argument order must stay in step with the proxy.
 */
package app.auth.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.auth.api.ParcelUtils;
import app.auth.internal.d1_2;
import app.format.BinderStub;
import credential.PhoneCredential;
import model.CreateAuthUriResponse;
import z3.ea_2;
import z3.n9_2;
import z3.na;
import z3.p9_2;
import z3.va;

public abstract class AuthCallbackStub extends BinderStub implements AuthCallbacks {
    public AuthCallbackStub() {
        // This descriptor must be the same string AuthCallbacksProxy passes to BaseProxy.
        super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    @Override // z3.a_2
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                na tokenResponse = ParcelUtils.readParcelable(data, na.CREATOR);
                onTokenResponse(tokenResponse);
                return true;
            case 2:
                na userToken = ParcelUtils.readParcelable(data, na.CREATOR);
                // The token is read before the user because the proxy writes code 2 in that order;
                // reversing the reads would decode each with the wrong creator.
                ea_2 user = ParcelUtils.readParcelable(data, ea_2.CREATOR);
                onTokenAndUser(userToken, user);
                return true;
            case 3:
                CreateAuthUriResponse userInfo = ParcelUtils.readParcelable(data, CreateAuthUriResponse.CREATOR);
                onUserInfo(userInfo);
                return true;
            case 4:
                va recaptchaResponse = ParcelUtils.readParcelable(data, va.CREATOR);
                onRecaptchaResponse(recaptchaResponse);
                return true;
            case 5:
                Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                onStatus(status);
                return true;
            case 6:
                onAccountEmpty();
                return true;
            case 7:
                onSuccess();
                return true;
            case 8:
                // Codes 8, 9 and 11 carry a plain string read with readString, not a parcelable.
                String error = data.readString();
                onError(error);
                return true;
            case 9:
                String sentCode = data.readString();
                onCodeSent(sentCode);
                return true;
            case 10:
                PhoneCredential authResult = ParcelUtils.readParcelable(data, PhoneCredential.CREATOR);
                onAuthResult(authResult);
                return true;
            case 11:
                String smsCode = data.readString();
                onSmsRetrieved(smsCode);
                return true;
            case 12:
                Status failureStatus = ParcelUtils.readParcelable(data, Status.CREATOR);
                // Status is read first and the credential second, matching the order the proxy
                // writes for code 12.
                PhoneCredential failedAuthResult = ParcelUtils.readParcelable(data, PhoneCredential.CREATOR);
                onStatusWithAuthResult(failureStatus, failedAuthResult);
                return true;
            case 13:
                onCancelled();
                return true;
            case 14:
                n9_2 phoneCredential = ParcelUtils.readParcelable(data, n9_2.CREATOR);
                ((d1_2) this).l(phoneCredential.g, phoneCredential.h, phoneCredential.i, phoneCredential.j);
                return true;
            case 15:
                p9_2 codeVerification = ParcelUtils.readParcelable(data, p9_2.CREATOR);
                onPhoneCodeVerified(codeVerification);
                return true;
            default:
                // Returning false tells the caller this stub did not handle the code.
                return false;
        }
    }
}
