/*
 * Holds the display and input settings for one field editor and builds the Swing component that
 * edits it. Most values are plain properties that start as null, 0 or false until they are set.
 * createEditor picks the editor class from the editable and multiline flags and passes both these
 * settings and the owner from the constructor to the new editor.
 */
package com.brabeza.filter;

import javax.swing.JComponent;

public class EditorSettings {
    private String name = null;
    private int sortOrder = 0;
    private Integer defaultValue = null;
    private String format = null;
    private String hint = null;
    private String tooltip = null;
    private String group = null;
    private String unit = null;
    private boolean required = false;
    private boolean multiline = false;
    private boolean editable = false;
    /**
     * Public, so callers can read or write the width directly as well as through getWidth and
     * setWidth.
     */
    public int width = 0;
    /**
     * Fixed at construction and passed to every editor that createEditor builds.
     */
    private SettingsOwner owner = null;

    public EditorSettings(SettingsOwner owner) {
        this.owner = owner;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMultiline(boolean multiline) {
        this.multiline = multiline;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Integer defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Each call builds a new component, which is returned as a JComponent.
     */
    public JComponent createEditor() {
        EditorComponent ec = null;
        // editable wins when both flags are set, and a TextEditor is built when neither is set.
        if (this.editable) {
            ec = new EditableEditor(this, this.owner);
        } else if (this.multiline)
            ec = new MultilineEditor(this, this.owner);
        else
            ec = new TextEditor(this, this.owner);
        return ec;
    }

}
