/*
 * Holds the views of the no-SMS login page, with a PlHideBordView as root, the title, close and
 * agree views and four login-entry rows. The public constructor takes views already found, and
 * getRoot returns the root.
 */
package loginui;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.callaren.phonelogin.widget.PlHideBordView;

/** Binding of pl_frag_no_sms. */
public final class NoSmsLayoutBinding implements ViewBinding {
    public final PlHideBordView root;
    public final AppCompatTextView agreeInfo;
    public final AppCompatImageView close;
    public final LinearLayout llGoAliLogin;
    public final LinearLayout llGoHonorLogin;
    public final LinearLayout llGoHwLogin;
    public final LinearLayout llGoWxLogin;
    public final AppCompatImageView multipleIvAgree;
    /**
     * This does not get its own view: it always points at the same object as multipleIvAgree.
     */
    public final AppCompatImageView selectedTab;
    public final AppCompatTextView tvTitle;

    /**
     * The constructor takes nine views for ten fields, because selectedTab is filled from the
     * multipleIvAgree argument.
     */
    public NoSmsLayoutBinding(PlHideBordView root, AppCompatTextView agreeInfo, AppCompatImageView close,
            LinearLayout llGoAliLogin, LinearLayout llGoHonorLogin, LinearLayout llGoHwLogin,
            LinearLayout llGoWxLogin, AppCompatImageView multipleIvAgree, AppCompatTextView tvTitle) {
        this.root = root;
        this.agreeInfo = agreeInfo;
        this.close = close;
        this.llGoAliLogin = llGoAliLogin;
        this.llGoHonorLogin = llGoHonorLogin;
        this.llGoHwLogin = llGoHwLogin;
        this.llGoWxLogin = llGoWxLogin;
        this.multipleIvAgree = multipleIvAgree;
        // Because the two fields share one view, a change made through either one shows in the
        // other.
        this.selectedTab = multipleIvAgree;
        this.tvTitle = tvTitle;
    }

    @Override
    public PlHideBordView getRoot() {
        return root;
    }
}
