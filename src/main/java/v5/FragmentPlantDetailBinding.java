/*
 * Holds the root of ai_fragment_plant_detail along with its list, its toolbar and a ViewStub for
 * the empty state. The public constructor takes views already found, and getRoot returns the root.
 */
package v5;

import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixrivia.pay.view.AIToolBar;

/** The binding of the plant article page (ai_fragment_plant_detail). */
public final class FragmentPlantDetailBinding implements ViewBinding {
  /**
   * A ViewStub can be inflated only once; a second inflate() call throws IllegalStateException,
   * because the stub has already left its parent.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AIToolBar toolbar;

  /**
   * The stub comes before the root in this parameter list, so callers must pass the arguments in
   * that order.
   */
  public FragmentPlantDetailBinding(@NonNull ViewStub emptyStub, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AIToolBar toolbar) {
    this.emptyStub = emptyStub;
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
