/*
 * Remote call for signInWithCredential. The constructor converts a generic credential and an
 * optional string into a CredentialSignInRequest, and buildRequest runs this object through a
 * RemoteCallRunner. processResponse accepts whatever user comes back, updates the callback with
 * it, and resolves the task with a SignInResult.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import authapi.CredentialAssertion;
import authapi.CredentialSignInRequest;
import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import convert.CredentialConverter;
import credential.Credential;

import remote.RemoteCallRunner;

public final class SignInWithCredentialCall extends WorkoutExerciseStore<Object, ResultListener> {

    public final CredentialSignInRequest credential;

    public SignInWithCredentialCall(Credential authCredential, String str) {
        super(2);
        Preconditions.checkNotNull(authCredential, "credential cannot be null");
        // autoCreate is left as the converter set it, unlike the reauthenticate variant, which
        // clears it.
        CredentialAssertion assertion = CredentialConverter.toAssertion(authCredential, str);
        this.credential = new CredentialSignInRequest(assertion);
    }

    @Override
    public final String getPrimaryHashTag() {
        return "signInWithCredential";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildRequest() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(new RemoteCallRunner(this));
        return builder.build();
    }

    @Override
    public final void processResponse() {
        // With no current-user check, the returned account always becomes the result, and the
        // callback learns of it before the task completes.
        AuthUser buildRequest = AsyncInitializer.buildRequest(app, this.accountResponse);
        callback.updateUser(this.tokenResponse, buildRequest);
        SignInResult response = new SignInResult(buildRequest);
        this.resultSet = true;
        this.resultHandler.setResult(response, null);
    }
}
