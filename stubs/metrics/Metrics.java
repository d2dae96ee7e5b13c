// Stand-in for a library-internal type (Crashlytics settings data); no members are used.
package metrics;

public class Metrics {
}
