/*
 * ProductAction variant carrying a single boolean that is fixed at construction.
 */
package app.subscribe.ui;

public final class BooleanContextElement extends ProductAction {
    public final boolean enabled;

    public BooleanContextElement(boolean enabled) {
        this.enabled = enabled;
    }

}
