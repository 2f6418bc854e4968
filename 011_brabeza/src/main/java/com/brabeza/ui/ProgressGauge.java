/*
 * Paints a fixed-size gauge widget: a title row, four labelled detail values in two columns, a
 * bottom detail line, a frame and diagonal lines that show progress. paintWidget draws the text
 * first through drawInfo, then the fills, frame, gauge lines and outline, and records the painted
 * area. Every value shown comes from the inherited model, and drawing goes through the inherited
 * painter. The shared static flowState is read and may be increased during painting.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Gauge panel showing a title, detail values and a completion mark.
 */
@SuppressWarnings("serial")
public class ProgressGauge extends WidgetBase {

    /**
     * Shared by every gauge, and returned by getPanelWidth and getPanelHeight.
     */
    public static int width = 228;
    public static int height = 76;

    private static final String[] labels;
    // decodes the string table
    static {
        String[] s = new String[5];
        int _i = 0;
        for (String _s = ""; ; ) {
            char[] _c = _s.toCharArray();
            for (int _j = 0, _n = _c.length; _j < _n; ) {
                do
                    _c[_j] ^= _j % 5 == 0 ? 62 : _j % 5 == 1 ? 97 : _j % 5 == 2 ? 126 : _j % 5 == 3 ? 59 : 17;
                while (++_j < _n);
                break;
            }
            _s = new String(_c).intern();
            switch (_i++) {
                case 0:
                s[0] = _s;
                _s = "";
                continue;
                case 1:
                s[1] = _s;
                _s = "";
                continue;
                case 2:
                s[2] = _s;
                _s = "";
                continue;
                case 3:
                s[3] = _s;
                _s = "";
                continue;
                case 4:
                s[4] = _s;
                break;
                default:
                s[1] = _s;
                _s = "";
                continue;
            }
            break;
        }
        labels = s;
    }

    private Rectangle bounds = null;

    @Override
    public int getPanelWidth() { return width; }
    @Override
    public int getPanelHeight() { return height; }

    public ProgressGauge(AppMain appMain, GraphView frame) {
        super(appMain, frame);
        setPreferredSize(new Dimension(width, height));
        // With left at 0 this gives right 225 and bottom 74, which sets the edges used by the
        // fills and outline.
        right = left + 220 + 5;
        bottom = top + 74;
    }

    public void drawInfo(Graphics g) {
        int flow = BasePanel.flowState;
        int y = 15;
        int x = 20;
        int rightOffset = 70;
        FontMetrics fm = getFontMetrics(baseFont);
        String scanningText = null;
        scanningText = model.getTitle();
        if (scanningText != null) {
            // Fitted to 150 pixels, which is 220 minus rightOffset; a null title is passed to
            // drawText without fitting.
            scanningText = fitText(fm, g, scanningText, 220 - rightOffset);
        }
        painter.drawText(true, scanningText, x, y);
        painter.setColor(true, detailColor);
        int secondRow = y + 18;
        int rowOffset = 3;
        // The second row ends at y 36 (15 + 18 + 3); the rows below it sit at 54 and 72.
        secondRow += rowOffset;
        int columnWidth = 90;
        // The second column starts at x 115 (20 + 90 + 5).
        int col2 = x + columnWidth + 5;

        model.getTitle();
        String lowerText = fitText(fm, g, model.getDetail(), 220-rightOffset);

        painter.drawText(true, labels[2] + model.getTopLeftValue(), x, secondRow);

        painter.drawText(true, labels[0] + model.getTopRightValue(), col2, secondRow);

        painter.drawText(true, labels[4] + model.getBottomLeftValue(), x, secondRow + 18);

        painter.drawText(true, labels[1] + model.getBottomRightValue(), col2, secondRow + 18);

       //Bottom text
        painter.drawText(true, labels[3] + lowerText, x, secondRow + 36);
        // Sets black and the base font back, so drawing that follows does not keep detailColor.
        painter.setColor(true, Color.BLACK);
        painter.setFont(true, baseFont);
        // Raises the shared flowState by one only when sessionCount is nonzero.
        if (BaseFrame.sessionCount != 0) {
            flow++;
            BasePanel.flowState = flow;
        }
    }

   @Override
    public void paintWidget(Graphics g, Color background, Color border) {
        drawInfo(g);
        painter.fillRect(true, left, top, right, bottom);

        if (model.isSelected()) {
            painter.fillRect(true, left + 1, top + 1, right, bottom);
        }
        drawFrame(left, top, left + 220 - 10 + 18, border);

        drawGauge();

        painter.drawRect(true, left + 1, top + 1, right, bottom);
        // Keeps the area painted last in bounds.
        bounds = new Rectangle(left + 1, top + 1, right, bottom);
        finishPaint();
    }

    private void drawGauge() {
        int inset = 10;
        // At exactly 100 percent, two lines from x left+18 to left+210 cross between top and
        // top+74 and form an X.
        if (model.getPercent() == 100) {
            painter.drawLine(true, left + 18, top, left + 220 - inset, top + 74);
            painter.drawLine(true, left + 18, top + 74, left + 220 - inset, top);
        }
        // Any value strictly between 0 and 100 draws one diagonal; 0 or out-of-range values draw
        // none.
        if (model.getPercent() > 0 && model.getPercent() < 100) {
            painter.drawLine(true, left + 18, top, left + 220 - inset, top + 74);
        }
        // The colour is set after the lines are drawn, so it affects only later drawing; a
        // selected gauge keeps highlightColor only while flowState is 0, otherwise normalColor
        // replaces it.
        if (model.isSelected()) {
            painter.setColor(true, highlightColor);
            if (BasePanel.flowState == 0)
                return;
        }
        painter.setColor(true, normalColor);
    }
}
