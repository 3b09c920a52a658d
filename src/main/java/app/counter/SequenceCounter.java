/*
 * Holds one process-wide AtomicInteger counter, starting at zero and shared through a static
 * field.
 */
package app.counter;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceCounter {

    public final static AtomicInteger counter = new AtomicInteger(0);
}
