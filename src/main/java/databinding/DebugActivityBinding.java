/*
 * Holds a ConstraintLayout root, its AIToolBar and a SwitchCompat; the public constructor stores
 * the three references as given without lookups, and getRoot returns the root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrivia.pay.view.AIToolBar;

public final class DebugActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AIToolBar toolbar;

  @NonNull
  public final SwitchCompat debugSwitch;

  public DebugActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AIToolBar toolbar,
      @NonNull SwitchCompat debugSwitch) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.debugSwitch = debugSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
