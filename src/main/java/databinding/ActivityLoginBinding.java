/*
 * Wraps the inflated login layout: a LinearLayout root holding a status bar spacer and a
 * FrameLayout container for fragments. inflate looks up both children in order and calls the
 * private constructor only after both are found, so every instance has both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.R;

/** Binding of activity_login: the Huawei/Honor account page (LoginActivity). */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull View statusBarSpace,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.statusBarSpace = statusBarSpace;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_login, null, false);
    // id is set before each lookup so that, when one returns null, the throw at the end reports
    // the id being searched; if status_bar_space is missing, fragmentContainer is never looked up
    // and the message names status_bar_space.
    int id = R.id.status_bar_space;
    View statusBarSpace = ViewBindings.findChildViewById(root, id);
    if (statusBarSpace != null) {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(root, id);
      if (fragmentContainer != null) {
        return new ActivityLoginBinding((LinearLayout) root, statusBarSpace, fragmentContainer);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }
}
