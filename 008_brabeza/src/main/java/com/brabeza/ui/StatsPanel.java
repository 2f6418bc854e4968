/*
 * Paints a stats card as a trapezoid, with a title, four labelled values and a percent line, plus
 * diagonal marks that depend on the percent. Painting shifts the shared left, top, right and
 * bottom fields, so resetLayout restores them at the start of each paint. paintBackground uses the
 * highlight colours and also sets the inner polygon, while paintContent uses the normal colours.
 * Each paint stores the outline polygon, which hitTest scales before testing a point.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class StatsPanel extends ShapeComponent {

    private static int spacing = 2;
    public static int size = 267;
    /**
     * The expanded height is 74 plus spacing, which is 76.
     */
    public static int height = 74 + spacing;
    public StatsPanel(ScreenContext context, MainTable table) {
        super(context, table);
        // Square preferred size of 267x267.
        setPreferredSize(new Dimension(size, size));
    }

    @Override
    public int getPanelSize() {
        return size;
    }

    private Polygon hitArea = null;

    @Override
    public boolean hitTest(int x, int y) {
        // Returns false until a paint has stored an outline. The Polygon constructor copies the
        // arrays, so scaling the copy leaves hitArea unchanged.
        if (hitArea == null) return false;
        Polygon c = new Polygon(hitArea.xpoints, hitArea.ypoints, 4);
        // scale the stored outline before testing the point
        for (int i = 0; i < c.xpoints.length; i++) {
            c.xpoints[i] = scale(c.xpoints[i]);
            c.ypoints[i] = scale(c.ypoints[i]);
        }

        return c.inside(x, y);
    }

    @Override
    public int getExpandedHeight() {
        return height;
    }

    @Override
    public void paintBackground(Graphics gg) {
        resetLayout();
        // The inner shape uses the outline's x values shifted down 1 pixel. With left 20 that is x
        // {40, 260, 220, 0} and y {1, 1, 75, 75}.
        innerX = new int[] { left + 20, right + 20, right - 20, left - 20};
        innerY = new int[] { top + 1, top + 1, bottom + 1, bottom + 1 };
        paintHighlight(gg, highlightFill, highlightBorder);
    }

    @Override
    public void paintContent(Graphics gg) {
        resetLayout();
        paintHighlight(gg, normalFill, normalBorder);
    }

    private final static String[] labels = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")} ;

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public void paintStats(Graphics drawPenis) {
        int maxLabel = 85;
        FontMetrics fm = getFontMetrics(baseFont);
        String heading = stats.getTitle();
        // The title is cut to fit 220 − 85 = 135 pixels.
        if (heading != null) heading = fitText(fm, drawPenis, heading, 220 - maxLabel);
        painter.drawString(true, heading, left, top);

        painter.setFont(true, detailFont);
        // Called after paintHighlight moves the origin to left 45 and top 18. The right column is
        // at x 135, and the rows fall at y 36, 54 and 72.
        right = left + 90;
        bottom = top + 18;
        int vOffset = 18;
        painter.drawString(true, labels[0] + stats.getUpperLeftValue(), left, bottom);
        painter.drawString(true, labels[3] + stats.getUpperRightValue(), right, bottom);
        painter.drawString(true, labels[4] + stats.getLowerLeftValue(), left, bottom + vOffset);
        painter.drawString(true, labels[2] + stats.getLowerRightValue(), right, bottom + vOffset);
        painter.drawString(true, labels[1] + stats.getPercent() + labels[5], left, bottom + vOffset * 2);

        // Resets the colour to black and the font to baseFont for the painting that follows.
        painter.setColor(true, Color.BLACK);
        painter.setFont(true, baseFont);
    }

    private void resetLayout() {
        // Resets the geometry: left 20, top 0, right 240, bottom 74. The outline becomes x {40,
        // 260, 220, 0} and y {0, 0, 74, 74}.
        left = 20;
        top = 0;
        right = left + 220;
        bottom = top + 74;
        outlineX = new int[] {left + 20, right + 20, right - 20, left - 20};
        outlineY = new int[] { top, top, bottom, bottom };
    }

    @Override
    public void paintHighlight(Graphics gg, Color db, Color dh) {
        // A percent of exactly 100 draws two crossing diagonals, from (40, 0) to (220, 74) and
        // from (40, 74) to (220, 0). A percent above 0 and below 100 draws only the first
        // diagonal. Any other value draws none.
        boolean colIfNotNeg = stats.getPercent() == 100;
        if (colIfNotNeg) {
            painter.drawLine(true, left + 20, top, left + 220 - 20, bottom);
            painter.drawLine(true, left + 20, top + 74, right - 20, top);
        }

        boolean isNegative = stats.getPercent() <= 0;
        if (!isNegative) {
            if (stats.getPercent() < 100) {
                painter.drawLine(true, left + 20, top, left + 220 - 20, bottom);
            }
        }

        paintFrame(left, top, right, dh);

        // Moves the text origin 25 pixels right and 18 down, which changes the shared fields until
        // the next resetLayout.
        left += 25;
        top += 18;
        paintStats(gg);
        painter.fillPolygon(true, outlineX, outlineY, 4);

        hitArea = new Polygon(outlineX, outlineY, 4);
        if (stats.isHighlighted()) {
            painter.fillPolygon(true, innerX, innerY, 4);
            hitArea = new Polygon(innerX, innerY, 4);
        }
        // The outline is stroked in the border colour over the fill, and then endPaint finishes
        // the pass.
        painter.setColor(true, dh);
        painter.drawPolygon(true, outlineX, outlineY, 4);

        hitArea = new Polygon(outlineX, outlineY, 4);
        endPaint();
    }
}
