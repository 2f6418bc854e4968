package com.brabeza.gui;

/**
 * What the 045 gui version's one-value dialog ({@link DateDialog}) asks for: a date or a cost
 * (those of {@link InputType}).
 */
public enum DateDialogMode {
    DATE, COST;

    InputType toInputType() {
        return InputType.valueOf(name());
    }
}
