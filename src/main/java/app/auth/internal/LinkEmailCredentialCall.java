/*
 * Remote call for the linkEmailAuthCredential operation, carrying an EmailCredential. buildRequest
 * wraps this object in a RemoteCallRunner for Play services. processResponse turns the stored
 * account and token responses into a user and a successful SignInResult.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;

import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import credential.EmailCredential;

import remote.RemoteCallRunner;

public final class LinkEmailCredentialCall extends WorkoutExerciseStore<Object, ResultListener> {

    public final EmailCredential credential;

    public LinkEmailCredentialCall(EmailCredential emailCredential) {
        super(2);
        this.credential = emailCredential;
    }

    @Override
    public final String getPrimaryHashTag() {
        return "linkEmailAuthCredential";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildRequest() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(new RemoteCallRunner(this));
        return builder.build();
    }

    @Override
    public final void processResponse() {
        // The callback receives the token and the user before the result is set, so that update
        // runs ahead of task completion.
        AuthUser buildRequest = AsyncInitializer.buildRequest(app, this.accountResponse);
        callback.updateUser(this.tokenResponse, buildRequest);
        SignInResult response = new SignInResult(buildRequest);
        this.resultSet = true;
        this.resultHandler.setResult(response, null);
    }
}
