/*
 * Binds a LinearLayout dialog layout with cancel and confirm text views. The one-argument inflate
 * passes a null parent and no attach to the three-argument form. That form inflates, adds the root
 * to the parent when asked, and calls bind. bind finds both views and throws with the name of the
 * first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velladex.photoidentifymaster.R;

/** Binding of the notification permission dialog, ai_dialog_notification_permission. */
public final class DialogNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiCancel;

  @NonNull
  public final TextView aiConfirm;

  private DialogNotificationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiCancel, @NonNull TextView aiConfirm) {
    this.rootView = rootView;
    this.aiCancel = aiCancel;
    this.aiConfirm = aiConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the root from being added twice when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ai_dialog_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationPermissionBinding bind(@NonNull View rootView) {
    // If ai_cancel is missing, ai_confirm is never searched and the message names ai_cancel;
    // otherwise id moves on to ai_confirm before its lookup.
    int id = R.id.ai_cancel;
    TextView aiCancel = ViewBindings.findChildViewById(rootView, id);
    if (aiCancel != null) {
      id = R.id.ai_confirm;
      TextView aiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (aiConfirm != null) {
        return new DialogNotificationPermissionBinding((LinearLayout) rootView, aiCancel, aiConfirm);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
