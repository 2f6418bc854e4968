/*
 * Draws one TreeView node as a wide hexagon, pointed at its left and right ends, holding a title
 * on one or two lines, two detail lines and a progress mark. paintShape rebuilds the corner
 * points, draws the text, fills and outlines the shape, and stores the drawn polygon in hitArea.
 * containsPoint tests clicks against that stored polygon after scaling it. paintHighlighted sets
 * filled and builds a copy of the outline one pixel lower, then runs paintShape. Every instance
 * shares the static width and height, which the static block sets to 267 by 76.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

import com.brabeza.gui.SPVFrame;
import com.brabeza.gui.TreeView;
import com.brabeza.gui.ViewOptions;

public class HexagonButton extends ShapeButton {

  // vertical shift of the first line when the name takes two lines
  private int firstLineOffset = 10;

  /**
   * Downward shift of the second title line, relative to the single-line position.
   */
  private int secondLineOffset = 5;

  private int textWidth = 20;

  // draw filled area
  private boolean filled = false;

  public static int width;

  public static int height;

  private Polygon hitArea = null;

  public ViewOptions info = null;

  // prefixes of the two detail lines
  private final static String[] labels;

  public HexagonButton(TreeView panel, ViewOptions da) {
    super(panel, da);
    setPreferredSize(new Dimension(width, height));
    // With left = 37, right = 217 and bottom = top + 74, the corners run from (37, top) to (254,
    // top+37) on the right and to (0, top+37) on the left.
    left = 37;
    right = left + 180;
    bottom = top + 74;
  }

  public void drawText(Graphics g) {
    int bigTextOffset = 10;
    int leftColumnPosition = 15;
    int rightColumnPosition = 35;
    int maxTextWidth = 85;
    String text1 = node.getTitle();
    FontMetrics fm = getFontMetrics(textFont);
    String text2 = "";
    if (text1 == null) {
      text1 = "";
    } else {
      // fitText is given 220 - 85 = 135 as its width argument, and its result is drawn as the
      // first title line.
      text2 = fitText(fm, g, text1, 220 - maxTextWidth);
    }
    // The rest of the title, after the fitted part, becomes the second line; if that rest is
    // longer than the fitted part, it is cut to positions 1 through text2.length() - 1. For
    // example, a 10-character fit and a 15-character rest leave 9 characters.
    String name = text1.substring(text2.length(), text1.length());
    if (name.length() > text2.length()) {
      name = name.substring(1, text2.length());
    }
    if (name.length() == 0) {
      // Text starts at x = 37 + (180 - 20) / 2 = 117. A single line sits at top+27; two lines sit
      // at top+17 and top+32.
      painter.drawString(true, text2, left + (180 - textWidth) / 2,
          top + 37 - bigTextOffset);
    } else {
      painter.drawString(true, text2, left + (180 - textWidth) / 2, top + 37
          - bigTextOffset - firstLineOffset);
      painter.drawString(true, name, left + (180 - textWidth) / 2, top + 37
          - bigTextOffset + secondLineOffset);
    }
    painter.setColor(true, detailColor);
    // The two detail lines start at x = 127, at top+52 and top+72, in detailColor; black and
    // textFont are then restored.
    painter.drawString(true, labels[0] + node.getUpperLeft(), left + 90, top + 37
        + leftColumnPosition);
    painter.drawString(true, labels[1] + node.getUpperRight(), left + 90,
        top + 37 + rightColumnPosition);
    painter.setColor(true, Color.BLACK);
    painter.setFont(true, textFont);

  }

  @Override
  public void paintHighlighted(Graphics g) {
    filled = true;
    selectedXPoints = new int[] {left, right, right + 37, right,
        left, left - 37};
    selectedYPoints = new int[] {top + 1, top + 1, top + 37 + 1,
        bottom + 1, bottom + 1, top + 37 + 1};
    paintShape(g, fillColor, lineColor);
  }

  @Override
  public void paintShape(Graphics g, Color backColor, Color textColor) {
    xPoints = new int[] {left, right, right + 37, right,
        left, left - 37};
    yPoints = new int[] {top, top, top + 37, bottom, bottom, top + 37};
    drawText(g);
    painter.fillPolygon(true, xPoints, yPoints, 6);
    // hitArea stores the plain outline, or the lowered highlight outline when filled is set, so
    // clicks are tested against the shape last drawn.
    hitArea = new Polygon(xPoints, yPoints, 6);
    if (filled) {
      painter.fillPolygon(true, selectedXPoints, selectedYPoints, 6);
      hitArea = new Polygon(selectedXPoints, selectedYPoints, 6);
    }
    // Two horizontal rules, at top+37 and top+57, split the shape into title, detail and lower
    // bands.
    painter.drawLine(true, left, top + 37, right, top + 37);
    painter.drawLine(true, left, top + 37 + 20, right, top + 37 + 20);
    drawProgress();

    painter.setColor(true, textColor);
    painter.drawPolygon(true, xPoints, yPoints, 6);
    finishPaint();
    if (ShapeButton.toggled){SPVFrame.debugState = !SPVFrame.debugState;}
  }


  @Override
  public int getShapeWidth() {
    return width;
  }

  @Override
  public int getShapeHeight() {
    return height;
  }

  @Override
  public boolean containsPoint(int rx, int ry) {
    // Before the first paint there is no hit area, so no point matches.
    if (hitArea == null) return false;
    // Polygon's constructor copies the arrays, so scaling the copy in place leaves hitArea in
    // unscaled coordinates.
    Polygon t = new Polygon(hitArea.xpoints, hitArea.ypoints, 6);
    for (int i=0;i<t.xpoints.length;i++) {
      t.xpoints[i] = scale(t.xpoints[i]);
      t.ypoints[i] = scale(t.ypoints[i]);
    }
    return t.contains(rx, ry);
  }

  // DRAW PROGRESS
  private void drawProgress() {
    // At 100 both diagonals form a cross; from 1 to 99 only the top-left to bottom-right diagonal
    // is drawn; at 0 or less, or above 100, nothing is drawn.
    if (node.getProgress() == 100) {
      painter.drawLine(true, left, top, right, bottom);
      painter.drawLine(true, left, bottom, right, top);
    }
    if (node.getProgress() > 0 && node.getProgress() < 100) painter.drawLine(true, left, top, right, bottom);
  }


  /**
   * Declared before the static block, so it is already 87 when width is computed as 180 + 87 =
   * 267.
   */
  private static int baseWidth = 87;

  static {
    String[] strings = new String[] {
      "", ""
    };
    // each string is stored XOR-masked with a five-value cycle
    for (int index = 0; index < strings.length; index++) {
      char[] chars = strings[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        int mask;
        // The masks repeat every five characters: positions 0, 5, 10 and so on all use 116.
        switch (pos % 5) {
          case 0:
            mask = 116;
            break;
          case 1:
            mask = 56;
            break;
          case 2:
            mask = 104;
            break;
          case 3:
            mask = 93;
            break;
          default:
            mask = 75;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ mask);
      }
      strings[index] = new String(chars).intern();
    }
    labels = strings;
    width = 180 + baseWidth;
    height = 76;
  }

}
