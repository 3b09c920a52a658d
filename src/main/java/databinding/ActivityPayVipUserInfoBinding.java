/*
 * Binds the VIP user info screen: header images, name, expiry date, renewal management text and a
 * RecyclerView of benefits. The one-argument inflate passes a null parent and no attach to the
 * three-argument form. That form inflates, adds the root to the parent itself when asked, then
 * calls bind. bind looks up the eight views in turn and throws on the first missing one, so bind
 * is the path that checks the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.R;

public final class ActivityPayVipUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vipInfoIvTopBg;

  @NonNull
  public final ImageView vipInfoIvHeader;

  @NonNull
  public final ImageView vipInfoIvBack;

  @NonNull
  public final ImageView vipInfoIvLogo;

  @NonNull
  public final TextView vipInfoName;

  @NonNull
  public final TextView vipInfoExpireDate;

  @NonNull
  public final TextView vipInfoTvRenewalManager;

  @NonNull
  public final RecyclerView revBenefits;

  /**
   * Public and unchecked: it stores the views exactly as given, so a caller who builds the binding
   * directly gets no check that they belong to one layout.
   */
  public ActivityPayVipUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView vipInfoIvTopBg, @NonNull ImageView vipInfoIvHeader, @NonNull ImageView vipInfoIvBack, @NonNull ImageView vipInfoIvLogo, @NonNull TextView vipInfoName, @NonNull TextView vipInfoExpireDate, @NonNull TextView vipInfoTvRenewalManager, @NonNull RecyclerView revBenefits) {
    this.rootView = rootView;
    this.vipInfoIvTopBg = vipInfoIvTopBg;
    this.vipInfoIvHeader = vipInfoIvHeader;
    this.vipInfoIvBack = vipInfoIvBack;
    this.vipInfoIvLogo = vipInfoIvLogo;
    this.vipInfoName = vipInfoName;
    this.vipInfoExpireDate = vipInfoExpireDate;
    this.vipInfoTvRenewalManager = vipInfoTvRenewalManager;
    this.revBenefits = revBenefits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayVipUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayVipUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from parent
    // without adding it; the addView below adds it only when asked, so it is attached at most
    // once, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_vip_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayVipUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching so the exception names the view that failed; lookups
    // run in field order and stop at the first null, e.g. a missing vipInfoName is reported after
    // four image lookups succeed.
    int id;
    id = R.id.vipInfoIvTopBg;
    ImageView vipInfoIvTopBg = ViewBindings.findChildViewById(rootView, id);
    if (vipInfoIvTopBg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.vipInfoIvHeader;
    ImageView vipInfoIvHeader = ViewBindings.findChildViewById(rootView, id);
    if (vipInfoIvHeader == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.vipInfoIvBack;
    ImageView vipInfoIvBack = ViewBindings.findChildViewById(rootView, id);
    if (vipInfoIvBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.vipInfoIvLogo;
    ImageView vipInfoIvLogo = ViewBindings.findChildViewById(rootView, id);
    if (vipInfoIvLogo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.vipInfoName;
    TextView vipInfoName = ViewBindings.findChildViewById(rootView, id);
    if (vipInfoName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.vipInfoExpireDate;
    TextView vipInfoExpireDate = ViewBindings.findChildViewById(rootView, id);
    if (vipInfoExpireDate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.vipInfoTvRenewalManager;
    TextView vipInfoTvRenewalManager = ViewBindings.findChildViewById(rootView, id);
    if (vipInfoTvRenewalManager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.revBenefits;
    RecyclerView revBenefits = ViewBindings.findChildViewById(rootView, id);
    if (revBenefits == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // By this point all eight children are non-null; the cast still requires the layout's top
    // element to be a ConstraintLayout.
    return new ActivityPayVipUserInfoBinding((ConstraintLayout) rootView, vipInfoIvTopBg, vipInfoIvHeader, vipInfoIvBack, vipInfoIvLogo, vipInfoName, vipInfoExpireDate, vipInfoTvRenewalManager, revBenefits);
  }
}
