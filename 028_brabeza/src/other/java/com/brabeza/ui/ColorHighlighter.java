/*
 * Text highlighter that paints the highlights added through highlight(start, end) with one painter
 * chosen at construction, and that accepts only layered highlights. highlight passes the range to
 * DefaultHighlighter.addHighlight and returns the tag DefaultHighlighter uses to identify that
 * highlight later.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

public class ColorHighlighter extends DefaultHighlighter {

    protected static final HighlightPainter defaultPainter;

    protected HighlightPainter painter;

    public ColorHighlighter(final Color color) {
        super();
        // A null color selects the static defaultPainter shared by all instances; any other color
        // gets its own ColorPainter.
        painter = (color == null) ? ColorHighlighter.defaultPainter : new ColorPainter(
                color);
    }

    public Object highlight(final int start, final int end)
            throws BadLocationException {
        return this.addHighlight(start, end, this.painter);
    }

    @Override
	public void setDrawsLayeredHighlights(final boolean layered) {
        // Turning layering off is refused with IllegalArgumentException, so this override only
        // ever enables it.
        if (!layered) {
            throw new IllegalArgumentException(ColorHighlighter.errorMessage);
        }
        super.setDrawsLayeredHighlights(true);
    }

    static {
        // Builds errorMessage by XORing each character with a key chosen by index modulo 5 and
        // then interning it.
        final char[] charArray = "".toCharArray();
        for (int length = charArray.length, i = 0; i < length; ++i) {
            final char c = charArray[i];
            char c2 = '\0';
            switch (i % 5) {
                case 0: {
                    c2 = ',';
                    break;
                }
                case 1: {
                    c2 = 'A';
                    break;
                }
                case 2: {
                    c2 = '\u0017';
                    break;
                }
                case 3: {
                    c2 = '~';
                    break;
                }
                default: {
                    c2 = '5';
                    break;
                }
            }
            charArray[i] = (char)(c ^ c2);
        }
        errorMessage = new String(charArray).intern();
        defaultPainter = new ColorPainter(null);
    }

    private static final String errorMessage;
}
