/*
 * Remote call tagged sendSignInLinkToEmail that wraps an EmailCredential in an EmailLinkRequest.
 * After the response, it builds a user, updates the callback and resolves the task with a
 * SignInResult. Unlike the reauthenticate calls, it does not check the uid against a current user.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import authapi.EmailLinkRequest;
import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import credential.EmailCredential;

import remote.RemoteCallRunner;

public final class SendSignInLinkCall extends WorkoutExerciseStore<Object, ResultListener> {

    public final EmailLinkRequest credential;

    public SendSignInLinkCall(EmailCredential emailCredential) {
        super(2);
        // Only a null credential is rejected; empty fields inside it pass this check.
        Preconditions.checkNotNull(emailCredential, "credential cannot be null");
        this.credential = new EmailLinkRequest(emailCredential);
    }

    @Override
    public final String getPrimaryHashTag() {
        return "sendSignInLinkToEmail";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildRequest() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(new RemoteCallRunner(this));
        return builder.build();
    }

    @Override
    public final void processResponse() {
        // Any account returned is accepted. The callback is updated before the result is set, the
        // same order the other calls use.
        AuthUser buildRequest = AsyncInitializer.buildRequest(app, this.accountResponse);
        callback.updateUser(this.tokenResponse, buildRequest);
        SignInResult response = new SignInResult(buildRequest);
        this.resultSet = true;
        this.resultHandler.setResult(response, null);
    }
}
