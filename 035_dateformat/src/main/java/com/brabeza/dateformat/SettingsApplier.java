package com.brabeza.dateformat;

import com.brabeza.Document;

/**
 * Takes over the settings an opened document brings (the columns it hides, whether it hides the
 * costs).
 */
public interface SettingsApplier {

    void applySettings(Document doc);
}
