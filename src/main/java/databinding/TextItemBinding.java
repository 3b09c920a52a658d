/*
 * Holds a list item's root ConstraintLayout, its title text and its badge view. The caller
 * constructs it from views already found, and getRoot returns the root.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixrivia.pay.view.FontTextView;

public final class TextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as a plain View, so any view class in the layout can fill it.
   */
  @NonNull
  public final View badge;

  @NonNull
  public final FontTextView titleView;

  public TextItemBinding(@NonNull ConstraintLayout rootView, @NonNull View badge,
      @NonNull FontTextView titleView) {
    this.rootView = rootView;
    this.badge = badge;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
