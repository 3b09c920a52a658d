/*
 * Countdown callbacks for the multi-product page. Start shows "3" and each tick shows the whole
 * seconds left. Finish marks the page closable, hides the countdown and shows the close icon only
 * when isShowCloseIcon is set.
 */
package app.subscribe.ui;

import android.view.View;

import com.base.subscribe.module.product.MultProductFragment;
import com.base.subscribe.utils.MyCountDownTimer;

public final class MultProductCountDownCallback extends MyCountDownTimer.DefaultTimerCallBack {

    public final MultProductFragment fragment;

    public MultProductCountDownCallback(MultProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {

        fragment.mIsCanClose = true;
        fragment.getViewBinding().countDownText.setVisibility(View.GONE);
        fragment.getViewBinding().closeIcon.setVisibility(fragment.isShowCloseIcon ? View.VISIBLE : View.GONE);

    }

    @Override
    public final void onStart(long millisUntilFinished) {

        super.onStart(millisUntilFinished);
        fragment.getViewBinding().countDownText.setText("3");

    }

    @Override
    public final void onTick(long millisUntilFinished) {

        // Integer division truncates, so 2500 ms shows 2.
        fragment.getViewBinding().countDownText.setText(String.valueOf(millisUntilFinished / 1000));

    }

}
