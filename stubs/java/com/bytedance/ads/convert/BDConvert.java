// Stand-in for ByteDance's ad-conversion SDK (not served): keeps the settings it was started with.
package com.bytedance.ads.convert;

import android.content.Context;

import convert.BDConvertConfig;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();
    public BDConvertConfig config;

    public void init(Context context, BDConvertConfig config) {
        this.config = config;
    }
}
