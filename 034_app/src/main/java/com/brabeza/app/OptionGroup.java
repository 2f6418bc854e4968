package com.brabeza.app;

import java.util.Vector;

/**
 * A group of options, in their order.
 */
public class OptionGroup {

    private final Vector<Option> options = new Vector<Option>();

    /** Adds a new option with the next index, name and description, and gives it back. */
    public Option add(String name, String description) {
        Option option = new Option(this);
        Option.setIndexOf(option, options.size());
        Option.setNameOf(option, name);
        Option.setDescriptionOf(option, description);
        options.add(option);
        return option;
    }

    public Vector<Option> getOptions() {
        return options;
    }
}
