// Stand-in for a library-internal type (firebase-abt's per-origin entry); no members are used.
package entries;

public class Entry {
}
