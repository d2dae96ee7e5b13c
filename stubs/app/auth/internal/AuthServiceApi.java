// Stand-in for a library-internal type (Firebase Auth's fallback auth service behind AuthServiceStub); only the members the project files use.
package app.auth.internal;

import com.google.android.gms.common.logging.Logger;

import app.auth.api.AccountInfoRequest;
import app.auth.api.AccountUidRequest;
import app.auth.api.AuthUriRequest;
import app.auth.api.ChangePasswordRequest;
import app.auth.api.ClientVerifyRequest;
import app.auth.api.ConfirmPasswordResetRequest;
import app.auth.api.CreateUserRequest;
import app.auth.api.EmailChangeRequest;
import app.auth.api.GetAuthUriRequest;
import app.auth.api.LinkAccountRequest;
import app.auth.api.OobRequest;
import app.auth.api.PasswordResetCodeRequest;
import app.auth.api.ProvidersRequest;
import app.auth.api.ReauthRequest;
import app.auth.api.RecaptchaConfigRequest;
import app.auth.api.RecaptchaParamRequest;
import app.auth.api.RefreshTokenRequest;
import app.auth.api.SetAccountLinkRequest;
import app.auth.api.SignInPasswordRequest;
import app.auth.api.UpdateProfileRequest;
import app.auth.api.UserByPhoneRequest;
import app.auth.api.VerifyPhoneNumberRequest;
import authapi.AssertionVerificationRequest;
import authapi.CredentialAssertion;
import authapi.CredentialSignInRequest;
import authapi.EmailLinkRequest;
import authapi.EmailPasswordRequest;
import credential.Credential;
import credential.EmailCredential;
import credential.PhoneCredential;

/**
 * Each void method here has an empty body, so no request is sent and no callback is ever called;
 * Firebase Auth's service sends each request to its backend and reports the outcome through the
 * callbacks.
 */
public class AuthServiceApi extends AuthServiceStub {
    public static Logger logger;
    public Dispatcher<?> client;
    public VerificationTracker tracker;

    public static boolean needsVerificationState(long timeoutMillis, boolean autoRetrieve) {
        return false;
    }

    public void sendVerificationCode(EmailLinkRequest request, AuthCallbacks callbacks) {
    }

    public void linkAccount(LinkAccountRequest request, AuthCallbacks callbacks) {
    }

    public void getAccountByUid(AccountUidRequest request, AuthCallbacks callbacks) {
    }

    public void clientVerify(ClientVerifyRequest request, AuthCallbacks callbacks) {
    }

    public void confirmPasswordReset(ConfirmPasswordResetRequest request, AuthCallbacks callbacks) {
    }

    public void verifyPhoneNumber(VerifyPhoneNumberRequest request, AuthCallbacks callbacks) {
    }

    public void setAccountLink(SetAccountLinkRequest request, AuthCallbacks callbacks) {
    }

    public void reauthenticate(ReauthRequest request, AuthCallbacks callbacks) {
    }

    public void getAuthUri(GetAuthUriRequest request, AuthCallbacks callbacks) {
    }

    public void createAuthUri(AuthUriRequest request, AuthCallbacks callbacks) {
    }

    public void getUserByPhone(UserByPhoneRequest request, AuthCallbacks callbacks) {
    }

    public void getRecaptchaParam(RecaptchaParamRequest request, AuthCallbacks callbacks) {
    }

    public void getRecaptchaConfig(RecaptchaConfigRequest request, AuthCallbacks callbacks) {
    }

    public void verifyPasswordResetCode(PasswordResetCodeRequest request, AuthCallbacks callbacks) {
    }

    public void sendOobCode(OobRequest request, AuthCallbacks callbacks) {
    }

    public void updateProfile(UpdateProfileRequest request, AuthCallbacks callbacks) {
    }

    public void verifyAssertion(AssertionVerificationRequest request, AuthCallbacks callbacks) {
    }

    public void getProviders(ProvidersRequest request, AuthCallbacks callbacks) {
    }

    public void deleteAccount(EmailPasswordRequest request, AuthCallbacks callbacks) {
    }

    public void changePassword(ChangePasswordRequest request, AuthCallbacks callbacks) {
    }

    public void signInWithPassword(SignInPasswordRequest request, AuthCallbacks callbacks) {
    }

    public void createUser(CreateUserRequest request, AuthCallbacks callbacks) {
    }

    public void changeEmail(EmailChangeRequest request, AuthCallbacks callbacks) {
    }

    public void sendPasswordReset(CredentialSignInRequest request, AuthCallbacks callbacks) {
    }

    public void getAccountInfo(AccountInfoRequest request, AuthCallbacks callbacks) {
    }

    public void exchangeRefreshToken(RefreshTokenRequest request, AuthCallbacks callbacks) {
    }

    public void linkWithCredential(String idToken, Credential credential, AuthCallbacks callbacks) {
    }

    public void getProvidersForEmail(String email, AuthCallbacks callbacks) {
    }

    public void linkWithCredential(String token, CredentialAssertion credential, AuthCallbacks callbacks) {
    }

    public void reauthenticate(String token, PhoneCredential credential, AuthCallbacks callbacks) {
    }

    public void setAccountInfo(String first, String second, AuthCallbacks callbacks) {
    }

    public void signInWithEmail(EmailCredential credential, AuthCallbacks callbacks) {
    }

    public void signInWithIdp(PhoneCredential credential, AuthCallbacks callbacks) {
    }

    public void signInWithGoogle(CredentialAssertion credential, AuthCallbacks callbacks) {
    }

    public void signUpWithPassword(String first, String second, String third, AuthCallbacks callbacks) {
    }
}
