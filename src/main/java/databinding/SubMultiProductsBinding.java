/*
 * Holds references to the views of a layout whose root is a ConstraintLayout: a login button, a
 * user group with its head image and name, a banner, descriptions, a renewal price, a protocol
 * text and two radio buttons. There is no inflate or bind here, so whoever calls the public
 * constructor must already have found every view. getRoot returns the stored root.
 */
package databinding;

import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixrivia.pay.view.BannerView;
import com.ixrivia.pay.view.FontTextView;

public final class SubMultiProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView btnLogin;

  /**
   * A ConstraintLayout Group shares its visibility with the views it references, so hiding this
   * one hides all of them at once.
   */
  @NonNull
  public final Group groupUser;

  @NonNull
  public final ShapeableImageView headImg;

  @NonNull
  public final TextView paySubDesc;

  @NonNull
  public final RadioButton rbAliPay;

  @NonNull
  public final RadioButton rbWxPay;

  @NonNull
  public final BannerView subPageBannerView;

  @NonNull
  public final AppCompatTextView subRenewalPrice;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView vipDesc;

  public SubMultiProductsBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView btnLogin, @NonNull Group groupUser, @NonNull ShapeableImageView headImg, @NonNull TextView paySubDesc, @NonNull RadioButton rbAliPay, @NonNull RadioButton rbWxPay, @NonNull BannerView subPageBannerView, @NonNull AppCompatTextView subRenewalPrice, @NonNull TextView tvProtocol, @NonNull TextView username, @NonNull TextView vipDesc) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.groupUser = groupUser;
    this.headImg = headImg;
    this.paySubDesc = paySubDesc;
    this.rbAliPay = rbAliPay;
    this.rbWxPay = rbWxPay;
    this.subPageBannerView = subPageBannerView;
    this.subRenewalPrice = subRenewalPrice;
    this.tvProtocol = tvProtocol;
    this.username = username;
    this.vipDesc = vipDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
