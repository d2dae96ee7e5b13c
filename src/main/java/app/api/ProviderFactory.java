package app.api;

import android.content.Context;

import dependency.Dependency;
import provider.Provider;
import storage.ContextStorage;
import tasks.ScheduledTask;
import tasks.TaskRequest;
import tasks.TaskScheduler;

/**
 * One provider for two products; kind records which constructor ran and decides how get() casts
 * owner and context.
 */
public final class ProviderFactory implements Provider {
    public final Object context;
    public final int kind;
    public final Object owner;

    public ProviderFactory(com.google.firebase.a_2 app, Context context) {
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
        // Kind 0 builds a ContextStorage from the app and its context. Any other kind submits a
        // ScheduledTask to the scheduler's executor and returns what submit gives back.
        switch (kind) {
            case 0:
                com.google.firebase.a_2 app = (com.google.firebase.a_2) owner;
                Context appContext = (Context) context;
                return new ContextStorage(appContext, app.e(), app.d.a(Dependency.class));
            default:
                TaskRequest request = (TaskRequest) owner;
                TaskScheduler scheduler = (TaskScheduler) context;
                int flags = TaskRequest.FLAGS;
                return scheduler.executor.submit(new ScheduledTask(scheduler, request));
        }
    }
}
