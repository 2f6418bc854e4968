package com.brabeza.details;

import java.awt.Dimension;

/**
 * A form whose text fields all have one size: the settings dialog of the details version
 * ({@link SettingsDialog}) as its fixed-size fields name it.
 */
public interface EntryPanel {

    /** The size of the fields of the settings dialog. */
    static Dimension getFieldSize() {
        return SettingsDialog.getFieldSize();
    }
}
