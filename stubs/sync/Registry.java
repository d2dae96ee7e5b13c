// Stand-in for a library-internal type (a registry of pending and active entries); only the members DeferredAction uses.
package sync;

import java.util.Set;

public class Registry {
    public Owner owner;
    public Set<Object> pending;
    public Set<Object> active;

    public static class Owner {
        public Object lock;
    }
}
