package com.brabeza.ui;

import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;

/**
 * Told when a stored setting changes (the main program's {@link PreferenceChangeListener}), under
 * the name the 011 panels implement.
 */
public interface ChangeListener2 extends PreferenceChangeListener {

    void onDataChanged(BuildFlags flags, String newValue, String oldValue);

    @Override
    default void preferenceChanged(Preference preference, String newValue, String oldValue) {
        onDataChanged(new BuildFlags(preference), newValue, oldValue);
    }
}
