// Stand-in for a library-internal type (minified Firebase Auth model); only the members the project files use.
package z3;

public class sa {

}
