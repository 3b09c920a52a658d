/*
 * Holds one subscription record row's views, one text view per record detail; the constructor
 * stores the seven views in the order given.
 */
package app.subscribe.ui;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_open_record_layout, one subscription record.
 */
public final class BannerItemBinding implements ViewBinding {

    /**
     * Private, reached through getRoot only.
     */
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvVipRecordExpireTime;
    public final AppCompatTextView tvVipRecordMemName;
    public final AppCompatTextView tvVipRecordOrderNum;
    public final AppCompatTextView tvVipRecordPayTime;
    public final AppCompatTextView tvVipRecordPayWay;
    public final AppCompatTextView tvVipRecordTakeEffectTime;

    /**
     * All six children share the AppCompatTextView type, so swapped arguments compile and put text
     * into the wrong view; keep the order of the parameters.
     */
    public BannerItemBinding(ConstraintLayout rootView, AppCompatTextView tvVipRecordExpireTime,
                             AppCompatTextView tvVipRecordMemName, AppCompatTextView tvVipRecordOrderNum,
                             AppCompatTextView tvVipRecordPayTime, AppCompatTextView tvVipRecordPayWay,
                             AppCompatTextView tvVipRecordTakeEffectTime) {
        this.rootView = rootView;
        this.tvVipRecordExpireTime = tvVipRecordExpireTime;
        this.tvVipRecordMemName = tvVipRecordMemName;
        this.tvVipRecordOrderNum = tvVipRecordOrderNum;
        this.tvVipRecordPayTime = tvVipRecordPayTime;
        this.tvVipRecordPayWay = tvVipRecordPayWay;
        this.tvVipRecordTakeEffectTime = tvVipRecordTakeEffectTime;
    }

    /**
     * Returns the ConstraintLayout root with its concrete type.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
