package com.brabeza.viewer;

import com.brabeza.spv.prf.DoublePreference;

/**
 * A decimal setting of the viewer (window position and size): one of the program's stored
 * preferences ({@link DoublePreference}) with the names the viewer's screens use.
 */
public class DoubleSetting {

    private final DoublePreference preference;

    DoubleSetting(DoublePreference preference) {
        this.preference = preference;
    }

    public Double getValue() {
        return Double.valueOf(preference.getValue());
    }

    public void setValue(double value) {
        preference.setValue(value);
    }

    public double getDefaultValue() {
        return preference.getDefaultValue();
    }

    public boolean isDefault() {
        return preference.isDefaultValue();
    }

    public void reset() {
        preference.resetToDefaultValue();
    }

    public String stringValue() {
        return Double.toString(preference.getValue());
    }
}
