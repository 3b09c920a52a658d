/*
 * Holds a ConstraintLayout root with a badge, a RadioButton and a FontTextView title, all passed
 * to the public constructor; no inflation or lookup happens here.
 */
package databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrivia.pay.view.FontTextView;

public final class RadioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * badge is typed as a plain View, so a view of any kind can be passed.
   */
  @NonNull
  public final View badge;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final FontTextView titleView;

  public RadioItemBinding(@NonNull ConstraintLayout rootView, @NonNull View badge,
      @NonNull RadioButton radioButton, @NonNull FontTextView titleView) {
    this.rootView = rootView;
    this.badge = badge;
    this.radioButton = radioButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
