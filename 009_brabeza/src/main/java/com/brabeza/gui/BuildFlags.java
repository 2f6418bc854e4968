package com.brabeza.gui;

import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;
import com.brabeza.spv.prf.PreferencesModel;

/**
 * A preference of the gui version (the program's Preference, read from and written to the
 * preferences file), whose listeners are told its new and old value; also holds the switches that
 * the callers' branches test (false unless set).
 */
public abstract class BuildFlags extends Preference {

    public static boolean enabled = false;

    public static boolean disableChecks = false;

    protected BuildFlags(PreferencesModel model, String name, String defaultValue) {
        super(model, name, defaultValue);
    }

    /** Tells the listener each change of this preference. */
    public void addListener(final PreferenceListener listener) {
        addChangeListener(new PreferenceChangeListener() {
            @Override
            public void preferenceChanged(Preference preference, String newValue, String oldValue) {
                listener.onChanged(BuildFlags.this, newValue, oldValue);
            }
        });
    }
}
