// Stand-in for a library-internal type (a Firebase Auth service response/request model); only the members the project files use.
package model;

public class TokenRequest {
    public TokenRequest(String token, int kind) {
    }
}
