package app.subscribe.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.base.subscribe.module.login.ALiLoginActivity;

/**
 * Back press closes the login activity and reports a cancelled result.
 */
public final class BackPressFinishCallback extends OnBackPressedCallback  {

    public final ALiLoginActivity activity;

    public BackPressFinishCallback(ALiLoginActivity activity) {

        super(true);
        this.activity = activity;

    }

    @Override
    public final void handleOnBackPressed() {

        Activity activity = this.activity;
        // 0 equals Activity.RESULT_CANCELED.
        activity.setResult(0);
        activity.finish();

    }

}
