package com.brabeza.printpreview;

/**
 * The locales the print preview version chooses its help folder, stored language and fonts by:
 * the prefs version's {@link com.brabeza.prefs.Locales}.
 */
public class Locales extends com.brabeza.prefs.Locales {
}
