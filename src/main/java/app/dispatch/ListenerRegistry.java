/*
 * Keeps a process-wide list of cache/listener registrations in priority order. register adds an
 * entry and re-sorts the list before releasing the write lock, so a thread that takes readLock
 * never sees a half-updated list.
 */
package app.dispatch;

import anetwork.channel.cache.Cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 进行注册
 */
public final class ListenerRegistry {
    public static final ArrayList registrations = new ArrayList();
    public static final ReentrantReadWriteLock.ReadLock readLock;
    public static final ReentrantReadWriteLock.WriteLock writeLock;

    static {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }

    public static void register(final anet.channel.b.a_2 cache, final Listener listener) {
        writeLock.lock();
        try {
            registrations.add(new Registration(cache,listener));
            // Every Registration has priority 1, so compareTo returns 0 for every pair.
            // Collections.sort is stable, so the list stays in insertion order.
            Collections.sort(registrations);
        } finally {
            writeLock.unlock();
        }
    }

    public static final class Registration implements Comparable {
        public final Cache cache;
        public final Listener listener;
        public final int priority;

        public Registration(final anet.channel.b.a_2 cache, final Listener listener) {
            this.cache = cache;
            this.listener = listener;
            this.priority = 1;
        }

        @Override
        public final int compareTo(final Object o) {
           // Sorts in ascending order, so lower priority values come earlier in registrations.
           return priority - ((Registration) o).priority;
        }
    }
}
