// Stand-in for a library-internal type (a Firebase Auth endpoint override); no members are used.
package app.auth.internal;

public class EndpointOverride {
}
