// Stand-in for a library-internal type (minified Firebase Auth user metadata); only its constructor is used.
package l6;

public class i0_2 {
    public i0_2(long first, long second) {
    }
}
