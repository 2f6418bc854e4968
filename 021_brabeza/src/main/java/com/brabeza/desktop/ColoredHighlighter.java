/*
 * Swing text highlighter that paints every range added through highlightRange with one painter
 * chosen at construction: a painter for the given color, or a shared static painter built with no
 * color when the color is null. It also insists on layered highlights, so asking to turn them off
 * raises an error rather than changing the setting.
 */
package com.brabeza.desktop;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class ColoredHighlighter extends DefaultHighlighter {
  /**
   * Built once in the static block and shared by every instance constructed with a null color.
   */
  protected static final javax.swing.text.Highlighter.HighlightPainter defaultPainter;
  protected Highlighter.HighlightPainter painter;
  private static final String warning = xorDecode("".toCharArray());

  public ColoredHighlighter(Color c) {
    painter = c == null?
      defaultPainter :
        new ColorHighlightPainter(c);
  }

  public Object highlightRange (int p0, int p1) throws BadLocationException {
    return addHighlight(p0, p1, painter);
  }

  @Override
  public void setDrawsLayeredHighlights(boolean newValue) {
    // Can't allow layered highlights to be disabled
    if (! newValue) {
      throw new IllegalArgumentException(warning);
    }
    super.setDrawsLayeredHighlights(true);
  }

  // strings are stored XOR-scrambled with a five-value key
  private static String xorDecode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 22; break;
        case 1: key = 98; break;
        case 2: key = 93; break;
        case 3: key = 119; break;
        default: key = 18; break;
      }
      // The key cycles through five values by index mod 5, so index 6 uses the same key as index
      // 1, which is 98; applying the same XOR again gives back the input.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  static {
    defaultPainter = new ColorHighlightPainter(null);
  }
}
