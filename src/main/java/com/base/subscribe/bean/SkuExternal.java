/*
 * Holds per-product display settings: button tag and text, a top script, a rights count,
 * description texts, a countdown interval, a discount period and a replace flag. ProductEntity
 * reads this object through its nullable external field. The integer fields are decoded by the
 * boolean getters rather than exposed as enums.
 */
package com.base.subscribe.bean;

/**
 * extra display settings
 * for product
 */
public class SkuExternal {
    private String btnTag = "";
    private String btnText = "";
    private int interval = -1;//default -1 for not timer,0 for not show it,other for timeInterval
    private String skuTopScript = "";
    private int numberOfRights = 0;
    private int isReplaceDes = 0;// 1 need to replace ,other do not need
    private int discountPricePeriod = -1;//1 month, 3 day, other week
    /**
     * 一级描述文案
     */
    private String primaryDes = "";
    /**
     * 二级描述文案
     */
    private String secondaryDes = "";

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * For example, interval 5 makes this, isShowEnable and isEnableSingleSku true; -1 makes only
     * isNotTimerSku and isShowEnable true; 0 makes all four false.
     */
    public boolean isCanCountdown() {
        return interval > 0;
    }
    public boolean isNotTimerSku(){
        return interval==-1;
    }

    /**
     * A product is hidden only when the interval is 0 or a negative value other than -1, such as
     * -2.
     */
    public boolean isShowEnable() {
        return interval == -1 || interval > 0;
    }


    public String getBtnTag() {
        return btnTag;
    }

    public void setBtnTag(String btnTag) {
        this.btnTag = btnTag;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getSkuTopScript() {
        return skuTopScript;
    }

    public void setSkuTopScript(String skuTopScript) {
        this.skuTopScript = skuTopScript;
    }

    /**
     * This uses the same test as isCanCountdown, so both getters always agree.
     */
    public boolean isEnableSingleSku() {
        return interval > 0;
    }

    public int getNumberOfRights() {
        return numberOfRights;
    }

    public void setNumberOfRights(int numberOfRights) {
        this.numberOfRights = numberOfRights;
    }

    public boolean isReplaceDes() {
        // Only the exact value 1 counts, so 2 returns false.
        return isReplaceDes == 1;
    }

    public int getIsReplaceDes() {
        return isReplaceDes;
    }

    public void setIsReplaceDes(int isReplaceDes) {
        this.isReplaceDes = isReplaceDes;
    }

    public int getDiscountPricePeriod() {
        // The default of -1 falls to the week branch in ProductEntity.getDisDesPrice.
        return discountPricePeriod;
    }

    public void setDiscountPricePeriod(int discountPricePeriod) {
        this.discountPricePeriod = discountPricePeriod;
    }

    public String getPrimaryDes() {
        return primaryDes;
    }

    public void setPrimaryDes(String primaryDes) {
        this.primaryDes = primaryDes;
    }

    public String getSecondaryDes() {
        return secondaryDes;
    }

    public void setSecondaryDes(String secondaryDes) {
        this.secondaryDes = secondaryDes;
    }

    @Override
    public String toString() {
        // isReplaceDes is not printed.
        return "SkuExternal{" +
                "btnTag='" + btnTag + '\'' +
                ", btnText='" + btnText + '\'' +
                ", interval=" + interval +
                ", skuTopScript='" + skuTopScript + '\'' +
                ", numberOfRights=" + numberOfRights +
                ", discountPricePeriod=" + discountPricePeriod +
                ", primaryDes=" + primaryDes +
                ", secondaryDes=" + secondaryDes +
                '}';
    }
}
