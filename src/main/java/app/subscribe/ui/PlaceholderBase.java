/*
 * Abstract base with no members beyond an empty public constructor.
 */
package app.subscribe.ui;

public abstract class PlaceholderBase {

    public PlaceholderBase() {
    }

}
