package com.brabeza.platform;

import com.brabeza.Document;

/**
 * Takes the settings of a document when it is opened: the columns it hides and whether it is
 * protected.
 */
public interface SettingsSource {

    void applySettings(Document doc);
}
