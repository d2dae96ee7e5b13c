package app.auth.internal;

import com.google.android.gms.common.api.internal.TaskApiCall;

import authapi.CredentialAssertion;
import authstate.AuthUser;
import authstate.ResultListener;
import authstate.SignInResult;
import convert.CredentialConverter;
import credential.Credential;
import remote.RemoteCallRunner;

public final class LinkFederatedTask extends WorkoutExerciseStore<Object, ResultListener> {

    public final CredentialAssertion credential;

    @Override // k6.c1_2
    public final String getPrimaryHashTag() {
        return "linkFederatedCredential";
    }

    public LinkFederatedTask(Credential authCredential) {
        super(2);
        // The credential is converted once, here. processResponse() does not read it and only builds the
        // account.
        this.credential = CredentialConverter.toAssertion(authCredential, null);
    }

    @Override // k6.c1_2
    public final void processResponse() {
        // Same order as LinkEmailTask: build from app and accountResponse, hand to
        // callback.updateUser with tokenResponse, then deliver through resultHandler.setResult.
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
