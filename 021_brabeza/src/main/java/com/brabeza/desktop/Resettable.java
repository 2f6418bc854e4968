package com.brabeza.desktop;

/**
 * Told when a setting ({@link BuildFlags}) changes, as the main program's PreferenceChangeListener.
 */
public interface Resettable {

    void onChanged(BuildFlags setting, String oldValue, String newValue);
}
