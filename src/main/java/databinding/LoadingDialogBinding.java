/*
 * Holds a FrameLayout root and its loadingPre ImageView, both passed in by the caller; no
 * inflation or lookup happens, and getRoot returns the frame.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loadingPre;

  public LoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView loadingPre) {
    this.rootView = rootView;
    this.loadingPre = loadingPre;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
