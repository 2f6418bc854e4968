package com.brabeza.chart;

import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;
import com.brabeza.spv.prf.StringPreference;

/**
 * A text setting of the main program's preferences whose changes the chart version's panels are
 * told of ({@link SettingListener}).
 */
public class ObservableSetting {

    private final StringPreference preference;

    public ObservableSetting(StringPreference preference) {
        this.preference = preference;
    }

    public String getValue() {
        return preference.getValue();
    }

    /** The listener is told each new value with the setting's name. */
    public void addListener(final SettingListener listener) {
        preference.addChangeListener(new PreferenceChangeListener() {
            public void preferenceChanged(Preference changed, String newValue, String oldValue) {
                listener.onUpdate(ObservableSetting.this, changed.getName(), newValue);
            }
        });
    }
}
