// Stand-in for a library-internal type (R8-merged lambdas: the auth calls' RemoteCall, Worker's callback and fetch continuation).
package remote;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.internal.a_2;

import app.auth.internal.AuthServiceClient;
import app.auth.internal.WorkoutExerciseStore;
import app.builders.Worker;

public class RemoteCallRunner implements RemoteCall<AuthServiceClient, TaskCompletionSource<Object>>, SuccessContinuation<Object, Object> {
    public RemoteCallRunner(WorkoutExerciseStore<?, ?> store) {
    }

    public RemoteCallRunner(Worker worker) {
    }

    public RemoteCallRunner(a_2.a_3 fetchResponse) {
    }

    @Override
    public void accept(AuthServiceClient client, TaskCompletionSource<Object> source) {
    }

    @Override
    public Task<Object> then(Object result) {
        return null;
    }
}
