// Stand-in for a library-internal type (minified Firebase Auth callbacks subclass); only the method AuthCallbackStub calls.
package app.auth.internal;

public abstract class d1_2 extends AuthCallbackStub {
    public abstract void l(String first, String second, String third, String fourth);
}
