/*
 * One-shot layout listener for PlVerifyInputFrag: after the first layout it detaches itself,
 * stores the container height plus 20 dp as the area height, and lets the fragment adjust the
 * binding's heights.
 */
package app.login.ui;

import android.view.ViewTreeObserver;

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;

public final class VerifyInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PlVerifyInputBinding owner;
    public final PlVerifyInputFrag fragment;

    public VerifyInputLayoutListener(PlVerifyInputFrag fragment, PlVerifyInputBinding owner) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.owner.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // For example a 300 px container on a screen where 20 dp is 60 px gives 360.
        fragment.setAreaHeight( UiUtils.dpToPx(20.0F) + this.owner.container.getHeight());
        fragment.adjustLayoutHeights(this.owner);
    }
}
