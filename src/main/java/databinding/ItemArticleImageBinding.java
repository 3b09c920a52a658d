/*
 * Pairs an ImageView root with an ImageView content field, both supplied through the constructor;
 * no inflation or lookup happens, and nothing checks whether the two are the same view.
 */
package databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemArticleImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivContent;

  public ItemArticleImageBinding(@NonNull ImageView rootView, @NonNull ImageView ivContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
