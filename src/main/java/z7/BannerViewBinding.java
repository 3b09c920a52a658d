/*
 * Gives typed access to a LinearLayout root and its toolbar and recyclerView children. Both
 * inflate overloads end in bind, which also serves views inflated elsewhere. With the constructor
 * private, bind is the only way to get an instance, and it throws a NullPointerException naming
 * the first child id it cannot find.
 */
package z7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.view.AIToolBar;
import com.velladex.photoidentifymaster.R;

/** Binding of the message list, ai_fragment_msg_list. */
public final class BannerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AIToolBar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private BannerViewBinding(@NonNull LinearLayout rootView, @NonNull AIToolBar toolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the root by hand keeps a single path into bind, while
    // parent still supplies layout params. If attachToParent is true and parent is null, the call
    // throws at parent.addView.
    View root = inflater.inflate(R.layout.ai_fragment_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on failure, it names the view that was missing.
    int id = R.id.toolbar;
    AIToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        return new BannerViewBinding((LinearLayout) rootView, toolbar, recyclerView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
