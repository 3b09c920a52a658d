/*
 * One-shot layout listener that, after the first global layout, passes the measured heights of the
 * input area and bottom bar to PlPhoneInputFrag and asks it to recompute the area height.
 */
package app.login.ui;

import android.view.ViewTreeObserver;

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

public final class PhoneInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PlPhoneInputBinding owner;
    public final PlPhoneInputFrag fragment;

    public PhoneInputLayoutListener(PlPhoneInputFrag fragment, PlPhoneInputBinding owner) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layouts do not run this again; it must have been added to
        // inputArea's observer for the removal to take effect.
        owner.inputArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Heights are read after layout because before it they are 0.
        fragment.setAreaHeight(owner.inputArea.getHeight());
        fragment.setBottomHeight(owner.bottomBar.getHeight());
        fragment.changeAreaHeight();
    }
}
