/*
 * Identity converter for BannerView: each ImageView page is returned unchanged as its displayed
 * view.
 */
package com.global.pay.ui.alipay;

import android.widget.ImageView;

import com.global.pay.ui.view.BannerView;

public final class BannerImageConverter implements BannerView.BannerItemConverter<ImageView, ImageView> {
    @Override
    public ImageView convert(ImageView data) {
        return data;
    }
}
