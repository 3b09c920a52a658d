/*
 * Wraps only a root ConstraintLayout, with no child views. getRoot returns the root passed to the
 * constructor.
 */
package v5;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPlantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public ActivityPlantBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
