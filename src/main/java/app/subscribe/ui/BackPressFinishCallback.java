package app.subscribe.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.base.subscribe.module.login.ALiLoginActivity;
import com.base.subscribe.module.product.MultProductFragment;

/**
 * Back press closes the login activity and reports a cancelled result; on the multi-product page
 * it closes the page once closing is allowed, through the exit dialog when that is enabled.
 */
public final class BackPressFinishCallback extends OnBackPressedCallback  {

    public final ALiLoginActivity activity;
    public final MultProductFragment fragment;

    public BackPressFinishCallback(ALiLoginActivity activity) {

        super(true);
        this.activity = activity;
        this.fragment = null;

    }

    public BackPressFinishCallback(MultProductFragment fragment) {
        super(true);
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {

        if (fragment != null) {
            // Back does nothing until the close countdown ends (or a network error allows closing).
            if (fragment.mIsCanClose) {
                if (fragment.isShowExitDetainmentDialog()) {
                    fragment.tryShowExitDialog();
                } else {
                    fragment.requireActivity().finish();
                }
            }
            return;
        }
        Activity activity = this.activity;
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();

    }

}
