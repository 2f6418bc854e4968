/*
 * Text highlighter whose highlights all use one painter chosen at construction: a PainterMarker
 * for the given colour, or a shared default PainterMarker built with null when no colour is given.
 * highlightRange adds a highlight over a character range with that painter. Layered drawing can
 * only ever be switched on.
 */
package com.brabeza.schedule;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class ColorHighlighter extends DefaultHighlighter {

    protected static final Highlighter.HighlightPainter defaultPainter;

    protected Highlighter.HighlightPainter painter;

    public ColorHighlighter(final Color color) {
        // A null colour reuses the static default painter instead of creating a new one per
        // highlighter.
        painter = (color == null ? ColorHighlighter.defaultPainter : new PainterMarker(color));
    }

    public Object highlightRange(final int start, final int end) throws BadLocationException {
        return addHighlight(start, end, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(final boolean newValue) {
        // A request to turn layered highlights off is refused with an IllegalArgumentException, so
        // the superclass only ever receives true.
        if (newValue == false) {
            throw new IllegalArgumentException(ColorHighlighter.message);
        }
        super.setDrawsLayeredHighlights(true);
    }

    private static final String message;

    static {
        // Both static fields are set once at class load, before any constructor can read
        // defaultPainter.
        message = decode("");
        defaultPainter = new PainterMarker(null);
    }

    // strings are stored XOR-encoded
    private static String decode(String text) {
        // Each character is XORed with one of five keys chosen by its index modulo 5; interning
        // lets equal results share one instance.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
