// Stand-in for a library-internal type (unidentified minified model); no members are used.
package k5;

public class e_2 {
}
