/*
 * Binds a LinearLayout holding an icon and three texts named content, copy and action. The only
 * inflate takes no parent; it inflates the layout detached and passes it to bind. bind checks the
 * four children in nested order and throws a NullPointerException naming the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velladex.photoidentifymaster.R;

/** Binding of the contact dialog's content, phone_number_fragment. */
public final class PhoneNumberFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView actionText;

  private PhoneNumberFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView contentText, @NonNull TextView copyText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.icon = icon;
    this.contentText = contentText;
    this.copyText = copyText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are created for the root, so whoever adds it to a window
    // or container decides its size.
    return bind(inflater.inflate(R.layout.phone_number_fragment, null, false));
  }

  @NonNull
  public static PhoneNumberFragmentBinding bind(@NonNull View rootView) {
    // id is advanced before each lookup; when a check fails, control drops out of the nest with id
    // naming that view, so a missing copy text reports the copy_text id.
    int id = R.id.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText != null) {
        id = R.id.copy_text;
        TextView copyText = ViewBindings.findChildViewById(rootView, id);
        if (copyText != null) {
          id = R.id.action_text;
          TextView actionText = ViewBindings.findChildViewById(rootView, id);
          if (actionText != null) {
            return new PhoneNumberFragmentBinding((LinearLayout) rootView, icon, contentText,
                copyText, actionText);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
