/*
 * Contract for objects that render themselves as JSON text and may fail with JSONException.
 */
package app.auth.internal;

import org.json.JSONException;

public interface JsonSerializable {
    String toJson() throws JSONException;
}
