// Stand-in for an R8-merged library type that app.format.DateTimeHelper still names; only the members it uses.
package observer;

import event.BreadcrumbEvent;

public interface Observer {
    void onBreadcrumbRegistrationFailed(BreadcrumbEvent breadcrumbEvent);
}
