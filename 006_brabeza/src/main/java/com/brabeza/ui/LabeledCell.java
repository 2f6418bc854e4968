package com.brabeza.ui;

/**
 * One line of the page legend band: a label and its value.
 */
public class LabeledCell {

    private final String label;
    private String value;

    public LabeledCell(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return null == label ? "" : label;
    }

    public String getValue() {
        return null == value ? "" : value;
    }

    void setValue(String value) {
        this.value = value;
    }
}
