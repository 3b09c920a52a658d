/*
 * Describes one purchasable product on top of the fee and duration fields of SubProductItemBase,
 * adding an item type, a subscribe type and optional details of the following billing period.
 * getNextSubscribe falls back to a record built from this item's own fields when those details are
 * incomplete. getPriceDescText turns the duration unit into localized text and wraps it in a
 * free-offer string whenever isExGratia holds.
 */
package com.global.pay.response;

import android.content.Context;

import androidx.annotation.Keep;

import com.velladex.photoidentifymaster.R;

import e7.b_2;

import t9.e_2;
import t9.g_2;

@Keep
public final class SubProductItem extends SubProductItemBase {

    /**
     * Compared against the literal "subscribe" in isSubProduct.
     */
    @b_2("itemType")
    private final String itemType;

    @b_2("nextSubscribeInfo")
    private final SubProductItemBase nextSubscribeInfo;

    /**
     * Read by isExGratia: 1 always counts as a free offer, 0 counts only together with a non-zero
     * next fee, and any other value never does.
     */
    @b_2("subscribeType")
    private final int subscribeType;

    public SubProductItem(int id, int totalFee, Integer nextFee, int duration, String durationUnit, String itemType, int subscribeType, SubProductItemBase nextSubscribeInfo) {
        super(id, totalFee, nextFee, duration, durationUnit);
        this.itemType = itemType;
        this.subscribeType = subscribeType;
        this.nextSubscribeInfo = nextSubscribeInfo;
    }

    public final String getItemType() {
        return itemType;
    }

    /** Returns the explicit next subscription info if complete, otherwise one built from this item. */
    public final SubProductItemBase getNextSubscribe() {
        // getTotalFee returns an int, so once nextSubscribeInfo is non-null the first test always
        // passes; in effect the explicit info is used only when it exists and has a non-null
        // duration unit.
        if ((nextSubscribeInfo != null ? nextSubscribeInfo.getTotalFee() : null) != null && (nextSubscribeInfo != null ? nextSubscribeInfo.getDurationUnit() : null) != null) {
            return nextSubscribeInfo;
        }
        Integer nextFee = getNextFee();
        // The fallback keeps this item's id and duration and charges the next fee if present:
        // totalFee 600 with nextFee 1200 yields a record with totalFee 1200 and nextFee 1200,
        // while a null nextFee keeps totalFee 600.
        return new SubProductItemBase(getId(),
                nextFee != null ? nextFee : getTotalFee(),
                getNextFee(),
                getDuration(),
                getDurationUnit());
    }

    public final SubProductItemBase getNextSubscribeInfo() {
        return nextSubscribeInfo;
    }

    public final String getPriceDescText(Context context) {
        g_2.f(context, "context");
        String str = "";
        String durationUnit = getDurationUnit();
        if (durationUnit != null) {
            // A null or unknown unit leaves the empty string. Durations above 1 prepend the count
            // to the plural unit text, so WEEK with 2 gives "2" followed by the week string; a
            // duration of 1 or less, including 0, uses the singular resource.
            switch (durationUnit) {
                case "DAY":
                    if (getDuration() > 1) {
                        str = getDuration() + context.getString(R.string.vip_sub_unit_day);
                        break;
                    } else {
                        str = context.getString(R.string.vip_sub_unit_day_one);
                        g_2.e(str, "{\n                    co\u2026ay_one)\n                }");
                        break;
                    }
                case "WEEK":
                    if (getDuration() > 1) {
                        str = getDuration() + context.getString(R.string.vip_sub_unit_week);
                        break;
                    } else {
                        str = context.getString(R.string.vip_sub_unit_week_one);
                        g_2.e(str, "{\n                    co\u2026ek_one)\n                }");
                        break;
                    }
                case "YEAR":
                    if (getDuration() > 1) {
                        str = getDuration() + context.getString(R.string.vip_sub_unit_year);
                        break;
                    } else {
                        str = context.getString(R.string.vip_sub_unit_year_one);
                        g_2.e(str, "{\n                contex\u2026t_year_one)\n            }");
                        break;
                    }
                case "FOREVER":
                    str = context.getString(R.string.vip_sub_unit_forever);
                    break;
                case "MONTH":
                    if (getDuration() > 1) {
                        // Months pass the count as a format argument to the resource instead of
                        // prepending it.
                        str = String.valueOf(context.getString(R.string.vip_sub_unit_months, String.valueOf(getDuration())));
                        break;
                    } else {
                        str = context.getString(R.string.vip_sub_unit_month_one);
                        g_2.e(str, "{\n                    co\u2026th_one)\n                }");
                        break;
                    }
                default:
                    str = "";
                    break;
            }
        }
        g_2.e(str, "when (durationUnit) {\n  \u2026\"\n            }\n        }");
        // For free offers the unit text is substituted into vip_sub_free_desc, so the result
        // differs from the plain unit text.
        if (!isExGratia()) {
            return str;
        }
        String string = context.getString(R.string.vip_sub_free_desc, str);
        g_2.e(string, "{\n            context.ge\u2026ree_desc, unit)\n        }");
        return string;
    }

    public final int getSubscribeType() {
        return subscribeType;
    }

    /** True for subscribe type 1, or for type 0 when a non-zero next fee is set. */
    public final boolean isExGratia() {
        int type = subscribeType;
        // Type 0 with nextFee 500 gives true, type 0 with nextFee 0 or null gives false, and type
        // 2 gives false whatever the fee.
        if (type != 1 && (type != 0 || getNextFee() == null || getNextFee().intValue() == 0)) {
            return false;
        }
        return true;
    }

    public final boolean isSubProduct() {
        return g_2.a("subscribe", itemType);
    }

    /* Kotlin default-arguments constructor: bits in mask select default id and subscribeType. */
    public /* synthetic */ SubProductItem(int id, int totalFee, Integer nextFee, int duration, String durationUnit, String itemType, int subscribeType, SubProductItemBase nextSubscribeInfo, int mask, e_2 marker) {
        // Mask 1 forces id 0, mask 64 forces subscribeType 0 and mask 65 forces both; other bits
        // leave the passed values untouched here.
        this((mask & 1) != 0 ? 0 : id, totalFee, nextFee, duration, durationUnit, itemType, (mask & 64) != 0 ? 0 : subscribeType, nextSubscribeInfo);
    }
}
