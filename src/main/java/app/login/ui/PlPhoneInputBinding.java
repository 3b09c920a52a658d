/*
 * Holds the views of the phone number input page; the constructor takes twenty views and fills
 * twenty-five fields, because five fields are second names for a view already passed in. Both
 * names of such a pair refer to one object, so a change made through either shows on the same
 * view.
 */
package app.login.ui;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.callaren.phonelogin.widget.PlHideBordView;

/** Binding of pl_frag_input_phone_layout. */
public final class PlPhoneInputBinding implements ViewBinding {
    /**
     * root and rootView arrive as separate parameters of the same type, so the order of the first
     * and sixteenth arguments decides which one is returned as the root.
     */
    public final PlHideBordView root;
    public final AppCompatTextView agreeInfo;
    public final AppCompatTextView btnGetPhone;
    public final AppCompatTextView btnNext;
    public final AppCompatImageView close;
    public final ConstraintLayout csBottomRoot;
    public final ConstraintLayout bottomBar;
    public final AppCompatEditText etInputPhone;
    public final AppCompatImageView ivClearInput;
    public final LinearLayout llGoAliLogin;
    public final LinearLayout llGoHonorLogin;
    public final LinearLayout llGoHwLogin;
    public final LinearLayout llGoWxLogin;
    public final LinearLayout llInputArea;
    public final LinearLayout llInputPhoneArea;
    public final LinearLayout inputArea;
    public final LinearLayout llPhoneParent;
    public final AppCompatImageView multipleIvAgree;
    public final AppCompatImageView selectedTab;
    public final PlHideBordView rootView;
    public final PlHideBordView phoneRoot;
    public final AppCompatTextView tvPhoneInfo;
    public final AppCompatTextView tvPrefix;
    public final AppCompatTextView tvTitle;
    public final View viewHolder;

    public PlPhoneInputBinding(PlHideBordView root, AppCompatTextView agreeInfo, AppCompatTextView btnGetPhone,
            AppCompatImageView close, ConstraintLayout csBottomRoot, AppCompatEditText etInputPhone,
            AppCompatImageView ivClearInput, LinearLayout llGoAliLogin, LinearLayout llGoHonorLogin,
            LinearLayout llGoHwLogin, LinearLayout llGoWxLogin, LinearLayout llInputArea,
            LinearLayout llInputPhoneArea, LinearLayout llPhoneParent, AppCompatImageView multipleIvAgree,
            PlHideBordView rootView, AppCompatTextView tvPhoneInfo, AppCompatTextView tvPrefix,
            AppCompatTextView tvTitle, View viewHolder) {
        this.root = root;
        this.agreeInfo = agreeInfo;
        this.btnGetPhone = btnGetPhone;
        // btnNext is btnGetPhone under another name.
        this.btnNext = btnGetPhone;
        this.close = close;
        this.csBottomRoot = csBottomRoot;
        // bottomBar is the same view as csBottomRoot.
        this.bottomBar = csBottomRoot;
        this.etInputPhone = etInputPhone;
        this.ivClearInput = ivClearInput;
        this.llGoAliLogin = llGoAliLogin;
        this.llGoHonorLogin = llGoHonorLogin;
        this.llGoHwLogin = llGoHwLogin;
        this.llGoWxLogin = llGoWxLogin;
        this.llInputArea = llInputArea;
        this.llInputPhoneArea = llInputPhoneArea;
        // inputArea is llInputPhoneArea, not llInputArea.
        this.inputArea = llInputPhoneArea;
        this.llPhoneParent = llPhoneParent;
        this.multipleIvAgree = multipleIvAgree;
        // selectedTab is the same image view as multipleIvAgree.
        this.selectedTab = multipleIvAgree;
        this.rootView = rootView;
        // phoneRoot aliases rootView; both stay distinct from root unless the caller passes one
        // view for both parameters.
        this.phoneRoot = rootView;
        this.tvPhoneInfo = tvPhoneInfo;
        this.tvPrefix = tvPrefix;
        this.tvTitle = tvTitle;
        this.viewHolder = viewHolder;
    }

    /**
     * getRoot returns root, not rootView, and its PlHideBordView return type saves callers a cast.
     */
    @Override
    public PlHideBordView getRoot() {
        return root;
    }
}
