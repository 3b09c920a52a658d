/*
 * Lazily created, single shared preferences store, built through PayHelperSupplier.INSTANCE under
 * synchronized lazy init. getSPName returns product_count_down_time_sp.
 */
package app.subscribe.ui;

import app.sub.PayHelperSupplier;

import com.base.subscribe.sp.BaseSharePrefs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ProductCountDownSpStore extends BaseSharePrefs {

    public static final Lazy<ProductCountDownSpStore> spInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, PayHelperSupplier.INSTANCE);

    @Override
    public final String getSPName() {
        return "product_count_down_time_sp";
    }

}
