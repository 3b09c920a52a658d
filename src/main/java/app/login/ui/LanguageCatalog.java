/*
 * Static table of selectable languages, plus a static Application reference.
 */
package app.login.ui;

import android.app.Application;

public abstract class LanguageCatalog {

    /**
     * Each of the 29 rows is {display name, language code, region}; the region is empty except for
     * the two "zh" rows, "cn" and "tw", so a lookup by language code alone cannot tell those two
     * apart.
     */
    public static final String[][] languages = {
            {"Azərbaycan", "az", ""}, {"Bahasa Indonesia", "in", ""},
            {"Bahasa Melayu", "ms", ""}, {"čeština", "cs", ""},
            {"Deutsch", "de", ""}, {"English", "en", ""},
            {"Español", "es", ""}, {"Filipino", "fil", ""},
            {"Français", "fr", ""}, {"Italiano", "it", ""},
            {"Magyar", "hu", ""}, {"Nederlands", "nl", ""},
            {"Polski", "pl", ""}, {"Português", "pt", ""},
            {"Română", "ro", ""}, {"Tiếng Việt", "vi", ""},
            {"Türkçe", "tr", ""}, {"Ελληνικά", "el", ""},
            {"\u0440\u0443\u0301\u0441\u0441\u043a\u0438\u0439", "ru", ""}, {"українська", "uk", ""},
            {"فارسی", "fa", ""}, {"हिन्दी", "hi", ""},
            {"ภาษาไทย", "th", ""}, {"বাংলা", "bn", ""},
            {"العربية", "ar", ""}, {"한국어", "ko", ""},
            {"日本語", "ja", ""}, {"简体中文", "zh", "cn"},
            {"繁體中文", "zh", "tw"}
    };

    /**
     * Static and not final, so it stays null until some caller assigns it.
     */
    public static Application application;

}
