// Stand-in for a library-internal type (Firebase Auth's error-message-to-Status mapper).
package status;

import com.google.android.gms.common.api.Status;

public class ImageLoader {
    public static Status toStatus(String message) {
        return null;
    }
}
