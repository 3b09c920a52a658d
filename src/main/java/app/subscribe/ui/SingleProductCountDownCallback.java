/*
 * Countdown callbacks for the single-product page, and each one tolerates a null binding. Start
 * shows "3" and each tick shows the whole seconds left. Finish marks the page closable, hides the
 * countdown text and shows the close view.
 */
package app.subscribe.ui;

import android.view.View;
import android.widget.TextView;

import com.base.subscribe.module.product.SingleProductFragment;
import com.base.subscribe.utils.MyCountDownTimer;

public final class SingleProductCountDownCallback extends MyCountDownTimer.DefaultTimerCallBack {

    public final SingleProductFragment fragment;

    public SingleProductCountDownCallback(SingleProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ProductBinding binding = fragment.mBinding;
        TextView textView = binding != null ? binding.countDownText : null;

        if (textView != null) {
            // Integer division truncates, so 1999 ms shows 1.
            textView.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

    @Override
    public final void onFinish() {
        // The flag is set before any view access, so closing is allowed even when the binding is
        // already null.
        fragment.mIsCanClose = true;

        ProductBinding binding = fragment.mBinding;
        View countDownView = binding != null ? binding.countDownText : null;

        if (countDownView != null) {
            countDownView.setVisibility(View.GONE);
        }

        // The binding is read again from the fragment here instead of reusing the earlier value.
        binding = fragment.mBinding;
        View closeView = binding != null ? binding.closeView : null;
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onStart(long millisUntilFinished) {
        super.onStart(millisUntilFinished);

        ProductBinding binding = fragment.mBinding;
        TextView countDownText = binding != null ? binding.countDownText : null;

        if (countDownText != null) {
            countDownText.setText("3");
        }
    }
}
