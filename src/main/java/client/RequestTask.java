package client;

import com.hihonor.appmarketjointsdk.bean.ApiRequest;
import com.hihonor.appmarketjointsdk.callback.APICallback;

import java.util.UUID;

/**
 * Sends one request to the dispatcher; its callback waits in pendingCallbacks under the request's
 * sequence id.
 */
public final class RequestTask implements Runnable {
    public final ApiRequest request;
    public final APICallback callback;

    public RequestTask(ApiRequest request, APICallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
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
                request, new ResultCallback(seq));
    }
}
