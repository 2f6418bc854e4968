package com.brabeza.ui;

/**
 * A cell of the printed page footer of the 007 print-out (the main program's
 * HeaderFooter.FooterObject): a property of the file (its key), its printed caption and its value.
 */
public class CellLabel {

    private final XmlSettingsLoader owner;
    private String key = "";
    private String caption = "";
    private String value = "";

    public CellLabel(XmlSettingsLoader owner) {
        this.owner = owner;
    }

    public XmlSettingsLoader getOwner() {
        return owner;
    }

    public String getKey() {
        return key;
    }

    /** The caption printed before the value. */
    public String getPrefix() {
        return caption;
    }

    /** The value of the file's property. */
    public String getText() {
        return value;
    }

    static void setKey(CellLabel cell, String key) {
        cell.key = key;
    }

    static void setText(CellLabel cell, String caption) {
        cell.caption = caption;
    }

    static void setValue(CellLabel cell, String value) {
        cell.value = value;
    }
}
