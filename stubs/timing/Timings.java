// Stand-in for a library-internal type (Crashlytics settings data); no members are used.
package timing;

public class Timings {
}
