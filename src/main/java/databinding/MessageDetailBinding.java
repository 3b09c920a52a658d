/*
 * Binds a toolbar plus title, content and time texts under a LinearLayout root. inflate creates
 * the layout, and bind resolves the four children by id through nested checks. bind returns the
 * binding only when every child is found and otherwise throws a NullPointerException that names
 * the missing id.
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
import com.ixrivia.pay.view.AIToolBar;
import com.velladex.photoidentifymaster.R;

/** Binding of the message detail, ai_fragment_msg_detail. */
public final class MessageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AIToolBar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private MessageDetailBinding(@NonNull LinearLayout rootView, @NonNull AIToolBar toolbar,
      @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload serves callers without a container, passing a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_fragment_msg_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailBinding bind(@NonNull View rootView) {
    // Each nested if moves id forward before its lookup, so leaving the nest at any depth keeps id
    // at the view that was not found; if tvContent is absent, for example, the message names the
    // tv_content id.
    int id = R.id.toolbar;
    AIToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle != null) {
        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent != null) {
          // The tvTime field comes from the id named time, not tv_time.
          id = R.id.time;
          TextView tvTime = ViewBindings.findChildViewById(rootView, id);
          if (tvTime != null) {
            return new MessageDetailBinding((LinearLayout) rootView, toolbar, tvTitle, tvContent,
                tvTime);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
