// Stand-in for a library-internal type (a GMS sign-in client listener); no members are used.
package app.accounts;

public interface Logger {
}
