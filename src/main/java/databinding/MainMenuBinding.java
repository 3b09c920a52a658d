/*
 * Binds a menu screen made of a toolbar, seven CardView entries and an inner ConstraintLayout
 * under a LinearLayout root. Both inflate overloads create the layout and pass it to bind. bind
 * looks up the nine children by id in a fixed order and stops at the first missing one, throwing
 * the exception that missing builds. The one-argument inflate serves callers that have no parent
 * container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.view.AIToolBar;
import com.velladex.photoidentifymaster.R;

public final class MainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AIToolBar wToolbar;

  @NonNull
  public final CardView cvObject;

  @NonNull
  public final CardView cvRanging;

  @NonNull
  public final CardView cvMulti;

  @NonNull
  public final CardView cvFruit;

  @NonNull
  public final CardView cvAnimalContainer;

  @NonNull
  public final CardView cvPlant;

  @NonNull
  public final CardView cvCooking;

  @NonNull
  public final ConstraintLayout clPlantContainer;

  private MainMenuBinding(@NonNull LinearLayout rootView, @NonNull AIToolBar wToolbar, @NonNull CardView cvObject, @NonNull CardView cvRanging, @NonNull CardView cvMulti, @NonNull CardView cvFruit, @NonNull CardView cvAnimalContainer, @NonNull CardView cvPlant, @NonNull CardView cvCooking, @NonNull ConstraintLayout clPlantContainer) {
    this.rootView = rootView;
    this.wToolbar = wToolbar;
    this.cvObject = cvObject;
    this.cvRanging = cvRanging;
    this.cvMulti = cvMulti;
    this.cvFruit = cvFruit;
    this.cvAnimalContainer = cvAnimalContainer;
    this.cvPlant = cvPlant;
    this.cvCooking = cvCooking;
    this.clPlantContainer = clPlantContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root, so its own layout_width and
    // layout_height attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so the returned view is always
    // the menu root that bind expects.
    View root = inflater.inflate(R.layout.ai_fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that a throw names the view that was missing; when
    // several views are absent, the order of checks decides which id is reported.
    int id;
    id = R.id.w_toolbar;
    AIToolBar wToolbar = ViewBindings.findChildViewById(rootView, id);
    if (wToolbar == null) {
      throw missing(rootView, id);
    }
    id = R.id.cv_object;
    CardView cvObject = ViewBindings.findChildViewById(rootView, id);
    if (cvObject == null) {
      throw missing(rootView, id);
    }
    id = R.id.cv_ranging;
    CardView cvRanging = ViewBindings.findChildViewById(rootView, id);
    if (cvRanging == null) {
      throw missing(rootView, id);
    }
    id = R.id.cv_multi;
    CardView cvMulti = ViewBindings.findChildViewById(rootView, id);
    if (cvMulti == null) {
      throw missing(rootView, id);
    }
    id = R.id.cv_fruit;
    CardView cvFruit = ViewBindings.findChildViewById(rootView, id);
    if (cvFruit == null) {
      throw missing(rootView, id);
    }
    id = R.id.cv_animal_container;
    CardView cvAnimalContainer = ViewBindings.findChildViewById(rootView, id);
    if (cvAnimalContainer == null) {
      throw missing(rootView, id);
    }
    id = R.id.cv_plant;
    CardView cvPlant = ViewBindings.findChildViewById(rootView, id);
    if (cvPlant == null) {
      throw missing(rootView, id);
    }
    id = R.id.cv_cooking;
    CardView cvCooking = ViewBindings.findChildViewById(rootView, id);
    if (cvCooking == null) {
      throw missing(rootView, id);
    }
    // clPlantContainer is a nested ConstraintLayout found like the cards; it is not the root.
    id = R.id.cl_plant_container;
    ConstraintLayout clPlantContainer = ViewBindings.findChildViewById(rootView, id);
    if (clPlantContainer == null) {
      throw missing(rootView, id);
    }
    // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
    return new MainMenuBinding((LinearLayout) rootView, wToolbar, cvObject, cvRanging, cvMulti, cvFruit, cvAnimalContainer, cvPlant, cvCooking, clPlantContainer);
  }

  /**
   * Builds the exception but does not throw it; callers write throw missing(...) so each branch
   * visibly ends. getResourceName turns the int id into a package:type/entry string and itself
   * throws Resources.NotFoundException for an unknown id.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
