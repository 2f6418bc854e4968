package com.brabeza.viewer;

import com.brabeza.ActiveDocument;

/**
 * Told the settings of a newly loaded document (which columns it hides, whether it is
 * restricted) before the views are built.
 */
public interface SettingsListener {

    default void documentLoaded(ActiveDocument document) {
        applyConfig(document);
    }

    default void applyConfig(ActiveDocument document) {
        documentLoaded(document);
    }
}
