// Stand-in for a library-internal type (Firebase Auth's call callback that stores the signed-in user).
package authstate;

import com.google.firebase.auth.FirebaseUser;

import z3.na;

public interface ResultListener {
    void updateUser(na token, FirebaseUser user);
}
