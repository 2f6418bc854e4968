package com.brabeza.schedule;

/**
 * A field of the printed header or footer as the page layout file gives it: a text (kind 1) or
 * an image (kind 2) with the path of its file.
 */
public class ConfigEntry {

    final SettingsLoader owner;
    private int kind = 0;
    private String text = "";
    private String imagePath = "";

    public ConfigEntry(SettingsLoader owner) {
        this.owner = owner;
    }

    public int getKind() {
        return kind;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    static void setContentType(ConfigEntry entry, int kind) {
        entry.kind = kind;
    }

    static void setTextValue(ConfigEntry entry, String text) {
        entry.text = text;
    }

    /** Sets the path of the field's image. */
    static void setOptionValue(ConfigEntry entry, String path) {
        entry.imagePath = path;
    }
}
