// Stand-in for a library-internal type (Crashlytics' stack-trace trimmer, named in Worker).
package stacktrace;

public interface Mapper {
    StackTraceElement[] map(StackTraceElement[] stackTrace);
}
