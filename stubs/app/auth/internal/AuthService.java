// Stand-in for a library-internal type (Firebase Auth's service-side REST API); only the members the project files call.
package app.auth.internal;

import app.auth.api.PhoneCredentialRequest;
import app.auth.api.PhoneVerifyRequest;
import app.auth.request.AuthRequest;
import androidx.fragment.app.n0_2;
import authapi.Update;
import model.TokenRequest;
import model.TokenValueRequest;
import records.Record;
import remote.RemoteCallRunner;
import requests.RequestCompletion;

public interface AuthService {
    void finalizeVerification(Object unused, PhoneCredentialRequest request, ApiResultCallback callback);

    void startSignInVerification(PhoneVerifyRequest request, ApiResultCallback callback);

    void startVerification(AuthRequest request, ApiResultCallback callback);

    void sendTokenRequest(TokenRequest request, n0_2 completion);

    void sendTokenValueRequest(TokenValueRequest request, RequestCompletion completion);

    void submitRecord(Object unused, Record record, RemoteCallRunner callback);

    void submitUpdate(Object unused, Update update, Dispatcher<?> callback);
}
