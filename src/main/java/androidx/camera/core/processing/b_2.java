/*
 * Deferred task with an opcode, a target and an argument. Opcode 0 passes a surface output to
 * DefaultSurfaceProcessor.a. Opcode 1 hands a Runnable to DispatchQueue.a. Any other opcode
 * delivers a JSONObject to an HTTP task's result callback.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.lifecycle.DispatchQueue;

import app.track.HttpTask;

import org.json.JSONObject;

public final class b_2 implements Runnable {
    //Task type
    public final int a;

    //Task context
    public final Object b;
    public final Object c;

    public b_2(int opcode, Object target, Object argument) {
        this.a = opcode;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) b;
                SurfaceOutput surfaceOutput = (SurfaceOutput) c;
                DefaultSurfaceProcessor.a(processor, surfaceOutput);
                break;
            }
            case 1: {
                DispatchQueue queue = (DispatchQueue) b;
                Runnable runnable = (Runnable) c;
                DispatchQueue.a(queue, runnable);
                break;
            }
            // The callback field is read when run executes, not when the task is built, so it must
            // be set on the task by then.
            default: {
                HttpTask task = (HttpTask) b;
                JSONObject head = (JSONObject) c;
                task.callback.onResult(head);
            }
        }
    }
}
