// Stand-in for a library-internal type (Firebase Auth's JSON conversion failure).
package app.auth.internal;

public class ResponseParseException extends Exception {
    public ResponseParseException(String message) {
        super(message);
    }

    public ResponseParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
