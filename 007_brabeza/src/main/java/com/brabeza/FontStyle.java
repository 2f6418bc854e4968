package com.brabeza;

import java.awt.Color;

import com.brabeza.steelj.SteelJTableFontStyle;

/**
 * A table font style of a view definition (the 007 ui files' name for the schedule's
 * {@link SteelJTableFontStyle}).
 */
public class FontStyle {

    private final SteelJTableFontStyle style;

    public FontStyle(SteelJTableFontStyle style) {
        this.style = style;
    }

    /** Wraps the style, or gives null for none. */
    public static FontStyle of(SteelJTableFontStyle style) {
        return style == null ? null : new FontStyle(style);
    }

    public boolean isBold() {
        return style.isBold();
    }

    public boolean isItalic() {
        return style.isItalic();
    }

    public boolean isUnderline() {
        return style.isUnderline();
    }

    public String getFontName() {
        return style.getFontName();
    }

    public int getSize() {
        return style.getFontSize();
    }

    public Color getColor() {
        return style.getTextColor();
    }

    public Color getBackground() {
        return style.getTextBackgroundColor();
    }
}
