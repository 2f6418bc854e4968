package com.brabeza.dateformat;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales UiSupport chooses the language and fonts by: the main program's
 * {@link LocaleManager} constants under the names UiSupport uses.
 */
public class AppLocales {

    /** The locale chosen when the stored language names English. */
    public static final Locale BASE_LOCALE = LocaleManager.US;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale FONT_GROUP_ONE_PRIMARY = LocaleManager.JAPAN;
    public static final Locale FONT_GROUP_ONE_SECONDARY = LocaleManager.JAPANESE;
    public static final Locale FONT_GROUP_TWO_PRIMARY = LocaleManager.CHINA;
    public static final Locale FONT_GROUP_TWO_SECONDARY = LocaleManager.CHINESE;
    public static final Locale FONT_GROUP_TWO_TERTIARY = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale FONT_GROUP_THREE_PRIMARY = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale FONT_GROUP_THREE_SECONDARY = LocaleManager.TAIWAN;
    public static final Locale FONT_GROUP_FOUR_PRIMARY = LocaleManager.KOREA;
    public static final Locale FONT_GROUP_FOUR_SECONDARY = LocaleManager.KOREAN;

    private AppLocales() {
    }
}
