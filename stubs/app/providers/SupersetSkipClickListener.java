// Stand-in for a library-internal type (firebase-abt's analytics connector); no members are used.
package app.providers;

public interface SupersetSkipClickListener {
}
