package androidx.camera.video;

import androidx.camera.extensions.c_2;
import androidx.camera.video.internal.encoder.Encoder;

import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import java.util.UUID;

import client.DispatcherClient;

/**
 * a chooses the action: 0 passes b and c to Recorder.e, and any other value sends b as an
 * ApiRequest with c as its callback.
 */
public final class d_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    @Override
    public final void run() {
        int type = this.a;
        Object argument = this.c;
        Object target = this.b;
        switch (type) {
            case 0:
                Recorder.e((Recorder) target, (Encoder) argument);
                return;
            default:
                ApiRequest request = (ApiRequest) target;
                APICallback callback = (APICallback) argument;
                boolean ready = DispatcherClient.dispatcherReady;
                // Tag the request with a unique sequence id and keep its callback until the result arrives
                StringBuilder sb = new StringBuilder();
                // The id has the shape <uuid>-<millis>-<request hash>-<callback hash>.
                sb.append(UUID.randomUUID().toString());
                sb.append("-");
                sb.append(System.currentTimeMillis());
                sb.append("-");
                sb.append(request.hashCode());
                sb.append("-");
                // A null callback leaves the id ending in "-". Null is still stored, so the later
                // result finds nothing to post.
                if (callback != null) {
                    sb.append(callback.hashCode());
                }
                String seq = sb.toString();
                request.setSeq(seq);
                // The callback is registered before doApiRequest, so a result arriving at once
                // still finds it.
                DispatcherClient.pendingCallbacks.put(seq, callback);
                DispatcherClient.dispatcher.doApiRequest(
                        request, new c_2(seq));
                return;
        }
    }

    public d_2(int type, Object target, Object argument) {
        this.a = type;
        this.b = target;
        this.c = argument;
    }
}
