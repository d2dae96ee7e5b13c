/*
 * Turns a JSON response body into the type a caller asks for. String reads a message field, Void
 * yields null, and any other Class is created through its public no-argument constructor and
 * filled by its own fromJson. Exceptions from each step are wrapped in ResponseParseException with
 * the cause attached, and the outer catch rethrows unchecked.
 */
package app.auth.internal;

import android.text.TextUtils;

import java.lang.reflect.Type;

import authapi.MessageResponse;

public class JsonResponseParser {
    public static Object parseResponse(String str, Type cls) {
        try {
            if (cls == String.class) {
                try {
                    MessageResponse messageResponse = new MessageResponse();
                    messageResponse.parse(str);
                    // The double negation is a plain isEmpty check, so a missing or empty message
                    // field is treated as a failed parse.
                    if (!!TextUtils.isEmpty(messageResponse.message)) {
                        throw new ResponseParseException(String.valueOf(str).length() != 0 ? "No error message: ".concat(String.valueOf(str)) : new String("No error message: "));
                    }
                    return messageResponse.message;
                } catch (Exception e10) {
                    throw new ResponseParseException(String.valueOf(e10.getMessage()).length() != 0 ? "Json conversion failed! ".concat(String.valueOf(e10.getMessage())) : new String("Json conversion failed! "), e10);
                }
            } else if (cls == Void.class) {
                return null;
            } else {
                JsonResponse jsonResponse;
                try {
                    // getConstructor finds only public no-argument constructors. A Type that is
                    // not a Class, such as a parameterized type, fails the cast here and is also
                    // reported as an instantiation failure.
                    jsonResponse = (JsonResponse) ((Class) cls).getConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (Exception e12) {
                    throw new ResponseParseException(String.valueOf(cls).length() != 0 ? "Instantiation of JsonResponse failed! ".concat(String.valueOf(cls)) : new String("Instantiation of JsonResponse failed! "), e12);
                }
                try {
                    return jsonResponse.fromJson(str);
                } catch (Exception e11) {
                    throw new ResponseParseException(String.valueOf(e11.getMessage()).length() != 0 ? "Json conversion failed! ".concat(String.valueOf(e11.getMessage())) : new String("Json conversion failed! "), e11);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable unchanged, so a checked exception reaches the caller
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is converted at run time. Declaring a
        // RuntimeException return only lets callers write throw, so the compiler treats the path
        // as ending.
        throw (T) thrown;
    }
}
