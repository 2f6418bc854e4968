package com.brabeza.shadow;

import com.brabeza.DocumentView;

/**
 * Takes the view settings of a newly opened project (its hidden columns and costs); null for none.
 */
public interface SettingsConsumer {

    void applySettings(DocumentView settings);
}
