package app.track;

/**
 * Retries a flush after a failed upload.
 */
public final class BehaviorFlushTask implements Runnable {
    @Override
    public void run() {
        ReportDispatcher.scheduleFlush();
    }
}
