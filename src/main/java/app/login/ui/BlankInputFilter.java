/*
 * InputFilter that drops any inserted text made only of whitespace.
 */
package app.login.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source == null) {
            return null;
        } else {
            boolean blank = StringsKt.isBlank(source);
            // An empty string replaces the inserted text while null keeps it; for example typing a
            // single space is dropped but pasting "a b" is kept.
            return blank ? "" : null;
        }
    }

}
