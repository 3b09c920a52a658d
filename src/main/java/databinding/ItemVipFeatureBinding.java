/*
 * Binds a feature row from a view that is already inflated, since there is no inflate here. bind
 * looks up a description text and then an icon by id, and wraps them with the root cast to
 * ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.R;

public final class ItemVipFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivIcon;

  private ItemVipFeatureBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesc, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipFeatureBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tv_desc;
    TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
    // Each lookup throws right away with the id's resource name, so a row missing both views
    // reports only the description.
    if (tvDesc == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.iv_icon;
    ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new ItemVipFeatureBinding((ConstraintLayout) rootView, tvDesc, ivIcon);
  }
}
