/*
 * Input filter that rejects inserted text made only of whitespace and keeps every other edit as
 * typed.
 */
package app.login.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter2 implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence charSequence,
                               int start,
                               int end,
                               Spanned spanned,
                               int dstart,
                               int dend) {
        boolean isBlank = false;
        if (charSequence != null &&
            StringsKt.isBlank(charSequence)) {
            isBlank = true;
        }
        // Returning "" replaces the insertion with nothing, and null keeps it. Typing " " is
        // blocked, while "a b" is not blank and stays.
        return isBlank ? "" : null;
    }

}
