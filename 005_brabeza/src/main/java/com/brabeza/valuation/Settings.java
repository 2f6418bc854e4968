package com.brabeza.valuation;

/**
 * The settings store of the valuation version under the name its settings dialog calls:
 * {@link Preferences}, with the flow counter the dialog tests.
 */
public class Settings extends Preferences {

    /** Flow counter the settings dialog tests in its branches (0 in normal runs). */
    public static int counter = 0;
}
