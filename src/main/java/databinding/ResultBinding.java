/*
 * Binds a RecyclerView, a photo, a title, a Lottie loading animation, a mask view and a
 * LinearLayout under a ConstraintLayout root that also serves as the result panel. inflate creates
 * the layout, and bind finds the six children by id, breaking to a shared NullPointerException at
 * the first missing one. Before returning, bind also attaches a layout listener to the photo that
 * pads the panel sideways to match it. bind therefore changes the views it binds, and each call
 * adds another listener.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.telvotor.identify.R;

public final class ResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView aiResult;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final View maskView;

  @NonNull
  public final LinearLayout resultLinearLayout;

  @NonNull
  public final ConstraintLayout clResultPanel;

  private ResultBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView aiResult, @NonNull ImageView photoImage, @NonNull TextView resultTitle, @NonNull LottieAnimationView loadingAnimation, @NonNull View maskView, @NonNull LinearLayout resultLinearLayout, @NonNull ConstraintLayout clResultPanel) {
    this.rootView = rootView;
    this.aiResult = aiResult;
    this.photoImage = photoImage;
    this.resultTitle = resultTitle;
    this.loadingAnimation = loadingAnimation;
    this.maskView = maskView;
    this.resultLinearLayout = resultLinearLayout;
    this.clResultPanel = clResultPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the throw after the block names the missing view.
    missingId: {
      id = R.id.ai_result;
      RecyclerView aiResult = ViewBindings.findChildViewById(rootView, id);
      if (aiResult == null) {
        break missingId;
      }

      // photoImage comes from the id named image.
      id = R.id.image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout resultLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLinearLayout == null) {
        break missingId;
      }

      // clResultPanel is the root itself, not a child, so the padding set below changes the root's
      // own padding.
      ConstraintLayout clResultPanel = (ConstraintLayout) rootView;
      // The count page sizes its box overlay as a share of this panel's width and pins it to the
      // photo, whose height is bounded: the panel's sides follow the photo's once it is shown.
      photoImage.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // This is the gap on each side when the photo is centred: a 1080 px panel and a 720 px
        // photo give (1080 - 720) / 2 = 180, and because of integer division a 1081 px panel still
        // gives 180.
        int side = (clResultPanel.getWidth() - v.getWidth()) / 2;
        // A zero photo width means no layout yet and would set half the panel as padding, so that
        // case is skipped; comparing with the left padding avoids calling setPadding when nothing
        // changed.
        if (v.getWidth() > 0 && side != clResultPanel.getPaddingLeft()) {
          // Top and bottom padding are set to 0, replacing any padding the layout defined.
          clResultPanel.setPadding(side, 0, side, 0);
        }
      });

      return new ResultBinding((ConstraintLayout) rootView, aiResult, photoImage, resultTitle, loadingAnimation, maskView, resultLinearLayout, clResultPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
