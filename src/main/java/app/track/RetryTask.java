package app.track;

/** 重试 AppLog 配置拉取 */

public final class RetryTask implements Runnable {
    /**
     * retryCount is the stored count at the time of scheduling, passed to runRetry unchanged.
     */
    public final AppLogLoader loader;
    public final int retryCount;

    public RetryTask(AppLogLoader loader, int retryCount) {
        this.loader = loader;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        // 已就绪则立即重试，否则存入 pendingRetry 等待后续执行
        if (BaseConfigLoader.ready) loader.runRetry(retryCount);
        else loader.pendingRetry = new DelayedRetry(loader, retryCount);
    }

}
