/*
 * Provides banner pages by casting each item straight to an ImageView, so any item that is not an
 * ImageView throws ClassCastException.
 */
package com.ixrivia.pay.ui

import android.widget.ImageView
import com.ixrivia.pay.view.BannerView

class ImageBannerConverter : BannerView.ViewFactory<ImageView, ImageView> {
    override fun createView(item: Any?): ImageView {
        return item as ImageView
    }
}
