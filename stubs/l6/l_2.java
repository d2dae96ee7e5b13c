// Stand-in for a library-internal type (minified Firebase Auth token-result factory).
package l6;

import com.google.firebase.auth.GetTokenResult;

public class l_2 {
    public static GetTokenResult a(String token) {
        return null;
    }
}
