package com.brabeza.spv;

/**
 * The print preview of the main window, updated when the page settings change.
 */
public interface DialogHolder {

    void update();
}
