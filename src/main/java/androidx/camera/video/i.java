/*
 * Resolver that keeps a Recorder and a recording record; when CallbackToFutureAdapter attaches a
 * completer, all three go to Recorder.n and its result is returned.
 */
package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class i
        implements CallbackToFutureAdapter.Resolver {
    public final Recorder a;
    public final Recorder.RecordingRecord b;

    public i(Recorder recorder, Recorder.RecordingRecord recordingRecord) {
        this.a = recorder;
        this.b = recordingRecord;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Recorder.n(this.a, completer, this.b);
    }
}
