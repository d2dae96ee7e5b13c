// Stand-in for a library-internal type (the base of Firebase Auth's API call objects); only the members the project files use.
package app.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

import authstate.ResultListener;
import z3.ea_2;
import z3.na;

public abstract class WorkoutExerciseStore<R, C extends ResultListener> {
    public FirebaseApp app;
    public FirebaseUser currentUser;
    public C callback;
    public ResultHandler resultHandler;
    public na tokenResponse;
    public ea_2 accountResponse;
    public boolean resultSet;

    public WorkoutExerciseStore(int kind) {
    }

    public abstract String getPrimaryHashTag();

    public abstract TaskApiCall<AuthServiceClient, R> buildRequest();

    public abstract void processResponse();

    public interface ResultHandler {
        void setResult(Object result, Status status);
    }
}
