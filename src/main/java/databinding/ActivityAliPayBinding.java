/*
 * Holds typed references to the views of an inflated payment page so callers reach them as fields
 * instead of repeated lookups. inflate builds the layout root with no parent and passes it to the
 * private constructor. The constructor fills every field through find, in declaration order. find
 * throws a NullPointerException that names the first absent id, so a partly filled binding is
 * never returned. getRoot hands back the same ConstraintLayout for use as the screen's view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.R;
import com.ixrivia.pay.view.BannerView;

/** Binding of the AliPay page, activity_ali_pay. */
public final class ActivityAliPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final TextView vipManagerBtn;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final FrameLayout product1;

  @NonNull
  public final FrameLayout product2;

  @NonNull
  public final ImageView iconAlipay;

  @NonNull
  public final ImageView payConfirmCheck;

  @NonNull
  public final TextView payConfirmDesc;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView paySubDesc;

  @NonNull
  public final ViewStub paySuccessStub;

  @NonNull
  public final Group groupUser;

  @NonNull
  public final Group vipNotShowGroup;

  /**
   * Each assignment goes through find, so construction stops at the first id the layout lacks; a
   * layout without close_btn fails right after statusBarSpace is found, and no later lookups run.
   */
  private ActivityAliPayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    statusBarSpace = find(rootView, R.id.status_bar_space);
    closeBtn = find(rootView, R.id.close_btn);
    btnLogin = find(rootView, R.id.btn_login);
    headImg = find(rootView, R.id.head_img);
    username = find(rootView, R.id.username);
    vipDesc = find(rootView, R.id.vip_desc);
    vipManagerBtn = find(rootView, R.id.vip_manager_btn);
    bannerView = find(rootView, R.id.banner_view);
    product1 = find(rootView, R.id.product_1);
    product2 = find(rootView, R.id.product_2);
    iconAlipay = find(rootView, R.id.icon_alipay);
    payConfirmCheck = find(rootView, R.id.pay_confirm_check);
    payConfirmDesc = find(rootView, R.id.pay_confirm_desc);
    payBtn = find(rootView, R.id.pay_btn);
    paySubDesc = find(rootView, R.id.paySubDesc);
    paySuccessStub = find(rootView, R.id.pay_success_stub);
    groupUser = find(rootView, R.id.group_user);
    vipNotShowGroup = find(rootView, R.id.vip_not_show_group);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliPayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached root without parent layout params; the cast
    // requires the layout's top element to be a ConstraintLayout, or a ClassCastException is
    // thrown before any lookup.
    return new ActivityAliPayBinding(
        (ConstraintLayout) inflater.inflate(R.layout.activity_ali_pay, null, false));
  }

  /** The view of that id; a layout without it is a build fault, reported by the id's name. */
  static <T extends View> T find(View rootView, int id) {
    // T is inferred from the field each call assigns to, so the returned view is cast unchecked; a
    // view of another class under a matching id fails at that assignment with a
    // ClassCastException, not here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id back into its package:type/name form, so the message
      // carries a readable id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
