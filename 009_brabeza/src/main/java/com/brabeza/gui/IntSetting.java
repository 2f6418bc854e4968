/*
 * Holds an int preference as a field that mirrors the text its base class stores. The constructor
 * parses that text once, and each setter updates both the field and the text. The other getters
 * and setters, and both resets, all lead to get, set and the default.
 */
package com.brabeza.gui;

import com.brabeza.spv.prf.PreferencesModel;

/**
 * A whole-number preference of the gui version; a stored text that is no number gives the default.
 */
public class IntSetting extends BuildFlags {

    private final int defaultValue;
    private int value;

    public IntSetting(PreferencesModel model, String name, int defaultValue) {
        super(model, name, Integer.toString(defaultValue));
        this.defaultValue = defaultValue;
        // Surrounding spaces are trimmed first; text such as "12a" fails to parse and gives the
        // default instead.
        try {
            this.value = Integer.parseInt(getStringValue().trim());
        } catch (NumberFormatException e) {
            this.value = defaultValue;
        }
    }

    public int get() {
        return value;
    }

    public int getValue() {
        return value;
    }

    public int getIntValue() {
        return value;
    }

    public void set(int newValue) {
        value = newValue;
        setStringValue(Integer.toString(newValue));
    }

    public void setValue(int newValue) {
        set(newValue);
    }

    public void reset() {
        set(defaultValue);
    }

    @Override
    public void resetToDefaultValue() {
        reset();
    }
}
