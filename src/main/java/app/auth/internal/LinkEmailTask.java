package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;

import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import credential.EmailCredential;
import remote.RemoteCallRunner;

public final class LinkEmailTask extends WorkoutExerciseStore<Object, ResultListener> {

    public final EmailCredential request;

    @Override // k6.c1_2
    public final String getPrimaryHashTag() {
        return "linkEmailAuthCredential";
    }

    /**
     * Email and password are both checked here, so a missing value fails at construction,
     * before the task runs.
     */
    public LinkEmailTask(EmailCredential request) {
        super(2);
        this.request = request;
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(request.email, "email cannot be null");
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(request.password, "password cannot be null");
    }

    @Override // k6.c1_2
    public final void processResponse() {
        // The account is built from app and accountResponse and passed with tokenResponse to
        // callback.updateUser. Only then is it wrapped and delivered through resultHandler.setResult.
        AuthUser account = AsyncInitializer.buildRequest(this.app, this.accountResponse);
        callback.updateUser(this.tokenResponse, account);
        SignInResult result = new SignInResult(account);
        this.resultSet = true;
        this.resultHandler.setResult(result, null);
    }

    @Override // k6.c1_2
    public final TaskApiCall<AuthServiceClient, Object> buildRequest() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(new RemoteCallRunner(this));
        return builder.build();
    }
}
