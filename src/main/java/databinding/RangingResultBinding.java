/*
 * Binds a toolbar and four level texts under a ConstraintLayout root. inflate creates the layout,
 * and bind resolves the five children by id inside a labelled block. On success bind returns from
 * inside the block; on the first missing view it falls through to a shared NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.view.AIToolBar;
import com.telvotor.identify.R;

public final class RangingResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AIToolBar toolbar;

  @NonNull
  public final TextView level1;

  @NonNull
  public final TextView level2;

  @NonNull
  public final TextView level3;

  @NonNull
  public final TextView level4;

  private RangingResultBinding(@NonNull ConstraintLayout rootView, @NonNull AIToolBar toolbar, @NonNull TextView level1, @NonNull TextView level2, @NonNull TextView level3, @NonNull TextView level4) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.level1 = level1;
    this.level2 = level2;
    this.level3 = level3;
    this.level4 = level4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RangingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // This no-parent overload inflates the root detached and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RangingResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the screen root, which bind casts; attaching is done
    // separately.
    View root = inflater.inflate(R.layout.ranging_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RangingResultBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that fails breaks out of this block with id set to that view, and only the
    // return at the end of the block skips the throw below.
    missingId: {
      id = R.id.toolbar;
      AIToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.level1;
      TextView level1 = ViewBindings.findChildViewById(rootView, id);
      if (level1 == null) {
        break missingId;
      }

      id = R.id.level2;
      TextView level2 = ViewBindings.findChildViewById(rootView, id);
      if (level2 == null) {
        break missingId;
      }

      id = R.id.level3;
      TextView level3 = ViewBindings.findChildViewById(rootView, id);
      if (level3 == null) {
        break missingId;
      }

      id = R.id.level4;
      TextView level4 = ViewBindings.findChildViewById(rootView, id);
      if (level4 == null) {
        break missingId;
      }

      return new RangingResultBinding((ConstraintLayout) rootView, toolbar, level1, level2, level3, level4);
    }
    // If level3 is absent, for example, id holds the level3 id and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
