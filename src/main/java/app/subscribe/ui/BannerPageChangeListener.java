/*
 * Forwards ViewPager2 scroll progress to an indicator listener and translates the pager position
 * into a banner index.
 */
package app.subscribe.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class BannerPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final BannerPagerAdapter pagerAdapter;
    public final BannerIndicatorScroller indicatorListener;

    public BannerPageChangeListener(BannerPagerAdapter pagerAdapter, BannerIndicatorScroller indicatorListener) {
        this.pagerAdapter = pagerAdapter;
        this.indicatorListener = indicatorListener;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The position wraps modulo the banner count, so with 3 banners position 7 maps to 1. An
        // empty list maps to 0 to avoid dividing by zero. The adapter must be a BannerAdapter.
        int realPosition = ((BannerAdapter)this.pagerAdapter).banners.size() == 0 ? 0 : position % ((BannerAdapter)this.pagerAdapter).banners.size();
        this.indicatorListener.onPageScrolled(positionOffset, realPosition);
    }
}
