/*
 * Holds the views of the picture-taking screen, all handed in by the caller through the public
 * constructor. The screen has a permission tip with its button, a title, the camera preview and
 * four image buttons. Nothing here inflates or looks up views, so whoever builds the binding must
 * already have found each one. The preview is exposed under two field names that share one object.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPictureTakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout permissionTip;

  @NonNull
  public final TextView permissionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PreviewView aiPreview;

  /** The preview again, under the name the shutter flash uses. */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView multiButton;

  @NonNull
  public final ImageView rotateButton;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView takeButton;

  public FragmentPictureTakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout permissionTip, @NonNull TextView permissionButton,
      @NonNull TextView titleText, @NonNull PreviewView aiPreview, @NonNull ImageView multiButton,
      @NonNull ImageView rotateButton, @NonNull ImageView flashButton,
      @NonNull ImageView takeButton) {
    this.rootView = rootView;
    this.permissionTip = permissionTip;
    this.permissionButton = permissionButton;
    this.titleText = titleText;
    this.aiPreview = aiPreview;
    // Both preview fields point at one PreviewView, so a surface provider or listener set through
    // either acts on the same view.
    this.previewView = aiPreview;
    this.multiButton = multiButton;
    this.rotateButton = rotateButton;
    this.flashButton = flashButton;
    this.takeButton = takeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
