/*
 * Inflates ai_main_toolbar_right_buttons and wraps its three required image views, badge, new-age
 * and QQ group, in a typed holder. Both inflate overloads end in bind. bind checks each id in turn
 * and throws through missing for the first view it cannot find. The root must be a
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velladex.photoidentifymaster.R;

public final class ViewMainRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivNewAge;

  @NonNull
  public final ImageView ivQQGroup;

  private ViewMainRightBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBadge, @NonNull ImageView ivNewAge, @NonNull ImageView ivQQGroup) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.ivNewAge = ivNewAge;
    this.ivQQGroup = ivQQGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainRightBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the root's XML layout params be generated for that parent, while
    // false defers attaching it to the step below.
    View root = inflater.inflate(R.layout.ai_main_toolbar_right_buttons, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainRightBinding bind(@NonNull View rootView) {
    // The lookups run in field order, and each throws as soon as its view is absent, so a layout
    // missing both iv_badge and iv_qq_group reports only iv_badge.
    int id;
    id = R.id.iv_badge;
    ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
    if (ivBadge == null) {
      throw missing(rootView, id);
    }
    id = R.id.iv_new_age;
    ImageView ivNewAge = ViewBindings.findChildViewById(rootView, id);
    if (ivNewAge == null) {
      throw missing(rootView, id);
    }
    id = R.id.iv_qq_group;
    ImageView ivQQGroup = ViewBindings.findChildViewById(rootView, id);
    if (ivQQGroup == null) {
      throw missing(rootView, id);
    }
    return new ViewMainRightBinding((ConstraintLayout) rootView, ivBadge, ivNewAge, ivQQGroup);
  }

  /**
   * Builds the exception but does not throw it, so each caller writes throw itself; the message
   * carries the resource name of the missing id.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
