package app.login.ui;

import android.app.Activity;
import android.view.View;

import com.callaren.phonelogin.page.PlNoteLoginActivity;

/**
 * Opens the note login screen from the fragment's activity.
 */
public final class NoteLoginClickListener implements View.OnClickListener {
    public final LoginViewDelegate page;

    public NoteLoginClickListener(LoginViewDelegate page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Only the activity is supplied here. Every other launch option keeps its default.
        NoteLoginLauncher launcher = PlNoteLoginActivity.Companion;
        Activity activity = page.fragment.activity;
        // 6 marks the parameters left at their defaults
        NoteLoginLauncher.launchDefault(launcher, activity, 6);
    }
}
