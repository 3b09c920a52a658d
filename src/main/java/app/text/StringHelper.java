/*
 * Provides a helper that returns the given string, or an empty string when the input is null or
 * empty.
 */
package app.text;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringHelper {
    public static final int defaultValue = 0;

    static {
        // 编译结果未被保存
        Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");
    }

    /**
     * 将空字符串转化
     */
    public static String nullToEmpty(String data) {
        // The builder starts empty, so a null or empty input yields "", and any other input is
        // returned as is.
        StringBuilder strBuilder = new StringBuilder(512);
        if (!TextUtils.isEmpty(data)) {
            strBuilder.append(data);
        }
        return strBuilder.toString();
    }

}
