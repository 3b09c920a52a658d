/*
 * Binds the media picker screen: a toolbar, a folder filter anchor and its label, the media
 * RecyclerView, and a permission tip, button and Group. inflate builds the layout detached and
 * hands it to bind, which checks the seven children one at a time. Each lookup is nested inside
 * the previous one's success, so the constructor runs only when all seven are present. Any null
 * falls out of the nesting to a single throw.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivia.pay.view.AIToolBar;
import com.velladex.photoidentifymaster.R;

public final class ActivityMediaPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AIToolBar toolbar;

  @NonNull
  public final FrameLayout folderFilterAnchor;

  @NonNull
  public final TextView folderFilterText;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final TextView permissionTipText;

  @NonNull
  public final TextView permissionButton;

  /**
   * Toggling a ConstraintLayout Group's visibility changes every view it references together, so
   * callers can show or hide the permission views as a unit through this field.
   */
  @NonNull
  public final Group permissionGroup;

  private ActivityMediaPickerBinding(@NonNull ConstraintLayout rootView, @NonNull AIToolBar toolbar,
      @NonNull FrameLayout folderFilterAnchor, @NonNull TextView folderFilterText,
      @NonNull RecyclerView mediaList, @NonNull TextView permissionTipText,
      @NonNull TextView permissionButton, @NonNull Group permissionGroup) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.folderFilterAnchor = folderFilterAnchor;
    this.folderFilterText = folderFilterText;
    this.mediaList = mediaList;
    this.permissionTipText = permissionTipText;
    this.permissionButton = permissionButton;
    this.permissionGroup = permissionGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.ai_media_picker_activity, null, false));
  }

  @NonNull
  public static ActivityMediaPickerBinding bind(@NonNull View rootView) {
    // Field names differ from the layout ids they read (folderFilterAnchor from folderPopLocation,
    // folderFilterText from folderNameView, mediaList from recyclerView, permissionButton from
    // authorize), so match layout edits against the ids here, not the fields.
    int id = R.id.toolbar;
    AIToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.folderPopLocation;
      FrameLayout folderFilterAnchor = ViewBindings.findChildViewById(rootView, id);
      if (folderFilterAnchor != null) {
        id = R.id.folderNameView;
        TextView folderFilterText = ViewBindings.findChildViewById(rootView, id);
        if (folderFilterText != null) {
          id = R.id.recyclerView;
          RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
          if (mediaList != null) {
            id = R.id.no_permission_tips;
            TextView permissionTipText = ViewBindings.findChildViewById(rootView, id);
            if (permissionTipText != null) {
              id = R.id.authorize;
              TextView permissionButton = ViewBindings.findChildViewById(rootView, id);
              if (permissionButton != null) {
                id = R.id.no_permission_group;
                Group permissionGroup = ViewBindings.findChildViewById(rootView, id);
                if (permissionGroup != null) {
                  // The cast requires rootView itself to be a ConstraintLayout, so bind works on a
                  // view inflated elsewhere only if its top element has that class.
                  return new ActivityMediaPickerBinding((ConstraintLayout) rootView, toolbar,
                      folderFilterAnchor, folderFilterText, mediaList, permissionTipText,
                      permissionButton, permissionGroup);
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null, with id still holding that lookup; a layout
    // missing authorize reaches here after five lookups succeed, and the message ends in
    // id/authorize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
