package com.brabeza.ui;

/**
 * An entry of a choice list with its names (or its options) and a description.
 */
public abstract class BaseItem {

    /** The names the entry is known by. */
    protected String[] names = new String[0];
    /** The options the entry offers. */
    protected String[] options = new String[0];

    public abstract String getDescription();

    public String[] getNames() {
        return names;
    }

    public String[] getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
