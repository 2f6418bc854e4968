/*
 * Keeps a list of integers both parsed in memory and as the text preference its base class stores,
 * and converts between the two with the parser. The list held is never empty: an empty stored
 * text, or a null or empty list passed to a setter, falls back to a copy of the default. Every
 * getter returns a new copy, so callers can change the list they get without touching the setting.
 */
package com.brabeza.gui;

import java.util.ArrayList;

import com.brabeza.spv.prf.IntegerArrayListParser;
import com.brabeza.spv.prf.PreferencesModel;

/**
 * A preference that holds a list of whole numbers (column numbers or widths); an empty list is
 * replaced by the default.
 */
public class IntListSetting extends BuildFlags {

    private final IntegerArrayListParser parser = new IntegerArrayListParser();
    private final ArrayList<Integer> defaultValue;
    private ArrayList<Integer> value;

    public IntListSetting(PreferencesModel model, String name, String defaultValue) {
        super(model, name, defaultValue);
        this.defaultValue = parser.stringToArrayList(defaultValue);
        this.value = parser.stringToArrayList(getStringValue());
        // A stored text that parses to no numbers is replaced by the default.
        if (value.isEmpty()) {
            value = new ArrayList<Integer>(this.defaultValue);
        }
    }

    public ArrayList<Integer> getValues() {
        return new ArrayList<Integer>(value);
    }

    public ArrayList<Integer> getListValue() {
        return getValues();
    }

    public ArrayList<Integer> load() {
        return getValues();
    }

    public void setValues(ArrayList<Integer> newValue) {
        value = (null == newValue || newValue.isEmpty()) ? new ArrayList<Integer>(defaultValue)
                : new ArrayList<Integer>(newValue);
        // The stored text is rewritten from the list kept, so a cleared list is saved as the
        // default numbers.
        setStringValue(parser.arrayListToString(value));
    }

    public void setListValue(ArrayList<Integer> newValue) {
        setValues(newValue);
    }

    public void save(ArrayList<Integer> newValue) {
        setValues(newValue);
    }

    /** The numbers (the 001 version's tables read them so). */
    public ArrayList<Integer> getList() {
        return getValues();
    }

    /** Stores the numbers (001 name). */
    public void setList(ArrayList<Integer> newValue) {
        setValues(newValue);
    }

    @Override
    public void resetToDefaultValue() {
        setValues(defaultValue);
    }
}
