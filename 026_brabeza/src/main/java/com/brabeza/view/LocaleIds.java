package com.brabeza.view;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * Locales the localizer compares the bundle's locale with: the default (US English) one, and the
 * one whose texts are stored in the legacy encoding (Japanese).
 */
public class LocaleIds {

    public static final Locale defaultLocale = LocaleManager.US;
    public static final Locale legacyLocale = LocaleManager.JAPAN;
}
