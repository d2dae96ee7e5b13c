// Stand-in for a library-internal type (a Firebase Auth service response/request model); only the members the project files use.
package authapi;

public class MessageResponse {
    public String message;

    public void parse(String json) {
    }
}
