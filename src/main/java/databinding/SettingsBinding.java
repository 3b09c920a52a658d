/*
 * Builds a typed holder for the views of the ai_activity_settings layout, whose root must be a
 * LinearLayout. inflate creates the view tree with no parent and hands it to bind. bind looks up
 * the toolbar, the list and the login button in that order, and fails on the first one it cannot
 * find. The four other views are looked up only after those succeed, and each of them may be null.
 * The binding keeps the root and exposes it through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivia.pay.view.AIToolBar;
import com.velladex.photoidentifymaster.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AIToolBar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView loginButton;

  /**
   * The fields from here down are filled with whatever findChildViewById returns, so each is null
   * when the inflated layout has no view with that id.
   */
  @Nullable
  public final ImageView avatar;

  @Nullable
  public final TextView nicknameText;

  @Nullable
  public final View loginArea;

  @Nullable
  public final View nicknameArea;

  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull AIToolBar toolbar,
      @NonNull RecyclerView recyclerView, @NonNull TextView loginButton, @Nullable ImageView avatar,
      @Nullable TextView nicknameText, @Nullable View loginArea, @Nullable View nicknameArea) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.loginButton = loginButton;
    this.avatar = avatar;
    this.nicknameText = nicknameText;
    this.loginArea = loginArea;
    this.nicknameArea = nicknameArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container, and the
    // tree is left detached for the caller to add.
    return bind(inflater.inflate(R.layout.ai_activity_settings, null, false));
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so the error below names the first required view that
    // was missing. For example, if the toolbar is found but recyclerView is not, the chain stops
    // with id set to R.id.recyclerView.
    int id = R.id.toolbar;
    AIToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = R.id.login_button;
        TextView loginButton = ViewBindings.findChildViewById(rootView, id);
        if (loginButton != null) {
          // The cast assumes the root view is a LinearLayout; a root of any other type throws
          // ClassCastException here.
          return new SettingsBinding((LinearLayout) rootView, toolbar, recyclerView, loginButton,
              ViewBindings.findChildViewById(rootView, R.id.avatar),
              ViewBindings.findChildViewById(rootView, R.id.nickname_text),
              ViewBindings.findChildViewById(rootView, R.id.login_area),
              ViewBindings.findChildViewById(rootView, R.id.nickname_area));
        }
      }
    }
    // Reached only when a required lookup returned null; getResourceName turns the id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
