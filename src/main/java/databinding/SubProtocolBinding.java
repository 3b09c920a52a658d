/*
 * Holds the root ConstraintLayout of a small layout together with its message text and cancel
 * image. The caller builds it from views it has already found, and getRoot returns the root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SubProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final ImageView subCancel;

  /**
   * The arguments are stored unchecked; their order, root first, must match what callers pass.
   */
  public SubProtocolBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogMsg, @NonNull ImageView subCancel) {
    this.rootView = rootView;
    this.dialogMsg = dialogMsg;
    this.subCancel = subCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
