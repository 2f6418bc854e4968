package com.brabeza.picker;

/**
 * Flow switch of the page setup dialog; false in normal runs.
 */
class BuildFlags {

    static boolean enabled = false;

    private BuildFlags() {
    }
}
