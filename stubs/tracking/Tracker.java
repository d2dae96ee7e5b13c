// Stand-in for a library-internal type (an entry tracker); only the members DeferredAction uses.
package tracking;

public class Tracker {
    public static Tracker instance;

    public void release(Object entry) {
    }
}
