/*
 * Page source that accepts indicator scrollers as page-change listeners.
 */
package app.subscribe.ui;

public interface BannerPagerSource {

    void addOnPageChangeListener(BannerIndicatorScroller listener);

}
