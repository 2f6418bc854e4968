package com.brabeza.details;

/**
 * The options applied from the options toolbar: the index chosen in each of its boxes (type,
 * style, preset, mode, ratio) and the date range chosen, if any.
 */
public class Settings {

    private final int type;
    private final int style;
    private final int preset;
    private final int mode;
    private final int ratio;
    private final Selection selection;

    public Settings(int type, int style, int preset, int mode, int ratio, Selection selection) {
        this.type = type;
        this.style = style;
        this.preset = preset;
        this.mode = mode;
        this.ratio = ratio;
        this.selection = selection;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public int getMode() {
        return mode;
    }

    /** The date range chosen, or null. */
    public Selection getSelection() {
        return selection;
    }
}
