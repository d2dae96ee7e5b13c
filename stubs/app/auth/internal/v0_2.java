// Stand-in for a library-internal type (minified Firebase Auth client settings).
package app.auth.internal;

public class v0_2 {
}
