package com.brabeza.settings;

import com.brabeza.ViewSettings;

/**
 * Told the view settings of a newly opened file (its hidden columns and flags); null for none.
 */
public interface ViewSettingsListener {

    void loadState(ViewSettings settings);
}
