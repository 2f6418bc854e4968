/*
 * Draws a six-sided gauge with a wrapped label, two caption lines and progress marks, and keeps
 * the drawn shape so mouse hits can be tested against it. paintGauge sets up an inner hexagon and
 * then calls drawGauge, which fills the outline and the inner shape, draws the dividers, marks and
 * border, and stores the last filled polygon in hitArea. containsPoint reads hitArea, so it
 * answers false until drawGauge has run once. All geometry comes from left, top, right and bottom,
 * which the constructor fixes relative to the inherited top.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class HexGauge extends BaseShape {
    private int lineGap = 10;
    private int secondLineOffset = 5;
    private int labelWidth = 20;
    private boolean hasInnerShape = false;
    private static int baseWidth = 87;
    /**
     * Static, so every HexGauge shares it: 87 + 180 = 267, the width given to setPreferredSize and
     * returned by getGaugeWidth.
     */
    public static int width = baseWidth + 180;
    public static int height = 76;
    /**
     * Stays null until drawGauge runs; containsPoint returns false while it is null.
     */
    private Polygon hitArea = null;
    public GaugeModel gaugeModel = null;
    private static final String[] captions = new String[] { decode(""), decode("") };

    /**
     * Unmasks a string that is stored XOR-masked in the class file.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles with the index modulo 5, e.g. index 7 gives 7 % 5 = 2 and mask 16;
            // XOR with the same mask undoes itself, so one routine serves both directions.
            switch (i % 5) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 36;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 104;
                    break;
                default:
                    mask = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    public int getGaugeWidth() {
        return width;
    }

    @Override
    public int getGaugeHeight() {
        return height;
    }

    public HexGauge(ViewContext context, GaugeModel model) {
        super(context, model);
        setPreferredSize(new Dimension(width, height));
        // With left 37 the left point at left - 37 lands on x 0; right becomes 217 and the right
        // point at 254 stays inside the 267 width.
        left = 37;
        right = left + 180;
        bottom = top + 74;
    }

    @Override
    public void paintGauge(Graphics g2D) {
        hasInnerShape = true;
        // Same hexagon as the outline, moved down one pixel; it is filled after the outline, and
        // its polygon replaces the outline as the hit area.
        innerX = new int[]{left, right, right + 37, right, left, left - 37};
        innerY = new int[]{top + 1, top + 1, top + 37 + 1, bottom + 1, bottom + 1, top + 37 + 1};
        drawGauge(g2D, shapeFillColor, shapeBorderColor);
    }

    @Override
    public void drawGauge(Graphics g, Color fillColor, Color borderColor) {
        outlineX = new int[]{left, right, right + 37, right, left, left - 37};
        outlineY = new int[]{top, top, top + 37, bottom, bottom, top + 37};
        drawLabels(g);
        painter.fillPolygon(true, outlineX, outlineY, outlineX.length);
        // Rebuilt on each draw, then replaced by the inner polygon when hasInnerShape is set.
        hitArea = new Polygon(outlineX, outlineY, outlineX.length);
        if (hasInnerShape) {
            painter.fillPolygon(true, innerX, innerY, innerX.length);
            hitArea = new Polygon(innerX, innerY, innerX.length);
        }
        // Dividers sit at top + 37, the row of the side points, and 20 pixels below it, framing
        // the first caption.
        painter.drawLine(true, left, top + 37, right, top + 37);
        painter.drawLine(true, left, 20 + top + 37, right, 20 + top + 37);
        drawStateMarks();
        painter.setColor(true, borderColor);
        painter.drawPolygon(true, outlineX, outlineY, outlineX.length);
        finishDrawing();
        if (showingDebugLayers) {
            AppConfig.showingDialog = !AppConfig.showingDialog;
        }
    }

    public void drawLabels(Graphics g) {
        int offset1 = 10;
        int offset2 = 15;
        int offset3 = 35;
        int marginWidth = 85;
        String label = model.getLabel();
        FontMetrics metrics = getFontMetrics(labelFont);
        String lineLabel1 = "";
        if (label != null) {
            // Keeps the leading part of the label that fits in 220 - 85 = 135 pixels; the rest
            // becomes the second line.
            lineLabel1 = fitText(metrics, g, label, 220 - marginWidth);
            if (showingDebugLayers) {
                label = "";
            }
        } else {
            label = "";
        }
        String lineLabel2 = label.substring(lineLabel1.length(), label.length());
        if (lineLabel2.length() > lineLabel1.length()) {
            lineLabel2 = lineLabel2.substring(1, lineLabel1.length());
        }
        // Both lines are centred at left + (180 - 20) / 2 = left + 80; one line sits at top + 27,
        // two lines at top + 17 and top + 32.
        if (lineLabel2.length() == 0) {
            painter.drawString(true, lineLabel1, left + (180 - labelWidth) / 2, top + 37 - offset1);
        }
        if (lineLabel2.length() != 0 || showingDebugLayers) {
            painter.drawString(true, lineLabel1, left + (180 - labelWidth) / 2, top + 37 - offset1 - lineGap);
            painter.drawString(true, lineLabel2, left + (180 - labelWidth) / 2, top + 37 - offset1 + secondLineOffset);
        }
        // Captions are drawn at left + 90, 15 and 35 pixels below the divider; the colour and
        // label font are reset afterwards for later drawing.
        painter.setFont(true, captionFont);
        painter.drawString(true, captions[0] + model.getPrimaryValue(), left + 90, top + 37 + offset2);
        painter.drawString(true, captions[1] + model.getSecondaryValue(), left + 90, top + 37 + offset3);
        painter.setColor(true, Color.BLACK);
        painter.setFont(true, labelFont);
    }

    @Override
    public boolean containsPoint(int mouseX, int mouseY) {
        if (hitArea != null) {
            // Copies the six vertices, because the Polygon constructor copies the arrays, so
            // scaling to screen coordinates leaves hitArea as drawn.
            Polygon newPoly = new Polygon(hitArea.xpoints, hitArea.ypoints, 6);
            for (int j = 0; j < newPoly.xpoints.length; j++) {
                newPoly.xpoints[j] = scale(newPoly.xpoints[j]);
                if (showingDebugLayers) {
                    break;
                }
                newPoly.ypoints[j] = scale(newPoly.ypoints[j]);
            }
            return newPoly.contains(mouseX, mouseY);
        }
        return false;
    }

    private void drawStateMarks() {
        // 100 percent draws an X across the gauge box, any value strictly between 0 and 100 draws
        // one diagonal, and anything else draws nothing.
        if (model.getPercent() == 100) {
            painter.drawLine(true, left, top, right, bottom);
            painter.drawLine(true, left, bottom, right, top);
        }
        if (model.getPercent() > 0 && model.getPercent() < 100) {
            painter.drawLine(true, left, top, right, bottom);
        }
    }
}
