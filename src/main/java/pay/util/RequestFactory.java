/*
 * Builds a request envelope from the auth manager's request data, the current time and a stored
 * sequence number. If that fails it falls back to a zeroed envelope, and if that fails too it
 * returns null.
 */
package pay.util;

import android.content.Context;

import device.DeviceUtils;

import payment.AlipayAuthManager;

import request.RequestBody;
import request.RequestEnvelope;

import stat.EventReporter;

public final class RequestFactory {
    public static RequestEnvelope createRequest() {
        RequestEnvelope result;
        try {
            long now = System.currentTimeMillis();
            RequestBody body = new RequestBody(AlipayAuthManager.getInstance().getRequestData());
            Context ctx = AlipayAuthManager.getInstance().context;
            long seq;
            synchronized (EventReporter.SequenceLock.class) {
                seq = EventReporter.SequenceStore.getSequence(ctx, "alipay_cashier_ap_seq_v");
            }
            // The sequence is narrowed to short, so values above 32767 wrap: 70000 becomes 4464.
            result = RequestEnvelope.create("", now, body, (short) seq, new DeviceUtils());
        } catch (Exception ignored) {
            try {
                result = RequestEnvelope.create("", 0L, new RequestBody(""), (short) 0, new DeviceUtils());
            } catch (Exception exc) {
                // Callers must handle null here, when even the fallback envelope cannot be built.
                result = null;
            }
        }
        return result;
    }
}
