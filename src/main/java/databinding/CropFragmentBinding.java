/*
 * Binds a crop screen made of a UCropView and a text button under a ConstraintLayout root. Both
 * inflate overloads build the layout and pass it to bind, which finds the two views inside a
 * labeled block. A null result breaks out of the block to the throw, with id still set to the
 * failed lookup; finding both returns the binding from inside the block.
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
import com.telvotor.identify.R;
import com.yalantis.ucrop.view.UCropView;

public final class CropFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UCropView cropView;

  @NonNull
  public final TextView cropButton;

  private CropFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull UCropView cropView, @NonNull TextView cropButton) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.cropButton = cropButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: each break skips the remaining lookups and the
    // return, so the code after the block runs only on a missing view, e.g. crop_button missing
    // after crop_view was found.
    missingId: {
      id = R.id.crop_view;
      UCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.crop_button;
      TextView cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      return new CropFragmentBinding((ConstraintLayout) rootView, cropView, cropButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
