/*
 * Formats the result activity's code, memo and text into one string, stores it in the binding and
 * releases a latch.
 */
package pay.util;

import com.alipay.sdk.app.AlipayResultActivity;

import java.util.concurrent.CountDownLatch;

public final class ResultCallback implements AlipayResultActivity.a_2 {
    public final LoginDialogBinding binding;
    public final CountDownLatch latch;

    public ResultCallback(LoginDialogBinding binding, CountDownLatch countDownLatch) {
        this.binding = binding;
        latch = countDownLatch;
    }

    @Override
    public final void a(int resultCode, String memo, String resultText) {
        String result = com.google.gson.internal.b_2.c(resultCode, memo, resultText);
        // Stored before countDown, so a thread returning from latch.await sees payResult already
        // set.
        binding.payResult = result;
        latch.countDown();
    }
}
