// Stand-in for a library-internal type (Crashlytics settings data); no members are used.
package app.model;

public class SnapshotSource {
}
