/*
 * Converts millisecond durations to other units and into zero-padded countdown fields for hours,
 * minutes, seconds and hundredths. format divides by a unit constant, and both countdown methods
 * split the value with modulo before formatting each part. getCountDownTime returns one static
 * list that is cleared and refilled on every call, so an earlier result changes on the next call
 * and concurrent callers interfere.
 */
package com.base.subscribe.utils;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用工具类——时间转换工具类
 */
@Keep
public final class CountDownTimeUtils {
    /*毫秒*/
    public static final long TIME_SECOND_1 = 1000;
    /*毫秒*/
    public static final long TIME_MINUTE_1 = 1000 * 60;
    /**
     * One hour in milliseconds, 3,600,000.
     */
    public static final long TIME_HOUR_1 = 1000 * 60 * 60;
    /**
     * of millisecond
     */
    public static final int UNIT_MILLISECOND = 0;
    /**
     * of second
     */
    public static final int UNIT_SECOND = 1;
    /**
     * of minute
     */
    public static final int UNIT_MINUTE = 2;
    /**
     * of hour
     */
    public static final int UNIT_HOUR = 3;


    public static final String SPLIT_TAG = ":";
    private static final List<String> mList = new ArrayList<>();

    private CountDownTimeUtils() {
        // Throwing here stops even a reflective call from creating an instance.
        throw new AssertionError("u can't instantiate me...");
    }

    /**
     * 毫秒时间单位换算
     *
     * @param time long值时间
     * @param unit 目标单位
     * @return 换算后的值
     */
    public static double format(final long time, @IntRange(from = UNIT_MILLISECOND, to = UNIT_HOUR) final int unit) {
        switch (unit) {
            case UNIT_SECOND:
                return time * 1.0 / TIME_SECOND_1;
            case UNIT_MINUTE:
                return time * 1.0 / TIME_MINUTE_1;
            case UNIT_HOUR:
                return time * 1.0 / TIME_HOUR_1;
            default:
                // UNIT_MILLISECOND and any unit outside 0 to 3 return the time unchanged.
                return time * 1.0;
        }
    }

    /**
     * @param inLong 毫秒值时间
     * @return 时、分、秒、百分之一秒
     */
    private static List<String> formatCountDownStr(final long inLong) {
        // The list is shared across calls, so old fields are dropped before new ones are added.
        mList.clear();
        if (inLong <= 0) {
            // Zero and negative durations both give four "00" fields.
            mList.addAll(Arrays.asList("00", "00", "00", "00"));
            return mList;
        }
        final int hour = (int) format(inLong, CountDownTimeUtils.UNIT_HOUR);
        final int min = (int) format(inLong % CountDownTimeUtils.TIME_HOUR_1, CountDownTimeUtils.UNIT_MINUTE);
        final int second = (int) format(inLong % CountDownTimeUtils.TIME_MINUTE_1, CountDownTimeUtils.UNIT_SECOND);
        // The cast binds to the remainder, then integer division by 10 gives hundredths (0 to 99).
        // Example: 3,723,456 ms gives hour 1, minute 2 (123,456 ms left), second 3 (3,456 ms left)
        // and 45.
        final int millisecond = (int) (inLong % CountDownTimeUtils.TIME_SECOND_1)/10;

        // Hours have no upper cap, so 100 or more hours gives three digits, and padding only adds
        // a zero below 10.
        final String hourStr = (hour < 10) ? "0" + hour : hour + "";
        mList.add(hourStr);
        final String minStr = (min < 10) ? "0" + min : min + "";
        mList.add(minStr);
        final String secondStr = (second < 10) ? "0" + second : second + "";
        mList.add(secondStr);
        final String millisecondStr = (millisecond < 10) ? "0" + millisecond : millisecond + "";
        mList.add(millisecondStr);
        return mList;
    }

    public static List<String> getCountDownTime(final long millisecond) {
        return formatCountDownStr(millisecond);
    }

    /**
     * @param inLong 毫秒值时间
     * @return 时:分:秒:百分之一秒
     */
    public static String getCountDownTimeStr(final long inLong) {
        if (inLong <= 0) {
            // A duration of zero or less yields the same all-zero string as the list form.
            return "00:00:00:00";
        }
        final int hour = (int) format(inLong, CountDownTimeUtils.UNIT_HOUR);
        final int min = (int) format(inLong % CountDownTimeUtils.TIME_HOUR_1, CountDownTimeUtils.UNIT_MINUTE);
        final int second = (int) format(inLong % CountDownTimeUtils.TIME_MINUTE_1, CountDownTimeUtils.UNIT_SECOND);
        final int millisecond = (int) (inLong % CountDownTimeUtils.TIME_SECOND_1)/10;

        final String hourStr = (hour < 10) ? "0" + hour : hour + "";
        final String minStr = (min < 10) ? "0" + min : min + "";
        final String secondStr = (second < 10) ? "0" + second : second + "";
        final String millisecondStr = (millisecond < 10) ? "0" + millisecond : millisecond + "";
        // With 3,723,456 ms this gives "01:02:03:45".
        return hourStr + SPLIT_TAG + minStr + SPLIT_TAG + secondStr + SPLIT_TAG + millisecondStr;
    }

}
