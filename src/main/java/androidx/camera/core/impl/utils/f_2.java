/*
 * Holds an opcode, a target and an argument as a deferred task; opcode 0 hands a Runnable and a
 * CountDownLatch to Threads.a.
 */
package androidx.camera.core.impl.utils;


import java.util.concurrent.CountDownLatch;


public final class f_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;
    public final Object c;

    public f_2(int opcode, Object target, Object argument) {
        this.a = opcode;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        // There is a single case and no default, so every opcode other than 0 is a no-op.
        switch (a) {
            case 0: {
                Runnable once = (Runnable) b;
                CountDownLatch countDownLatch = (CountDownLatch) c;
                Threads.a(once, countDownLatch);
                break;
            }
        }
    }
}
