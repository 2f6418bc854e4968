package com.brabeza.dateformat;

/**
 * Tells whether the stored preferences can be read.
 */
class DataProbe {

    boolean isReady() {
        return UiSupport.canReadPrefs();
    }
}
