package com.brabeza.ui;

/**
 * A cell of the printed page header of the 007 print-out (the main program's
 * HeaderFooter.HeaderObject): a text (kind 1) or an image (kind 2, by its path), as the header
 * and footer settings file gives it.
 */
public class CellContent {

    private final XmlSettingsLoader owner;
    private int kind = -1;
    private String text = "";
    private String imagePath = "";

    public CellContent(XmlSettingsLoader owner) {
        this.owner = owner;
    }

    public XmlSettingsLoader getOwner() {
        return owner;
    }

    /** 1 text, 2 image, -1 nothing set. */
    public int getType() {
        return kind;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    static void setKind(CellContent cell, int kind) {
        cell.kind = kind;
    }

    static void setText(CellContent cell, String text) {
        cell.text = text;
    }

    static void setSource(CellContent cell, String path) {
        cell.imagePath = path;
    }
}
