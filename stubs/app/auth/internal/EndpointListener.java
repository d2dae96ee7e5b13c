// Stand-in for a library-internal type (a Firebase Auth endpoint listener); no members are used.
package app.auth.internal;

public interface EndpointListener {
}
