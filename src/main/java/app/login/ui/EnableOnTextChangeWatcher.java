/*
 * TextWatcher that enables the binding's submit button only while the text is non-blank; the
 * before and during change callbacks do nothing.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class EnableOnTextChangeWatcher implements TextWatcher {

    public final PlVerifyInputBinding owner;

    public EnableOnTextChangeWatcher(PlVerifyInputBinding owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable disables the button; otherwise "   " disables it and "1234" enables it.
        String value = (s != null) ? s.toString() : null;
        if (value != null) {
            owner.submitButton.setEnabled(!StringsKt.isBlank(value));
        }
        if (null == value) {
            owner.submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
