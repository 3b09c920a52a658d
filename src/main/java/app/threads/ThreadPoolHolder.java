/*
 * Holds process-wide executors and main-thread posting. A static initializer builds the shared
 * pool. It has core threads equal to the CPU count, a ceiling of 128, a two-slot queue,
 * background-priority named threads, and a handler that widens the ceiling on rejection. A
 * separate single-thread executor is also exposed. postToMain runs a task inline when the caller
 * is on the main thread and posts it to a main-looper Handler otherwise.
 */
package app.threads;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理对象
 * */
public final class ThreadPoolHolder {
    /**
     * Starts null and is assigned by the static block below, which runs after this initializer in
     * textual order; the rejection handler null-checks it.
     */
    public static ThreadPoolExecutor threadPool = null;
    public static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    static {
        //核心线程数, 等于CPU核数 equals to cpu cores;
        int corePoolSize = Runtime.getRuntime().availableProcessors();
        //非核心线程最大允许空闲时间为 5 秒 5 seconds when idle;
        //任务队列容量为2, 队列满时创建新线程, 直到线程数达到最大线程数;
        BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(2);
        //自定义线程创建工厂
        ThreadFactory threadFactory = new NamedThreadFactory();
        //拒绝策略, 当有任务被拒绝时, 将最大线程数增加10;
        RejectedExecutionHandler rejectedExecutionHandler = new ExpandingRejectedHandler();
        // On 8 cores: 8 busy threads plus 2 queued tasks fill the pool, so the 11th task starts a
        // ninth thread. The 131st, arriving with 128 threads busy and the queue full, is rejected
        // and raises the ceiling to 138.
        threadPool =  new ThreadPoolExecutor(corePoolSize, 128, 5,
                TimeUnit.SECONDS,taskQueue, threadFactory, rejectedExecutionHandler);
    }

    /**
     * 线程工厂, 线程以 new_thread_ 加序号命名, 并以后台优先级运行
     * */
    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Wraps each worker's task so that the new thread sets its own priority first, since
         * Process.setThreadPriority with one argument applies to the calling thread.
         */
        public static final class PriorityRunnable implements Runnable {
            public Runnable task = null;
            public int priority = 0;

            public PriorityRunnable(@NonNull Runnable task, int priority) {
                this.task = task;
                this.priority = priority;
            }

            @Override
            public final void run() {
                android.os.Process.setThreadPriority(priority);
                task.run();
            }
        }
        /**
         * Starts at 1, so threads are named new_thread_1, new_thread_2 and so on; it is atomic
         * because newThread may be called from several threads at once.
         */
        public final AtomicInteger threadCounter = new AtomicInteger(1); //线程计数器
        public int threadPriority = 0;

        public NamedThreadFactory() {
            this.threadPriority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
        }

        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(new PriorityRunnable(r, threadPriority), "new_thread_" + threadCounter.getAndIncrement());
        }
    }

    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread loads this
     * class.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 提交任务到主线程, 已在主线程时直接执行
     * */
    public static void postToMain(@NonNull Runnable call) {
        // Compares the current thread with the main looper's thread; on a match the task finishes
        // before postToMain returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            call.run();
        } else {
            // From any other thread the call only enqueues the task and returns at once, so the
            // caller must not expect it to have run yet.
            mainHandler.post(call);
        }
    }
}
