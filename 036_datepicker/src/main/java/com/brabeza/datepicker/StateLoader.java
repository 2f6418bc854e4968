package com.brabeza.datepicker;

import com.brabeza.ConfigRecord;

/**
 * Takes over the settings of a project when it is opened.
 */
public interface StateLoader {

    void loadState(ConfigRecord record);
}
