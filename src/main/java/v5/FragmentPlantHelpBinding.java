/*
 * Inflates ai_fragment_palnt_help and wraps its toolbar, list and empty-state ViewStub in a typed
 * holder. inflate creates the tree with no parent and passes it to bind. bind finds the three
 * views in order and stops at the first one that is missing. It then throws with that view's
 * resource name. The root must be a ConstraintLayout.
 */
package v5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivia.pay.view.AIToolBar;
import com.velladex.photoidentifymaster.R;

public final class FragmentPlantHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AIToolBar toolBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewStub emptyStub;

  private FragmentPlantHelpBinding(@NonNull ConstraintLayout rootView, @NonNull AIToolBar toolBar,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub emptyStub) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.recyclerView = recyclerView;
    this.emptyStub = emptyStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlantHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved, and the returned tree is
    // detached; the caller adds it to a container.
    return bind(inflater.inflate(R.layout.ai_fragment_palnt_help, null, false));
  }

  @NonNull
  public static FragmentPlantHelpBinding bind(@NonNull View rootView) {
    // id follows the last id looked up. If tool_bar and recyclerView are found but empty_stub is
    // not, the chain exits with id equal to R.id.empty_stub.
    int id = R.id.tool_bar;
    AIToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
    if (toolBar != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = R.id.empty_stub;
        // If the stub has already been inflated and removed from the tree, it cannot be found here
        // and bind throws.
        ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
        if (emptyStub != null) {
          // A root that is not a ConstraintLayout throws ClassCastException at this cast.
          return new FragmentPlantHelpBinding((ConstraintLayout) rootView, toolBar, recyclerView, emptyStub);
        }
      }
    }
    // Reached only when one of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
