package com.brabeza.prefs;

/**
 * The program folders, display scale and supported locales under the name the page setup dialog
 * calls them: {@link Theme}.
 */
public class UiHelper extends Theme {
}
