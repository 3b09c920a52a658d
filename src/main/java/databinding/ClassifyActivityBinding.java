/*
 * Pairs a ConstraintLayout root with its AIToolBar; the public constructor stores both as given,
 * so nothing checks that the toolbar sits inside that root.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ixrivia.pay.view.AIToolBar;

public final class ClassifyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AIToolBar toolbar;

  public ClassifyActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AIToolBar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
