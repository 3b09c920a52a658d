package app.track;

/**
 * Handler callback for a delayed retry. If BaseConfigLoader.ready is false, the retry is parked in
 * loader.pendingRetry instead of running now.
 */
public final class RetryPostTask implements Runnable {

    public final PromotionPlanLoader loader;
    public final int retryCount;

    public RetryPostTask(PromotionPlanLoader loader, int retryCount) {
        this.loader = loader;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        if (BaseConfigLoader.ready) {
            loader.runRetry(retryCount);
        } else {
            loader.pendingRetry = new RetryRunTask(loader, retryCount);
        }
    }
}
