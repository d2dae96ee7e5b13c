/*
 * Remote call that re-checks an email-link credential against the signed-in user. The constructor
 * wraps the EmailCredential in an EmailLinkRequest, and buildRequest hands this object to a
 * RemoteCallRunner. processResponse accepts the response only when its uid equals the current
 * user's, ignoring case.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import authapi.EmailLinkRequest;
import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import credential.EmailCredential;
import remote.RemoteCallRunner;

public final class ReauthenticateWithEmailLinkCall extends WorkoutExerciseStore<Object, ResultListener> {

    public final EmailLinkRequest credential;

    public ReauthenticateWithEmailLinkCall(EmailCredential emailCredential) {
        super(2);
        // Only a null credential is rejected; the credential's contents are not checked here.
        Preconditions.checkNotNull(emailCredential, "credential cannot be null or empty");
        this.credential = new EmailLinkRequest(emailCredential);
    }

    @Override
    public final String getPrimaryHashTag() {
        return "reauthenticateWithEmailLinkWithData";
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
        // For example, a current uid "u1" and a returned "U1" match, so the update and the success
        // result follow. Any other uid delivers only the failure status.
        if (currentUser.getUid().equalsIgnoreCase(buildRequest.info.uid)) {
            callback.updateUser(this.tokenResponse, buildRequest);
            SignInResult response = new SignInResult(buildRequest);
            this.resultSet = true;
            this.resultHandler.setResult(response, null);
            return;
        }
        // The re-authenticated user is not the current user.
        Status status = new Status(17024, null);
        // resultSet is raised before setResult on both paths, as in the other calls of this kind.
        this.resultSet = true;
        this.resultHandler.setResult(null, status);
    }
}
