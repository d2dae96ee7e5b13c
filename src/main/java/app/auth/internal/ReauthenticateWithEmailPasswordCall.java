/*
 * Remote call that re-checks an email and password against the signed-in user. The constructor
 * validates both and builds an EmailPasswordRequest, and buildRequest runs this object through a
 * RemoteCallRunner. processResponse accepts the response only when its uid matches the current
 * user's, ignoring case.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import authapi.EmailPasswordRequest;
import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;

import remote.RemoteCallRunner;

public final class ReauthenticateWithEmailPasswordCall extends WorkoutExerciseStore<Object, ResultListener> {

    public final EmailPasswordRequest credential;

    public ReauthenticateWithEmailPasswordCall(String str, String str2, String str3) {
        super(2);
        // Email and password must both be non-empty, while the third string is passed through
        // without any check here.
        Preconditions.checkNotEmpty(str, "email cannot be null or empty");
        Preconditions.checkNotEmpty(str2, "password cannot be null or empty");
        this.credential = new EmailPasswordRequest(str, str2, str3);
    }

    @Override
    public final String getPrimaryHashTag() {
        return "reauthenticateWithEmailPasswordWithData";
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
        // A returned uid that differs only in letter case still counts as the same user. A match
        // updates the callback first and then resolves the task with a SignInResult.
        if (currentUser.getUid().equalsIgnoreCase(buildRequest.info.uid)) {
            callback.updateUser(this.tokenResponse, buildRequest);
            SignInResult response = new SignInResult(buildRequest);
            this.resultSet = true;
            this.resultHandler.setResult(response, null);
            return;
        }
        // The re-authenticated user is not the current user.
        Status status = new Status(17024, null);
        // On a mismatch, the task ends with the 17024 status and a null result, and the callback
        // is left untouched.
        this.resultSet = true;
        this.resultHandler.setResult(null, status);
    }
}
