/*
 * Remote call that re-checks a phone credential against the signed-in user. The constructor turns
 * off autoCreate and wraps the credential and the optional string in a VerifyPhoneNumberRequest.
 * processResponse succeeds only when the returned uid equals the current user's, ignoring case.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import app.auth.api.VerifyPhoneNumberRequest;
import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import credential.PhoneCredential;
import remote.RemoteCallRunner;

public final class ReauthenticateWithPhoneCall extends WorkoutExerciseStore<Object, ResultListener> {

    public final VerifyPhoneNumberRequest credential;

    public ReauthenticateWithPhoneCall(PhoneCredential phoneCredential, String str) {
        super(2);
        Preconditions.checkNotNull(phoneCredential, "credential cannot be null");
        // This changes the caller's PhoneCredential object itself, so the same object reused later
        // keeps autoCreate off.
        phoneCredential.autoCreate = false;
        this.credential = new VerifyPhoneNumberRequest(phoneCredential, str);
    }

    @Override
    public final String getPrimaryHashTag() {
        return "reauthenticateWithPhoneCredentialWithData";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildRequest() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(new RemoteCallRunner(this));
        return builder.build();
    }

    @Override
    public final void processResponse() {
        AuthUser buildRequest = AsyncInitializer.buildRequest(app, this.accountResponse);
        // Case-insensitive uid check: "x9" and "X9" match. Only on a match does the callback see
        // the new token and user.
        if (currentUser.getUid().equalsIgnoreCase(buildRequest.info.uid)) {
            callback.updateUser(this.tokenResponse, buildRequest);
            SignInResult response = new SignInResult(buildRequest);
            this.resultSet = true;
            this.resultHandler.setResult(response, null);
            return;
        }
        // The re-authenticated user is not the current user.
        Status status = new Status(17024, null);
        // The failure path sets no user, and the status alone tells the caller that a different
        // account answered.
        this.resultSet = true;
        this.resultHandler.setResult(null, status);
    }
}
