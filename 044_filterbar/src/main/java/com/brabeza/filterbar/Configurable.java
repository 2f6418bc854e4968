package com.brabeza.filterbar;

import com.brabeza.LocaleConfig;

/**
 * Takes its settings from the document opened.
 */
public interface Configurable {

    void loadSettings(LocaleConfig localeConfig);
}
