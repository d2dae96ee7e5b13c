/*
 * Remote call that re-verifies a generic credential and accepts the result only for the signed-in
 * user. The constructor converts the credential into an assertion with autoCreate turned off, and
 * buildRequest runs this object through a RemoteCallRunner. processResponse compares the returned
 * uid with the current user's before it updates state and resolves the task.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import authapi.CredentialAssertion;
import authapi.CredentialSignInRequest;
import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import convert.CredentialConverter;
import credential.Credential;

import remote.RemoteCallRunner;

public final class ReauthenticateWithCredentialCall extends WorkoutExerciseStore<Object, ResultListener> {

    public final CredentialSignInRequest credential;

    public ReauthenticateWithCredentialCall(Credential authCredential, String str) {
        super(2);
        Preconditions.checkNotNull(authCredential, "credential cannot be null");
        CredentialAssertion assertion = CredentialConverter.toAssertion(authCredential, str);
        // Cleared here but not in SignInWithCredentialCall, which otherwise builds the same kind
        // of request.
        assertion.autoCreate = false;
        this.credential = new CredentialSignInRequest(assertion);
    }

    @Override
    public final String getPrimaryHashTag() {
        return "reauthenticateWithCredentialWithData";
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
        // Uids are compared ignoring case, so a current uid of "abc1" matches a returned "ABC1".
        // On a match, the callback gets the new token and user before the success result is
        // delivered.
        if (currentUser.getUid().equalsIgnoreCase(buildRequest.info.uid)) {
            callback.updateUser(this.tokenResponse, buildRequest);
            SignInResult response = new SignInResult(buildRequest);
            this.resultSet = true;
            this.resultHandler.setResult(response, null);
            return;
        }
        // The re-authenticated user is not the current user.
        Status status = new Status(17024, null);
        // The task fails with this status and no result, and the callback is not given the other
        // user's token or profile.
        this.resultSet = true;
        this.resultHandler.setResult(null, status);
    }
}
