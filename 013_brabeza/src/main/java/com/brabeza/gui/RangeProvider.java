package com.brabeza.gui;

import com.brabeza.AppSettings;

/**
 * A class of the 013 gui version that takes the settings of the project file just opened.
 */
public interface RangeProvider {

    void initialize(AppSettings control) throws OutOfMemoryError, Exception;
}
