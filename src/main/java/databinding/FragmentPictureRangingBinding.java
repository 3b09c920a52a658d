/*
 * Binds a camera capture screen: a CameraX PreviewView inside a FrameLayout, a camera permission
 * panel, a toolbar, two tab texts, height and guide texts, and three image views. Both inflate
 * overloads end in bind, which runs thirteen lookups inside a labeled block and breaks out on the
 * first null. After the block, id still holds the failed lookup and is turned into the exception
 * message. A full set of views returns from inside the block.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.view.AIToolBar;
import com.telvotor.identify.R;

public final class FragmentPictureRangingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so a layout without ai_preview fails before any other view is checked.
   */
  @NonNull
  public final PreviewView aiPreview;

  @NonNull
  public final FrameLayout previewLayout;

  @NonNull
  public final ConstraintLayout permissionLayout;

  /**
   * Read from the ai_confirm id rather than an id named after the field, so layout changes to this
   * view are made under ai_confirm.
   */
  @NonNull
  public final TextView hintView;

  @NonNull
  public final AIToolBar toolBar;

  @NonNull
  public final TextView landingTab;

  @NonNull
  public final TextView noLandingTab;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView appNameView;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final ImageView heightButton;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final ImageView imgCapture;

  private FragmentPictureRangingBinding(@NonNull ConstraintLayout rootView, @NonNull PreviewView aiPreview, @NonNull FrameLayout previewLayout, @NonNull ConstraintLayout permissionLayout, @NonNull TextView hintView, @NonNull AIToolBar toolBar, @NonNull TextView landingTab, @NonNull TextView noLandingTab, @NonNull TextView heightText, @NonNull TextView appNameView, @NonNull TextView guideText, @NonNull ImageView heightButton, @NonNull ImageView btnCapture, @NonNull ImageView imgCapture) {
    this.rootView = rootView;
    this.aiPreview = aiPreview;
    this.previewLayout = previewLayout;
    this.permissionLayout = permissionLayout;
    this.hintView = hintView;
    this.toolBar = toolBar;
    this.landingTab = landingTab;
    this.noLandingTab = noLandingTab;
    this.heightText = heightText;
    this.appNameView = appNameView;
    this.guideText = guideText;
    this.heightButton = heightButton;
    this.btnCapture = btnCapture;
    this.imgCapture = imgCapture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureRangingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureRangingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when requested, so a given
    // parent supplies layout params even when the root is not attached.
    View root = inflater.inflate(R.layout.ai_fragment_picture_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names and layout ids differ throughout (landingTab from land_thing, heightText from
   * person_height, appNameView from ai_desc, imgCapture from focus), so match layout edits against
   * the id in each lookup, not the field name.
   */
  @NonNull
  public static FragmentPictureRangingBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past every later lookup and the return; if tips is absent, nine lookups
    // succeed first and the throw names tips.
    missingId: {
      id = R.id.ai_preview;
      PreviewView aiPreview = ViewBindings.findChildViewById(rootView, id);
      if (aiPreview == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.ai_camera_permission;
      ConstraintLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.ai_confirm;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AIToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.land_thing;
      TextView landingTab = ViewBindings.findChildViewById(rootView, id);
      if (landingTab == null) {
        break missingId;
      }

      id = R.id.non_landing;
      TextView noLandingTab = ViewBindings.findChildViewById(rootView, id);
      if (noLandingTab == null) {
        break missingId;
      }

      id = R.id.person_height;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.ai_desc;
      TextView appNameView = ViewBindings.findChildViewById(rootView, id);
      if (appNameView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.height;
      ImageView heightButton = ViewBindings.findChildViewById(rootView, id);
      if (heightButton == null) {
        break missingId;
      }

      id = R.id.ai_take_photo;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView imgCapture = ViewBindings.findChildViewById(rootView, id);
      if (imgCapture == null) {
        break missingId;
      }

      // All thirteen children are non-null here; the cast requires the layout's top element to be
      // a ConstraintLayout, the same class as the nested permission panel but a separate view.
      return new FragmentPictureRangingBinding((ConstraintLayout) rootView, aiPreview, previewLayout, permissionLayout, hintView, toolBar, landingTab, noLandingTab, heightText, appNameView, guideText, heightButton, btnCapture, imgCapture);
    }
    // Only reached through a break, so id is the lookup that returned null, never the last id by
    // default.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
