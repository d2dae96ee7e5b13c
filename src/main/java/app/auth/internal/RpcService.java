/*
 * Remote auth operations. Each method takes its request data together with an AuthCallbacks, and
 * the service replies by calling methods on that callback rather than by returning a value. The
 * non-deprecated methods take one request object each; the deprecated ones take raw strings or
 * credentials directly.
 */
package app.auth.internal;

import android.os.IInterface;

import app.auth.api.ConfirmPasswordResetRequest;
import app.auth.api.RefreshTokenRequest;
import app.auth.api.UpdateProfileRequest;
import app.auth.api.VerifyPhoneNumberRequest;
import authapi.AssertionVerificationRequest;
import authapi.CredentialAssertion;
import authapi.CredentialSignInRequest;
import authapi.EmailLinkRequest;
import authapi.EmailPasswordRequest;
import credential.EmailCredential;
import credential.PhoneCredential;

public interface RpcService extends IInterface {
    void confirmPasswordReset(ConfirmPasswordResetRequest request, AuthCallbacks authCallbacks);

    void deleteAccount(EmailPasswordRequest request, AuthCallbacks authCallbacks);

    void exchangeRefreshToken(RefreshTokenRequest request, AuthCallbacks authCallbacks);

    /**
     * Takes the email as a bare string instead of a request object.
     */
    @Deprecated
    void getProvidersForEmail(String email, AuthCallbacks authCallbacks);

    @Deprecated
    void linkWithCredential(String token, CredentialAssertion credential, AuthCallbacks authCallbacks);

    @Deprecated
    void reauthenticate(String token, PhoneCredential credential, AuthCallbacks authCallbacks);

    void sendPasswordReset(CredentialSignInRequest request, AuthCallbacks authCallbacks);

    void sendVerificationCode(EmailLinkRequest request, AuthCallbacks authCallbacks);

    /**
     * Both strings are unnamed and of the same type, so swapping them compiles but sends the
     * values in the wrong positions.
     */
    @Deprecated
    void setAccountInfo(String first, String second, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithEmail(EmailCredential credential, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithIdp(PhoneCredential credential, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithGoogle(CredentialAssertion credential, AuthCallbacks authCallbacks);

    /**
     * Three same-typed strings in a fixed order; as with setAccountInfo, argument position alone
     * determines their meaning.
     */
    @Deprecated
    void signUpWithPassword(String first, String second, String third, AuthCallbacks authCallbacks);

    void updateProfile(UpdateProfileRequest request, AuthCallbacks authCallbacks);

    void verifyAssertion(AssertionVerificationRequest request, AuthCallbacks authCallbacks);

    void verifyPhoneNumber(VerifyPhoneNumberRequest request, AuthCallbacks authCallbacks);

}
