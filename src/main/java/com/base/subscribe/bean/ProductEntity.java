/*
 * Wraps a Sku with optional SkuExternal display settings and turns them into the price and period
 * text shown for a product, using strings from LanguageCatalog.application. A map from pay channel
 * to Sku records which Sku each channel should charge. createRealPayProductEntity uses that map to
 * make a copy bound to a single channel. isDownTimeFinished combines the external interval with a
 * timer tag from PaySdkManager to decide whether a countdown has ended.
 */
package com.base.subscribe.bean;

import androidx.annotation.Nullable;

import com.base.subscribe.PaySdkManager;
import com.base.subscribe.R;
import com.base.subscribe.manager.ProductDownTimeManager;
import com.tools.pay.entity.Sku;
import com.tools.pay.platform.HuaweiKt;

import app.login.ui.LanguageCatalog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public class ProductEntity {
    public Sku sku;
    @Nullable
    public SkuExternal external = null;
    public boolean isDefaultSelected;
    public static final int PAY_WAY_WX = 0;
    public static final int PAY_WAY_ZFB = 1;
    public static final int PAY_WAY_HUAWEI = 5;
    public static final int PAY_WAY_HONOR = 7;
    public static final int SKU_SUB_YEAR = 0;
    public static final int SKU_SUB_QUARTER = 1;
    public static final int SKU_SUB_MONTH = 2;
    public static final int SKU_SUB_DAY = 3;
    public static final int SKU_SUB_FOREVER = 4;//永久
    public static final int SKU_SUB_WEEK = 5;
    //每种支付方式对应的sku
    private final Map<Integer, Sku> mPayTypeSku = new HashMap<>();

    /**
     * pay sku
     *
     * @param key pay way
     * @return sku
     */
    @Nullable
    public Sku getPaySku(int key) {
        // Returns null when no Sku was stored for that channel.
        return mPayTypeSku.get(key);
    }
    /**
     * The sku type codes are 1 for once, 2 for subscription and 3 for consumable; any other code
     * makes all three checks false.
     */
    public boolean isOnceProduct() {
        return (sku.getSkuType() == 1);
    }
    public boolean isSubProduct() {
        return (sku.getSkuType() == 2);
    }
    public boolean isConsumeProduct() {
        return (sku.getSkuType() == 3);
    }
    public boolean isTrialProduct() {
        return sku.isOnTrial();
    }


    /**
     * 展示价格，试用商品附加试用天数
     */
    public String getTrialPrice() {
        // The show price is treated as hundredths: 1999 gives "19.99", while 2000 has no remainder
        // and gives "20" with no decimals; a trial of 3 days turns 1999 into "19.99/3" followed by
        // the day unit.
        int fractionSize = sku.getShowPrice() % 100 > 0 ? 2 : 0;
        BigDecimal price = new BigDecimal(sku.getShowPrice()).divide(new BigDecimal(100), fractionSize, RoundingMode.HALF_UP);
        String priceStr = price.toPlainString();
        if (isTrialProduct() && sku.getTrialDays() > 0) {
            String periodSubMonth = LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_day);
            priceStr = price.toPlainString() + "/" + sku.getTrialDays() + periodSubMonth;
        }

        return priceStr;
    }

    /**
     * 按折算周期（1 月，3 天，其他为周）计算的价格描述
     */
    public String getDisDesPrice() {
        String price = "";

        // With no external the period is 2, and the SkuExternal default is -1; both fall to the
        // 7-day week unit.
        int budgetTime = 2;
        if (external != null) {
            budgetTime = external.getDiscountPricePeriod();
        }
        String budgetUnit = LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_week);
        int budgetDays = 7;
        if (budgetTime == 1) {
            budgetUnit = LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_month);
            budgetDays = 30;
        } else if (budgetTime == SKU_SUB_DAY) {
            budgetUnit = LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_day);
            budgetDays = 1;
        }
        // A days value of -1 or 0 skips the calculation, which avoids dividing by zero and leaves
        // the result as "".
        if (sku != null && sku.getDays() != -1 && sku.getDays() != 0) {
            BigDecimal skuPrice = new BigDecimal(sku.getShowPrice()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            BigDecimal totalDays = new BigDecimal(sku.getDays());
            // When the budget period equals the sku length, the full price is shown for one unit
            // without per-day rounding.
            if (budgetDays == sku.getDays()) {
                price = LanguageCatalog.application.getString(R.string.sub_discount_describe_pirce, skuPrice.toPlainString(), budgetUnit);
            } else {
                // The daily price is rounded to 2 places before it is multiplied; for example,
                // 2990 over 90 days gives 29.90/90 = 0.33, then 0.33 × 7 = 2.31 per week.
                BigDecimal num = skuPrice.divide(totalDays, 2, RoundingMode.HALF_UP).multiply(new BigDecimal(budgetDays));
                price = LanguageCatalog.application.getString(R.string.sub_discount_describe_pirce, num.toPlainString(), budgetUnit);
            }

        }
        return price;
    }

    /**
     * 普通商品  1年  3个月  1个月  1天...
     * 按照sku的周期来展示
     *
     * @return 1年   3个月   永久 ...
     */
    public String getRenewalPeriod() {
        int number = 0;
        String unitName = "";

        // The cases use the same codes as the SKU_SUB_* constants, from 0 for a year through 5 for
        // a week; any other code yields "".
        int customBusinessType = sku.getCustomBusinessType();
        switch (customBusinessType) {
            case 0:
                // A count of 1 is dropped, so 365 days shows the year unit alone while 730 days
                // shows "2" before it.
                number = sku.getDays() / 365 > 1 ? sku.getDays() / 365 : 0;
                unitName = LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_year);
                break;
            case 1:
                // A quarter always shows 3, whatever the sku's days.
                number = 3;
                unitName = LanguageCatalog.application.getString(R.string.str_string_number) + LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_month);
                break;
            case 2:
                // The count is shown only when above 1, e.g. 90 days gives 3, while 30 days shows
                // the unit alone.
                number = sku.getDays() / 30 > 1 ? sku.getDays() / 30 : 0;
                unitName = sku.getDays() / 30 > 1 ? LanguageCatalog.application.getString(R.string.str_string_number) + LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_month) : LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_month);//Month;
                break;
            case 3:
                unitName = LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_day);
                number = sku.getDays() > 1 ? sku.getDays() : 0;
                break;
            case 4:
                unitName = LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_forever);

                break;
            case 5:
                unitName = LanguageCatalog.application.getString(R.string.str_vip_exit_price_unit_week);
                number = sku.getDays() / 7 > 1 ? sku.getDays() / 7 : 0;
                break;
            default:
                break;

        }
        // A zero count adds no digits, so only the unit text remains.
        return (number==0?"":String.valueOf(number)) + unitName;
    }


    public boolean isForeverVip() {
        // A product counts as permanent only when it is a once product and either has -1 days or
        // carries type 4.
        return isOnceProduct() && (sku.getDays() == -1 || sku.getCustomBusinessType() == 4);
    }

    /**
     * 是否需要替换描述文本
     */
    public boolean isReplaceDes() {
        return external != null && external.isReplaceDes();
    }

    /**
     * 默认选择的是华为支付
     *
     * @return PAY_WAY_HUAWEI;
     */
    public boolean isDefaultSelectedHuaWeiPay() {
        if (sku != null) {
            return sku.getPayChannel() == PAY_WAY_HUAWEI;
        }
        return false;
    }

    /**
     * 默认选择的是微信支付
     *
     * @return PAY_WAY_WX
     */
    public boolean isDefaultSelectedWxPay() {
        if (sku != null) {
            return sku.getPayChannel() == PAY_WAY_WX;
        }
        return false;
    }

    /**
     * 默认选择的是支付宝支付
     *
     * @return PAY_WAY_ZFB
     */
    public boolean isDefaultSelectedZhiFuBaoPay() {
        if (sku != null) {
            return sku.getPayChannel() == PAY_WAY_ZFB;
        }
        return false;
    }

    /**
     * 默认选择的是荣耀支付
     *
     * @return PAY_WAY_HONOR
     */
    public boolean isDefaultSelectedHonorPay() {
        if (sku != null) {
            return sku.getPayChannel() == PAY_WAY_HONOR;
        }
        return false;
    }

    /**
     * The lambda cannot assign a local variable, so the tag is written into slot 0 of the caller's
     * one-element array; null is returned as the callback's result.
     */
    public static kotlin.Unit storeTimerTag(String timerTag,String[] tmpTimerTag){
        tmpTimerTag[0] = timerTag;
        return null;
    }
    public boolean isDownTimeFinished(String pageType) {
        if (external == null) {
            return true;
        }
        // The tag stays "" if getTimerTag does not call back before the next line runs.
        String[] tmpTimerTag = {""};
        PaySdkManager.INSTANCE.getTimerTag(sku, pageType, timerTag -> storeTimerTag(timerTag, tmpTimerTag));

        // An interval of 0 or below, including the -1 no-timer default, counts as finished without
        // asking ProductDownTimeManager.
        return external.getInterval() <= 0 || ProductDownTimeManager.INSTANCE.isTimeEnd(tmpTimerTag[0], external.getInterval());
    }

    public Set<Integer> supportPayChannel() {
        // A HashMap key set is a live view, so later putPaySku calls show up in it.
        return mPayTypeSku.keySet();
    }

    /**
     * 是否为试用商品，支持华为支付时也包括华为试用
     */
    public boolean isTrialSku() {
        if (sku != null) {
            // The Huawei trial check applies only when PaySdkManager reports Huawei pay support.
            return sku.isOnTrial() || (PaySdkManager.INSTANCE.isSupportHuaweiPay() && HuaweiKt.isHuaweiOnTrial(sku));
        }
        return false;
    }

    @Override
    public String toString() {
        return "ProductEntity{" +
                "sku=" + sku +
                ", external=" + external +
                '}';
    }

    public void putPaySku(int payChannel, Sku curSku) {
        // The first Sku stored for a channel wins; a null Sku and later Skus for the same channel
        // are ignored.
        if (curSku != null && !mPayTypeSku.containsKey(payChannel)) {
            mPayTypeSku.put(payChannel, curSku);
        }
    }

    /**
     * Returns null if the channel has no Sku; otherwise the copy shares this entity's SkuExternal
     * object and holds its own copy of the channel map.
     */
    public ProductEntity createRealPayProductEntity(int payChannel) {
        Sku correctSku = getPaySku(payChannel);
        if (null != correctSku) {
            ProductEntity productEntity = new ProductEntity();
            productEntity.sku = correctSku;
            productEntity.external = this.external;
            productEntity.isDefaultSelected = this.isDefaultSelected;
            productEntity.mPayTypeSku.putAll(this.mPayTypeSku);
            return productEntity;
        }
        return null;
    }
}
