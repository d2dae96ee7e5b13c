/*
 * Keeps a single StateSource.State in a final field.
 */
package app.install.state;

public class ListenerState {
  public final StateSource.State state;

  public ListenerState(StateSource.State state) {
    this.state = state;
  }
}
