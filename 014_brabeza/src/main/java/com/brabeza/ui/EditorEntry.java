package com.brabeza.ui;

/**
 * The entry a 014 editor tab edits: its name and its value.
 */
public class EditorEntry {

    private final String name;
    private ValueNode value;

    public EditorEntry(String name, ValueNode value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public ValueNode getValue() {
        return value;
    }

    public void setValue(ValueNode value) {
        this.value = value;
    }
}
