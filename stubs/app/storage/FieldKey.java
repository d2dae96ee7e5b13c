// Stand-in for a library-internal type (firebase-encoders' field descriptor); no members are used.
package app.storage;

public class FieldKey {
}
