/*
 * Binds a layout whose FrameLayout root is the only view it exposes, so callers find or add its
 * children themselves. Both inflate overloads end in bind, which only casts the root and does no
 * child lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.R;

public final class ActivitySubMultiProductsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public ActivitySubMultiProductsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubMultiProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubMultiProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false even when a parent is given, then added with addView
    // only if attachToParent is true, so it is never added twice.
    View root = inflater.inflate(R.layout.activity_sub_multi_productes_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubMultiProductsBinding bind(@NonNull View rootView) {
    return new ActivitySubMultiProductsBinding((FrameLayout) rootView);
  }
}
