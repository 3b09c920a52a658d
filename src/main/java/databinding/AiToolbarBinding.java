/*
 * Holds the views of a toolbar layout: a status bar spacer, back and action image views, a title
 * text and a FrameLayout container for right-side buttons. The public constructor stores whatever
 * views it is given without checking them. getRoot returns a plain View, so the root may be any
 * view class.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixrivia.pay.view.FontTextView;

public final class AiToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View spaceStatusbar;

  @NonNull
  public final ImageView titleBarBack;

  @NonNull
  public final ImageView titleBarBtn;

  @NonNull
  public final FontTextView titleBarTitle;

  @NonNull
  public final FrameLayout titleRightBtnContainer;

  public AiToolbarBinding(@NonNull View rootView, @NonNull View spaceStatusbar,
      @NonNull ImageView titleBarBack, @NonNull ImageView titleBarBtn,
      @NonNull FontTextView titleBarTitle, @NonNull FrameLayout titleRightBtnContainer) {
    this.rootView = rootView;
    this.spaceStatusbar = spaceStatusbar;
    this.titleBarBack = titleBarBack;
    this.titleBarBtn = titleBarBtn;
    this.titleBarTitle = titleBarTitle;
    this.titleRightBtnContainer = titleRightBtnContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
