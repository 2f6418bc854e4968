package com.brabeza.picker;

/**
 * Flow switch of the date input dialog; 0 in normal runs.
 */
class AppFlags {

    static int mode = 0;

    private AppFlags() {
    }
}
