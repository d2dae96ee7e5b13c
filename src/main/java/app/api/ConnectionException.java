/*
 * ApiException subtype that only forwards its message, which ApiException requires to be
 * non-empty.
 */
package app.api;

public class ConnectionException extends ApiException {

    public ConnectionException(String message) {
        super(message);
    }
}
