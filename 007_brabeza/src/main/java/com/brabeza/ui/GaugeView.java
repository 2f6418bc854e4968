/*
 * Paints a fixed-size cell for one task: the task name, four labelled values and a bottom text, a
 * border drawn twice when the task is critical, a filled band and diagonal strokes that depend on
 * the percent complete. `paintBox` is the entry point. It calls `paintInfo`, draws the border,
 * fills the band, calls `drawGauge`, draws the outline, records `hitBounds` and then calls
 * `finishPaint`. `drawGauge` leaves the painter colour set for the drawing that follows, and
 * `paintInfo` resets the colour to black and the font to `textFont` when it ends.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class GaugeView extends NetworkCell {

    /**
     * Stays `null` until the first `paintBox`, after which it matches the outline rectangle.
     */
    private Rectangle hitBounds = null;

    @Override
    public int getViewWidth() {
        return width;
    }

    @Override
    public int getViewHeight() {
        return height;
    }

    /**
     * These are static and mutable, so every instance reports the same view size, and changing
     * them affects all instances.
     */
    public static int width = 228;
    public static int height = 76;

    public GaugeView(ViewContext viewContext, ComponentSource componentSource) {
        super(viewContext, componentSource);
        setPreferredSize(new Dimension(width, height));
        // With the origin at (0,0) this gives a 225x74 box inside the 228x76 preferred size.
        boxWidth = originX + 220 + 5;
        boxHeight = originY + 74;
    }

    /**
     * Layout trace: the name is drawn at (20,15) and fitted to 150 px (220-70). The detail rows
     * start at y2 = 15+18+3 = 36 and then 54 and 72. The left column is at x = 20 and the right at
     * x2 = 20+90+5 = 115.
     */
    public void paintInfo(Graphics g) {

        int spacing = 5;

        int x = 20;
        int y = 15;
        int skip = 70;

        FontMetrics fm = getFontMetrics(textFont);
        String small = null;

        String text = task.getName();
        // If the name is `null`, `text` stays `null` and is passed to `drawString` unfitted.
        if (text != null) {
            text = fitText(fm, g, text, 220 - skip);
        }

        painter.drawString(true, text, x, y);
        painter.setColor(true, detailColor);

        int y2 = y + 18;
        int x2 = x + 90 + spacing;
        y2 += 3;

        text = task.getName();
        text = fitText(fm, g, task.getBottomText(), 150);
        // Each label from the string table is put before its value; the bottom row uses the fitted
        // bottom text.
        painter.drawString(true, strings[4] + task.getTopLeftValue(), x, y2);
        painter.drawString(true, strings[1] + task.getTopRightValue(), x2, y2);
        painter.drawString(true, strings[0] + task.getMiddleLeftValue(), x, y2 + 18);
        painter.drawString(true, strings[3] + task.getMiddleRightValue(), x2, y2 + 18);
        painter.drawString(true, strings[2] + text, x, y2 + 36);
        painter.setColor(true, Color.BLACK);
        painter.setFont(true, textFont);
    }

    @Override
    public void paintBox(Graphics g, Color color, Color color1) {

        paintInfo(g);

        painter.drawRect(true, originX, originY, boxWidth, boxHeight);

        if (task.isCritical()) {
            painter.drawRect(true, originX + 1, originY + 1, boxWidth, boxHeight);
        }

        // The band runs from `originX` to `originX + 228`, using the second colour argument.
        fillBand(originX, originY, originX + 220 - 10 + 18, color1);

        drawGauge();

        painter.drawOutline(true, originX + 1, originY + 1, boxWidth, boxHeight);
        hitBounds = new Rectangle(originX + 1, originY + 1, boxWidth, boxHeight);
        finishPaint();
    }

    // a complete task is crossed out, a partly complete one gets a single stroke
    private void drawGauge() {
        // Example: at 50 percent one line goes from (originX+18, originY) to (originX+210,
        // originY+74). At 100 percent the opposite diagonal is added, and at 0 percent no line is
        // drawn.
        if (task.getPercentComplete() == 100) {
            painter.drawLine(true, originX + 18, originY, originX + 220 - 10, originY + 74);
            painter.drawLine(true, originX + 18, originY + 74, originX + 220 - 10, originY);

        }
        if ((task.getPercentComplete() > 0) && (task.getPercentComplete() < 100)) {
            painter.drawLine(true, originX + 18, originY, originX + 220 - 10, originY + 74);
        }
        // The colour is chosen after the lines are drawn, so it affects only the painting that
        // comes after this call.
        if (task.isCritical()) {
            painter.setColor(true, highlightColor);
            return;
        }
        painter.setColor(true, normalColor);
    }

    static private final String[] strings;

    static {
        // Each entry is rewritten character by character with a key that cycles every five
        // positions, then interned.
        String as[] = new String[5];
        as[0] = "";
        as[1] = "";
        as[2] = "";
        as[3] = "";
        as[4] = "";
        // the string table is stored XOR-encoded
        for (int n = 0; n < as.length; n++) {
            char[] chars = as[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 70;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 96;
                        break;
                    default:
                        key = 35;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            as[n] = new String(chars).intern();
        }
        strings = as;
    }
}
