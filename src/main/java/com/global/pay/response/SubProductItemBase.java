/*
 * Carries the fee, renewal fee, duration and duration unit of a product, with an id that alone can
 * be changed after construction. getPrice renders totalFee divided by 100 as a yen string, and
 * getSubProductCycle renders the duration as localized text. SubProductItem extends this type and
 * also builds plain instances of it for follow-up periods.
 */
package com.global.pay.response;

import android.content.Context;

import androidx.annotation.Keep;

import com.velladex.photoidentifymaster.R;

import e7.b_2;

import java.util.Arrays;

import t9.e_2;
import t9.g_2;

@Keep
public class SubProductItemBase {

    @b_2("durationUnit")
    private final String durationUnit;

    @b_2("duration")
    private final int duration;

    @b_2("id")
    private int id;

    /**
     * Stored in hundredths of the displayed price; getPrice divides by 100.
     */
    @b_2("totalFee")
    private final int totalFee;

    /**
     * Nullable; null means no separate renewal price, and SubProductItem then falls back to
     * totalFee.
     */
    @b_2("nextFee")
    private final Integer nextFee;

    public SubProductItemBase(int id, int totalFee, Integer nextFee, int duration, String durationUnit) {
        this.id = id;
        this.totalFee = totalFee;
        this.nextFee = nextFee;
        this.duration = duration;
        this.durationUnit = durationUnit;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getDurationUnit() {
        return this.durationUnit;
    }

    public int getId() {
        return id;
    }

    public Integer getNextFee() {
        return this.nextFee;
    }

    /** Formats the total fee (in cents) as a yen price with as few decimals as needed. */
    public final String getPrice() {
        // The remainder picks the number of decimals: 1200 gives "￥12", 1250 gives "￥12.5" and
        // 1299 gives "￥12.99".
        if (getTotalFee() % 100 == 0) {
            return "\uffe5" + (getTotalFee() / 100);
        } else if (getTotalFee() % 10 == 0) {
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            String format = String.format("\uffe5%.1f", Arrays.copyOf(new Object[]{Float.valueOf(((float) getTotalFee()) / 100.0f)}, 1));
            g_2.e(format, "format(format, *args)");
            return format;
        } else {
            String format2 = String.format("\uffe5%.2f", Arrays.copyOf(new Object[]{Float.valueOf(((float) getTotalFee()) / 100.0f)}, 1));
            g_2.e(format2, "format(format, *args)");
            return format2;
        }
    }

    /**
     * Unlike getPriceDescText in SubProductItem, only DAY switches to a singular resource for a
     * duration of 1 or less; WEEK, YEAR and MONTH reuse their unit text without a count, and a
     * null or unknown unit gives the empty string.
     */
    public final String getSubProductCycle(Context context) {
        String str;
        g_2.f(context, "context");
        String durationUnit = getDurationUnit();
        if (durationUnit != null) {
            switch (durationUnit) {
                case "DAY":
                    if (getDuration() <= 1) {
                        str = context.getString(R.string.vip_sub_unit_day_one);
                        g_2.e(str, "{\n                    co\u2026ay_one)\n                }");
                        break;
                    } else {
                        // DAY with duration 3 gives "3" followed by the day unit text.
                        str = getDuration() + context.getString(R.string.vip_sub_unit_day);
                        break;
                    }
                case "WEEK":
                    if (getDuration() <= 1) {
                        str = context.getString(R.string.vip_sub_unit_week);
                        g_2.e(str, "{\n                    co\u2026t_week)\n                }");
                        break;
                    } else {
                        str = getDuration() + context.getString(R.string.vip_sub_unit_week);
                        break;
                    }
                case "YEAR":
                    if (getDuration() <= 1) {
                        str = context.getString(R.string.vip_sub_unit_year);
                        g_2.e(str, "{\n                contex\u2026_unit_year)\n            }");
                        break;
                    } else {
                        str = getDuration() + context.getString(R.string.vip_sub_unit_year);
                        break;
                    }
                case "FOREVER":
                    str = context.getString(R.string.vip_sub_unit_forever);
                    g_2.e(str, "context.getString(R.string.vip_sub_unit_forever)");
                    break;
                case "MONTH":
                    if (getDuration() <= 1) {
                        str = context.getString(R.string.vip_sub_unit_month);
                        g_2.e(str, "{\n                    co\u2026_month)\n                }");
                        break;
                    } else {
                        // Plural months return straight from the switch, with the count passed as
                        // a format argument.
                        return String.valueOf(context.getString(R.string.vip_sub_unit_months, String.valueOf(getDuration())));
                    }
                default:
                    return "";
            }
            return str;
        }
        return "";
    }

    public int getTotalFee() {
        return this.totalFee;
    }

    /**
     * id is the only field with a setter; all the others are final.
     */
    public void setId(int id) {
        this.id = id;
    }

    /* Kotlin default-arguments constructor: bit 1 of mask selects the default id. */
    public /* synthetic */ SubProductItemBase(int id, int totalFee, Integer nextFee, int duration, String durationUnit, int mask, e_2 marker) {
        // Mask 1 replaces id with 0; every other argument passes through unchanged.
        this((mask & 1) != 0 ? 0 : id, totalFee, nextFee, duration, durationUnit);
    }
}
