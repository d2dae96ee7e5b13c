/*
 * Remote call for signInWithEmailAndPassword. The constructor validates the email and password and
 * builds an EmailPasswordRequest, and buildRequest runs this object through a RemoteCallRunner.
 * processResponse accepts whatever account comes back and resolves the task with a SignInResult.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import authapi.EmailPasswordRequest;
import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import remote.RemoteCallRunner;

public final class SignInWithEmailPasswordCall extends WorkoutExerciseStore<Object, ResultListener> {

    public final EmailPasswordRequest credential;

    public SignInWithEmailPasswordCall(String str, String str2, String str3) {
        super(2);
        // An empty or null email or password fails here, before any request object exists. The
        // third string is not checked.
        Preconditions.checkNotEmpty(str, "email cannot be null or empty");
        Preconditions.checkNotEmpty(str2, "password cannot be null or empty");
        this.credential = new EmailPasswordRequest(str, str2, str3);
    }

    @Override
    public final String getPrimaryHashTag() {
        return "signInWithEmailAndPassword";
    }

    @Override
    public final TaskApiCall<AuthServiceClient, Object> buildRequest() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(new RemoteCallRunner(this));
        return builder.build();
    }

    @Override
    public final void processResponse() {
        // Unlike the reauthenticate variant, there is no uid comparison here. The callback update
        // happens before resultSet is raised and the result is delivered.
        AuthUser buildRequest = AsyncInitializer.buildRequest(app, this.accountResponse);
        callback.updateUser(this.tokenResponse, buildRequest);
        SignInResult response = new SignInResult(buildRequest);
        this.resultSet = true;
        this.resultHandler.setResult(response, null);
    }
}
