/*
 * Binds a LinearLayout row with two texts, cycleDesc and renewalDesc. inflate creates the row, and
 * the private constructor resolves both texts by id through ActivityAliPayBinding.find, so the
 * children are located once, when the binding is made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixrivia.pay.R;

/** Binding of a Huawei free-trial product of the AliPay page, layout_hw_product_item. */
public final class LayoutHwProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cycleDesc;

  @NonNull
  public final TextView renewalDesc;

  private LayoutHwProductItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Lookup is left entirely to ActivityAliPayBinding.find; nothing in this class checks its
    // result.
    cycleDesc = ActivityAliPayBinding.find(rootView, R.id.cycle_desc);
    renewalDesc = ActivityAliPayBinding.find(rootView, R.id.renewal_desc);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHwProductItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_hw_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LayoutHwProductItemBinding(root);
  }
}
