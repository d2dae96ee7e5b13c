// Stand-in for a library-internal type (Firebase Auth's background token refresher); only its logger is used.
package tokens;

import com.google.android.gms.common.logging.Logger;

public class TokenRefresher {
    public static Logger logger;
}
