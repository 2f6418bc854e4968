package com.brabeza.ui;

import com.brabeza.spv.prf.Preference;

/**
 * The stored setting that changed, as the 011 panels are told of it: the main program's
 * {@link Preference}.
 */
public class BuildFlags {

    private final Preference preference;

    public BuildFlags(Preference preference) {
        this.preference = preference;
    }

    public String getName() {
        return preference == null ? null : preference.getName();
    }
}
