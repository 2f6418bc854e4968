package com.brabeza.filterbar;

/**
 * The settings store of the filterbar version under the name the entry form calls it:
 * {@link Config}.
 */
public class Preferences extends Config {
}
