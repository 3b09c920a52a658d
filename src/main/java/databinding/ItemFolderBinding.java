/*
 * Binds a list row holding a folder name text and a selected-state icon. inflate creates the row
 * from its layout resource and hands it to bind. bind looks up both children by id and casts the
 * root to LinearLayout; a missing child ends in a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velladex.photoidentifymaster.R;

public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView folderNameText;

  @NonNull
  public final ImageView selectedIcon;

  private ItemFolderBinding(@NonNull LinearLayout rootView, @NonNull TextView folderNameText,
      @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.folderNameText = folderNameText;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the row itself rather than the parent, while
    // parent still supplies layout params; the row is added by hand only when asked.
    View root = inflater.inflate(R.layout.ai_media_picker_item_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    int id = R.id.dirNameTv;
    TextView folderNameText = ViewBindings.findChildViewById(rootView, id);
    if (folderNameText != null) {
      id = R.id.selectedIvFlag;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon != null) {
        return new ItemFolderBinding((LinearLayout) rootView, folderNameText, selectedIcon);
      }
    }
    // id still holds the last id tried, so the message names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
