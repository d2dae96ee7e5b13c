/*
 * ApiException subtype built from a message, which must be non-empty.
 */
package app.api;

public class ErrorCodeException extends ApiException {
    public ErrorCodeException(String message, int errorCode) {
        super(message);
    }
}
