/*
 * Groups a ConstraintLayout root with a wheel list and two FontTextView buttons, all given to the
 * public constructor by a caller that has already found them; getRoot returns that layout.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ixrivia.pay.view.FontTextView;
import com.telvotor.identify.base.ui.WheelView;

public final class HeightSetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView nextButton;

  @NonNull
  public final WheelView heightList;

  @NonNull
  public final FontTextView closeButton;

  public HeightSetDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView nextButton,
      @NonNull WheelView heightList, @NonNull FontTextView closeButton) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.heightList = heightList;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
