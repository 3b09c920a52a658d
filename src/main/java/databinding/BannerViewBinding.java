/*
 * Pairs a BannerView root with its ViewPager and the LinearLayout named indicatorGroup; the
 * constructor stores the three references unchecked, and getRoot returns the BannerView itself.
 */
package databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.ixrivia.pay.view.BannerView;

public final class BannerViewBinding implements ViewBinding {
  @NonNull
  private final BannerView rootView;

  @NonNull
  public final LinearLayout indicatorGroup;

  @NonNull
  public final ViewPager viewPager;

  public BannerViewBinding(@NonNull BannerView rootView, @NonNull LinearLayout indicatorGroup, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorGroup = indicatorGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public BannerView getRoot() {
    return rootView;
  }

}
