/*
 * Indicator scroller bound to a BannerIndicator. Resetting a dot restores that dot view's width to
 * the indicator's dot size, truncated to int, requests a relayout, then marks the dot selected.
 */
package app.subscribe.ui;

import com.base.subscribe.widget.banner.indictor.BannerIndicator;

public final class BannerIndicatorPageListener extends BannerIndicatorScroller {

    public final BannerIndicator indicator;

    public BannerIndicatorPageListener(BannerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void resetDotAt(int position) {

        BannerIndicator indicator = this.indicator;
        indicator.dotViews.get(position).getLayoutParams().width = (int) indicator.getDotsSize();
        indicator.dotViews.get(position).requestLayout();
        indicator.selectDot(position);

    }

}
