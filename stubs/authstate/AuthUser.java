// Stand-in for a library-internal type (Firebase Auth's internal user, a FirebaseUser); only the members the project files use.
package authstate;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import l6.d0_2;
import l6.i0_2;

public class AuthUser extends FirebaseUser {
    public d0_2 info;
    public i0_2 o;
    public boolean p;
    public String q;

    public AuthUser(FirebaseApp app, List<?> userInfos) {
        super(null, null, null);
    }

    public void U(List<?> factors) {
    }
}
