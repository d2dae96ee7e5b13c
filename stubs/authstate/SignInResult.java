// Stand-in for a library-internal type (Firebase Auth's internal AuthResult); only its constructor is used.
package authstate;

public class SignInResult {
    public SignInResult(AuthUser user) {
    }
}
