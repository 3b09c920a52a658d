package app.login.ui;

import android.app.Activity;
import android.view.View;

/**
 * Opens the note login screen from the login page's activity.
 */
public final class NoteLoginClickListener implements View.OnClickListener {
    public final LoginViewDelegate page;

    public NoteLoginClickListener(LoginViewDelegate page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Only the activity is supplied here. Every other launch option keeps its default.
        Activity activity = page.configLoader.activity;
        NoteLoginLauncher.INSTANCE.startNoteLogin(activity);
    }
}
