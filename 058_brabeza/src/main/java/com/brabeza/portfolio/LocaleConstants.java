package com.brabeza.portfolio;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the portfolio window handles, named by their use: the languages of its help pages
 * (French, German, Spanish), the one selectable besides them (US English), those needing fonts
 * of their own (Japanese, simplified and traditional Chinese, Korean) and the one whose texts are
 * re-read as UTF-8. The values are those of the main program's LocaleManager.
 */
class LocaleConstants
{
   static final Locale EXTRA_LOCALE = LocaleManager.US;

   static final Locale PRIMARY_DOCS_LOCALE = LocaleManager.FRENCH;
   static final Locale PRIMARY_DOCS_ALT_LOCALE = LocaleManager.FRANCE;
   static final Locale PRIMARY_DOCS_REGIONAL_LOCALE = LocaleManager.CANADA_FRENCH;
   static final Locale SECONDARY_DOCS_LOCALE = LocaleManager.GERMAN;
   static final Locale SECONDARY_DOCS_ALT_LOCALE = LocaleManager.GERMANY;
   static final Locale TERTIARY_DOCS_LOCALE = LocaleManager.SPANISH;

   static final Locale FIRST_FONT_SET_LOCALE = LocaleManager.JAPAN;
   static final Locale FIRST_FONT_SET_ALT_LOCALE = LocaleManager.JAPANESE;
   static final Locale SECOND_FONT_SET_LOCALE = LocaleManager.CHINA;
   static final Locale SECOND_FONT_SET_ALT_LOCALE = LocaleManager.CHINESE;
   static final Locale SECOND_FONT_SET_REGIONAL_LOCALE = LocaleManager.SIMPLIFIED_CHINESE;
   static final Locale THIRD_FONT_SET_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
   static final Locale THIRD_FONT_SET_ALT_LOCALE = LocaleManager.TAIWAN;
   static final Locale FOURTH_FONT_SET_LOCALE = LocaleManager.KOREA;
   static final Locale FOURTH_FONT_SET_ALT_LOCALE = LocaleManager.KOREAN;

   static final Locale transcodedLocale = LocaleManager.SPANISH;

   private LocaleConstants()
   {
   }
}
