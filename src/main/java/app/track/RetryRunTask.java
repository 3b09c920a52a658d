/*
 * Replays loader.runRetry with the captured count; RetryPostTask stores one as pendingRetry while
 * loaders are not ready.
 */
package app.track;

public final class RetryRunTask implements Runnable {

    public final PromotionPlanLoader loader;
    public final int retryCount;

    public RetryRunTask(PromotionPlanLoader loader, int retryCount) {
        this.loader = loader;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        loader.runRetry(retryCount);
    }
}
