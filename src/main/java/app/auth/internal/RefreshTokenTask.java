/*
 * Exchanges a refresh token for an access token. The constructor validates the refresh token and
 * wraps it in a request, buildRequest hands this task to RemoteCallRunner, and processResponse
 * completes the returned token, passes it to callback.updateUser and sets the task result.
 */
package app.auth.internal;

import android.text.TextUtils;

import java.util.Objects;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.firebase.auth.GetTokenResult;

import app.auth.api.RefreshTokenRequest;
import authstate.ResultListener;
import remote.RemoteCallRunner;
import z3.na;

public final class RefreshTokenTask extends WorkoutExerciseStore<GetTokenResult, ResultListener> {

    public final RefreshTokenRequest request;

    @Override // k6.c1_2
    public final String getPrimaryHashTag() {
        return "getAccessToken";
    }

    public RefreshTokenTask(String refreshToken) {
        super(1);
        // A null or empty refresh token throws here, so the task is never built without one.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be null");
        this.request = new RefreshTokenRequest(refreshToken);
    }

    @Override // k6.c1_2
    public final void processResponse() {
        // When the response leaves field g empty, the refresh token sent in the request is copied
        // into it, so the token passed on keeps a refresh token.
        if (TextUtils.isEmpty(this.tokenResponse.g)) {
            na token = this.tokenResponse;
            String refreshToken = this.request.refreshToken;
            Objects.requireNonNull(token);
            com.google.android.gms.common.internal.Preconditions.checkNotEmpty(refreshToken);
            token.g = refreshToken;
        }
        // This runs after the copy above, so callback.updateUser receives the completed token. The
        // result is then built from tokenResponse.h.
        callback.updateUser(this.tokenResponse, this.currentUser);
        // The result uses only field h of the response; field g is not part of it.
        GetTokenResult tokenResult = l6.l_2.a(this.tokenResponse.h);
        // resultSet is marked before setResult delivers the result.
        this.resultSet = true;
        this.resultHandler.setResult(tokenResult, null);
    }

    @Override // k6.c1_2
    public final TaskApiCall<AuthServiceClient, GetTokenResult> buildRequest() {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(new RemoteCallRunner(this));
        return builder.build();
    }
}
