package app.auth.internal;

import android.os.IInterface;

import z3.b8_2;
import z3.kb;
import z3.p8_2;
import z3.t7_2;
import z3.t8_2;
import z3.v8_2;
import z3.x7_2;
import z3.x8_2;
import z3.z7_2;

/**
 * Outgoing calls. Every method returns void, so results only come back through the AuthCallbacks
 * passed in.
 */
public interface RpcService extends IInterface {
    void confirmPasswordReset(b8_2 request, AuthCallbacks authCallbacks);

    void deleteAccount(t8_2 request, AuthCallbacks authCallbacks);

    void exchangeRefreshToken(t7_2 request, AuthCallbacks authCallbacks);

    /**
     * The deprecated methods take loose strings or credentials instead of one request object.
     * Callers still compile, but with deprecation warnings.
     */
    @Deprecated
    void getProvidersForEmail(String email, AuthCallbacks authCallbacks);

    @Deprecated
    void linkWithCredential(String token, kb credential, AuthCallbacks authCallbacks);

    @Deprecated
    void reauthenticate(String token, j6.t_2 credential, AuthCallbacks authCallbacks);

    void sendPasswordReset(p8_2 request, AuthCallbacks authCallbacks);

    void sendVerificationCode(v8_2 request, AuthCallbacks authCallbacks);

    @Deprecated
    void setAccountInfo(String first, String second, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithEmail(j6.d_2 credential, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithIdp(j6.t_2 credential, AuthCallbacks authCallbacks);

    @Deprecated
    void signInWithGoogle(kb credential, AuthCallbacks authCallbacks);

    @Deprecated
    void signUpWithPassword(String first, String second, String third, AuthCallbacks authCallbacks);

    void updateProfile(z7_2 request, AuthCallbacks authCallbacks);

    void verifyAssertion(x7_2 request, AuthCallbacks authCallbacks);

    void verifyPhoneNumber(x8_2 request, AuthCallbacks authCallbacks);

}
