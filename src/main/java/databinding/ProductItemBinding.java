/*
 * Binds a LinearLayout row holding four texts: tehuiGroup, cycleDesc, priceText and renewalDesc.
 * inflate creates the row, and the private constructor resolves all four through
 * ActivityAliPayBinding.find, so the fields are set once when the binding is made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixrivia.pay.R;

/** Binding of a product of the AliPay page, product_item. */
public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tehuiGroup;

  @NonNull
  public final TextView cycleDesc;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView renewalDesc;

  private ProductItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each find result is stored here without a check; what happens for a missing id is up to that
    // helper.
    tehuiGroup = ActivityAliPayBinding.find(rootView, R.id.tehui_group);
    cycleDesc = ActivityAliPayBinding.find(rootView, R.id.cycle_desc);
    priceText = ActivityAliPayBinding.find(rootView, R.id.price_text);
    renewalDesc = ActivityAliPayBinding.find(rootView, R.id.renewal_desc);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ProductItemBinding(root);
  }
}
