/*
 * Holds one font as a paint step. applyFont puts that font on the Graphics2D it is given. logFont
 * writes a debug line made of a fixed prefix and the font's toString text. The prefix is built
 * once in a static initializer and shared by every instance, while the font comes from the
 * constructor.
 */
package com.brabeza.picker;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Font paint step
 */
class FontPaintStep extends PaintStep {

    /** Prefix of the font log line */
    private static final String logPrefix;

    static {
        // Each character is XORed with a key picked by its position modulo 5, so positions 0, 5,
        // 10 and so on share the first key.
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[index] ^= key;
        }
        // Interning makes logPrefix the pooled canonical instance of the built string.
        logPrefix = new String(chars).intern();
    }

    /** Font - the font to set */
    Font font;

    /**
     * The Config is given at construction and is final, so it cannot be replaced after the step is
     * made.
     */
    final Config owner;

    /**
     * Constructor
     *
     * @param f Font
     */
    public FontPaintStep(Config currentConfig, Font f) {
        super();
        owner = currentConfig;
        font = f;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.brabeza.picker.PaintStep#applyFont(java.awt.Graphics2D)
     */
    @Override
    void applyFont(Graphics2D g) {
        // This replaces whatever font g held, and text drawn on g afterwards uses this font until
        // something sets another one.
        g.setFont(font);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.brabeza.picker.PaintStep#logFont(java.awt.Graphics2D)
     */
    @Override
    void logFont(Graphics2D g) {
        // toString is called on the font field, so a step built with a null font throws
        // NullPointerException here.
        ErrorLog.debug(logPrefix + font.toString());
    }

}
