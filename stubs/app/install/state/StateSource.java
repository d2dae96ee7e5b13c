// Stand-in for a library-internal type (a Play Core state holder); only the nested State type is used.
package app.install.state;

public class StateSource {
    public static class State {
    }
}
