/*
 * An interface with no methods; DefaultListener implements it without adding anything.
 */
package pay.api.callbacks;

public interface Listener {
  public static class DefaultListener implements Listener {}
}
