/*
 * Serves as the shared pool's rejection handler. On a rejection it raises ThreadPoolHolder's
 * thread ceiling, resubmits the task to the executor that rejected it and then logs the new size.
 */
package app.threads;

import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务被拒绝时, 将共享线程池的最大线程数增加10, 再把任务交给原线程池执行
 * */
public final class ExpandingRejectedHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        ThreadPoolExecutor threadPoolExecutor = ThreadPoolHolder.threadPool;
        // Stays 0 when the holder's pool is null; the task is still resubmitted and the log then
        // reports 0.
        int newMaximumPoolSize = 0;
        if (threadPoolExecutor != null) {
            newMaximumPoolSize = threadPoolExecutor.getMaximumPoolSize() + 10;
            threadPoolExecutor.setMaximumPoolSize(newMaximumPoolSize);
        }
        // When the rejecting executor is the shared pool, the higher ceiling lets it start a new
        // thread for the task; for example, a ceiling of 128 becomes 138.
        executor.execute(r);
        AmJointLog.d("MultipleExecutor", "setMaximumPoolSize:$newMaximumPoolSize = " + newMaximumPoolSize);
    }
}
