// Stand-in for a library-internal type (a Firebase Auth service response/request model); only the members the project files use.
package model;

public class ValueReply {
    public Object value;
}
