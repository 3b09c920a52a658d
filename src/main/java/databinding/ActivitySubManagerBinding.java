/*
 * Binds the subscription manager screen: a toolbar, three text views for the next payment time,
 * the price and a management entry, and a ViewStub for a failure view. inflate builds the layout
 * detached and passes it to bind. bind nests five lookups so the constructor runs only when every
 * one succeeds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixrivia.pay.R;
import com.ixrivia.pay.view.AIToolBar;

/** Binding of the subscription manager page, activity_sub_manager. */
public final class ActivitySubManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AIToolBar payToolbar;

  @NonNull
  public final TextView nextPayTime;

  @NonNull
  public final TextView nextPayPrice;

  @NonNull
  public final TextView nextPaySubMana;

  /**
   * Holds the stub itself; inflating the stub later replaces it in the hierarchy, after which this
   * field no longer refers to a view on screen.
   */
  @NonNull
  public final ViewStub payFailStub;

  private ActivitySubManagerBinding(@NonNull LinearLayout rootView, @NonNull AIToolBar payToolbar,
      @NonNull TextView nextPayTime, @NonNull TextView nextPayPrice,
      @NonNull TextView nextPaySubMana, @NonNull ViewStub payFailStub) {
    this.rootView = rootView;
    this.payToolbar = payToolbar;
    this.nextPayTime = nextPayTime;
    this.nextPayPrice = nextPayPrice;
    this.nextPaySubMana = nextPaySubMana;
    this.payFailStub = payFailStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_sub_manager, null, false));
  }

  @NonNull
  public static ActivitySubManagerBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; if next_pay_price is absent, the first two lookups succeed
    // and the throw below reports next_pay_price.
    int id = R.id.pay_toolbar;
    AIToolBar payToolbar = ViewBindings.findChildViewById(rootView, id);
    if (payToolbar != null) {
      id = R.id.next_pay_time;
      TextView nextPayTime = ViewBindings.findChildViewById(rootView, id);
      if (nextPayTime != null) {
        id = R.id.next_pay_price;
        TextView nextPayPrice = ViewBindings.findChildViewById(rootView, id);
        if (nextPayPrice != null) {
          id = R.id.next_pay_sub_mana;
          TextView nextPaySubMana = ViewBindings.findChildViewById(rootView, id);
          if (nextPaySubMana != null) {
            id = R.id.pay_fail_stub;
            ViewStub payFailStub = ViewBindings.findChildViewById(rootView, id);
            if (payFailStub != null) {
              return new ActivitySubManagerBinding((LinearLayout) rootView, payToolbar, nextPayTime,
                  nextPayPrice, nextPaySubMana, payFailStub);
            }
          }
        }
      }
    }
    // Falling out of any level of the nesting lands here, with id left at the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
