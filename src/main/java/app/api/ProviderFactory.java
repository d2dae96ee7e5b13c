/*
 * Provider whose constructor picks one of two jobs for get(). Kind 0 builds a
 * DataCollectionConfigStorage from a FirebaseApp and Context. Kind 1 submits a ScheduledTask for a
 * request to the scheduler's executor. Both modes share the owner and context fields, and get()
 * casts them back according to kind.
 */
package app.api;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

import tasks.ScheduledTask;
import tasks.TaskRequest;
import tasks.TaskScheduler;

public final class ProviderFactory implements Provider {
    public final Object context;
    public final int kind;
    public final Object owner;

    public ProviderFactory(FirebaseApp app, Context context) {
        this.kind = 0;
        this.owner = app;
        this.context = context;
    }

    public ProviderFactory(TaskRequest request, TaskScheduler scheduler) {
        this.kind = 1;
        this.owner = request;
        this.context = scheduler;
    }

    @Override
    public final Object get() {
        // Any kind other than 0 takes the task branch. The casts hold only because each
        // constructor pairs its kind with matching argument types. Each call builds a new storage
        // or submits a new task.
        switch (kind) {
            case 0:
                FirebaseApp app = (FirebaseApp) owner;
                Context appContext = (Context) context;
                return new DataCollectionConfigStorage(appContext, app.getPersistenceKey(), app.get(Publisher.class));
            default:
                TaskRequest request = (TaskRequest) owner;
                TaskScheduler scheduler = (TaskScheduler) context;
                return scheduler.executor.submit(new ScheduledTask(scheduler, request));
        }
    }
}
