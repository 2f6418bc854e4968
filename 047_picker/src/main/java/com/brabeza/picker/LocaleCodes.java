package com.brabeza.picker;

import java.util.Locale;

import com.brabeza.spv.Locales;

/**
 * The locales the picker version compares with (help folders, the stored language, fonts): those
 * of {@link Locales}, with the locale whose bundle texts are read again with another encoding.
 */
public class LocaleCodes extends Locales {

    /** The bundle locale whose texts are re-read with another encoding. */
    public static final Locale recodeLocale = RECODED;
}
