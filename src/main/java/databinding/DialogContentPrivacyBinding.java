/*
 * Binds a dialog layout with agree and refuse text views, a detail text and a privacy text under a
 * LinearLayout root. Only the three-argument inflate is offered, so callers always pass the parent
 * and the attach flag. bind nests four lookups and calls the constructor only when all of them
 * succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velladex.photoidentifymaster.R;

public final class DialogContentPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView tvContentDetail;

  @NonNull
  public final TextView tvPrivacy;

  private DialogContentPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnRefuse, @NonNull TextView tvContentDetail, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.tvContentDetail = tvContentDetail;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the inflater from adding the root itself; the addView below adds it once
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_dialog_ua_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentPrivacyBinding bind(@NonNull View rootView) {
    // Lookups run agree, refuse, detail, privacy; the first null leaves id at that entry, so a
    // layout without tv_privacy reports tv_privacy after three lookups succeed.
    int id = R.id.btn_agree;
    TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
    if (btnAgree != null) {
      id = R.id.btn_refuse;
      TextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse != null) {
        id = R.id.tv_content_detail;
        TextView tvContentDetail = ViewBindings.findChildViewById(rootView, id);
        if (tvContentDetail != null) {
          id = R.id.tv_privacy;
          TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
          if (tvPrivacy != null) {
            return new DialogContentPrivacyBinding((LinearLayout) rootView, btnAgree, btnRefuse,
                tvContentDetail, tvPrivacy);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
