package com.brabeza.ui;

/**
 * Switches of the chart views; DEBUG is 0 in normal use.
 */
public final class UI {

    public static int DEBUG = 0;

    private UI() {
    }
}
