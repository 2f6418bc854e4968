package com.brabeza.ui;

import com.brabeza.Data;

/**
 * Told first when a schedule file has been opened, so settings that depend on the file are set
 * before the views load it.
 */
public interface ConfigListener {

    default void documentLoaded(Data data) {
        applySettings(data);
    }

    default void applySettings(Data data) {
        documentLoaded(data);
    }
}
