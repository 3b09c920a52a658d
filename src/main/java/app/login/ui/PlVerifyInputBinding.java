/*
 * Holds the views of the verification code input page; twelve constructor parameters fill fourteen
 * fields, as submitButton and container repeat views already passed in.
 */
package app.login.ui;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.callaren.phonelogin.widget.PlHideBordView;

/** Binding of pl_frag_input_verify_layout. */
public final class PlVerifyInputBinding implements ViewBinding {
    /**
     * root and rootView are separate parameters of one type, first and eighth, so argument order
     * decides which one getRoot returns.
     */
    public final PlHideBordView root;
    public final AppCompatTextView btnGetSubmit;
    public final AppCompatTextView submitButton;
    public final AppCompatEditText etInputVerify;
    public final AppCompatImageView ivClose;
    public final LinearLayout llInputArea;
    public final LinearLayout llInputVerifyArea;
    public final LinearLayout container;
    public final LinearLayout llVerifyParent;
    public final PlHideBordView rootView;
    public final AppCompatTextView tvPhoneInfo;
    public final AppCompatTextView tvResetGetVerify;
    public final AppCompatTextView tvTitle;
    public final View viewHolder;

    public PlVerifyInputBinding(PlHideBordView root, AppCompatTextView btnGetSubmit, AppCompatEditText etInputVerify,
            AppCompatImageView ivClose, LinearLayout llInputArea, LinearLayout llInputVerifyArea,
            LinearLayout llVerifyParent, PlHideBordView rootView, AppCompatTextView tvPhoneInfo,
            AppCompatTextView tvResetGetVerify, AppCompatTextView tvTitle, View viewHolder) {
        this.root = root;
        this.btnGetSubmit = btnGetSubmit;
        // submitButton is btnGetSubmit under a second name.
        this.submitButton = btnGetSubmit;
        this.etInputVerify = etInputVerify;
        this.ivClose = ivClose;
        this.llInputArea = llInputArea;
        this.llInputVerifyArea = llInputVerifyArea;
        // container is llInputVerifyArea, not llInputArea.
        this.container = llInputVerifyArea;
        this.llVerifyParent = llVerifyParent;
        this.rootView = rootView;
        this.tvPhoneInfo = tvPhoneInfo;
        this.tvResetGetVerify = tvResetGetVerify;
        this.tvTitle = tvTitle;
        this.viewHolder = viewHolder;
    }

    /**
     * Returns root; rootView is only kept as a field.
     */
    @Override
    public PlHideBordView getRoot() {
        return root;
    }
}
