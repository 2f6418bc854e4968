package com.brabeza.gui;

import com.brabeza.spv.prf.PreferencesModel;

/**
 * A decimal preference of the gui version (window place and size); a stored text that is no
 * number gives the default.
 */
public class DoubleSetting extends BuildFlags {

    private final double defaultValue;
    private double value;

    public DoubleSetting(PreferencesModel model, String name, double defaultValue) {
        super(model, name, Double.toString(defaultValue));
        this.defaultValue = defaultValue;
        try {
            this.value = Double.parseDouble(getStringValue().trim());
        } catch (NumberFormatException e) {
            this.value = defaultValue;
        }
    }

    public double getValue() {
        return value;
    }

    public void setValue(double newValue) {
        value = newValue;
        setStringValue(Double.toString(newValue));
    }

    @Override
    public void resetToDefaultValue() {
        setValue(defaultValue);
    }
}
