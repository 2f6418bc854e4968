package com.brabeza.gui;

/**
 * Told when a preference of the gui version changes, with its new and old value as text.
 */
public interface PreferenceListener {

    void onChanged(BuildFlags preference, String newValue, String oldValue);
}
