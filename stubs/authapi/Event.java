// Stand-in for a library-internal type (a Firebase Auth service request model named in Worker); only the members Worker uses.
package authapi;

public class Event {
    public String token;
}
