/*
 * When the banner page changes, it updates the title and description text to match the banner
 * entry at the new page index.
 */
package app.sub

import com.base.subscribe.module.product.MultProductFragment

internal class BannerPageChangeHandler(
    private val fragment: MultProductFragment,
) : (Int) -> Unit {

    override fun invoke(i: Int) {
        // The index i is used directly on getBannerInfos() with no bounds check, so the page count
        // must match that data.
        fragment.viewBinding.bannerTitle.setText(fragment.getBannerInfos()[i].title)
        fragment.viewBinding.bannerDescribe.setText(fragment.getBannerInfos()[i].describe)
    }
}
