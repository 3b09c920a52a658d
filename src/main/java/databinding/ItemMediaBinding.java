/*
 * Binds a media thumbnail cell made of a FrameLayout root with one ImageView child. inflate
 * creates the cell from its layout and passes it to bind. bind finds the image by id and throws a
 * NullPointerException naming that id when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velladex.photoidentifymaster.R;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mediaImage;

  private ItemMediaBinding(@NonNull FrameLayout rootView, @NonNull ImageView mediaImage) {
    this.rootView = rootView;
    this.mediaImage = mediaImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the cell rather than the parent, and bind needs the
    // cell as its root.
    View root = inflater.inflate(R.layout.ai_media_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    int id = R.id.media_thumb;
    ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
    if (mediaImage != null) {
      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemMediaBinding((FrameLayout) rootView, mediaImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
