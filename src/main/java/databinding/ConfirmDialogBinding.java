/*
 * Holds a CardView root and its message, cancel and OK text views; the public constructor stores
 * the four references as given with no lookups, and getRoot returns the card.
 */
package databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView okBtn;

  public ConfirmDialogBinding(@NonNull CardView rootView, @NonNull TextView cancelBtn, @NonNull TextView message, @NonNull TextView okBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.message = message;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
