/*
 * Abstract Swing component that paints through a ClipChecker canvas: each paint clears the canvas,
 * has the subclass fill it via paintItems with the active or inactive colour pair picked by
 * state.isActive(), then scales by Layout.scale and draws the canvas. The static activePanel links
 * all instances: select marks a panel dirty, and its next refresh repaints the old active panel
 * and takes that role.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import com.brabeza.DetailResultValue;

public abstract class GridPanel extends JComponent implements ViewSettings {
    public static GridPanel activePanel;
    public static int trace = 0;
    public boolean dirty;
    private Hierarchy model;
    public ClipChecker canvas;
    public Settings2 state;
    public int labelWidths[];
    public int rowHeights[], colOffsets[], colWidths[];
    public int startX, startY, endX, endY;

    public boolean accept(int x, int y) {
        return true;
    }

    public abstract void paintItems(Graphics g, Color right, Color border);

    public GridPanel(Settings2 state, Hierarchy model) {
        dirty = false;
        canvas = new ClipChecker();
        this.state = null;
        labelWidths = null;
        this.state = state;
        this.model = model;
        addMouseListener(new ClickHandler(this));
    }

    public void select() {
        Integer id = state.getSelectedId();
        DetailResultValue detail = BaseFrame.getInstance().findDetail(id);
        model.select(detail);

        // Flags both the model state and this panel so the next refresh makes this panel the
        // active one.
        model.getState().changed = true;
        dirty = true;
    }

    // Scales a value according to the model's zoom level (0 = smallest, 4 = full size).
    public int scaleValue(int val) {
        // Level 0 divides by ten and falls through to return that, so 200 becomes 20; level 3
        // gives 150, 2 gives 100, 1 gives 50, and any other level returns 0.
        switch (model.getZoomLevel()) {
            case 0:
                val /= 10;

            case 4:
                return val;

            case 3:
                return 3 * val / 4;

            case 2:
                return val / 2;

            case 1:
                return val / 4;
        }
        return 0;
    }

    public void drawGrid(int xStart, int yStart, int xStop, Color gridColor) {
        xStart += 20;
        yStart += 20;
        xStop -= 20;
        // Three lines inset 20 pixels, each 19 below the last: yStart 0 gives lines at 20, 39 and
        // 58.
        int maxRows = 3;
        for (int row = 1; row <= maxRows; row++) {
            canvas.addLine(true, xStart, yStart, xStop, yStart);
            yStart += 20 - 1;
        }

        canvas.applyColor(true, gridColor);
    }

    @Override
    public synchronized void paintComponent(Graphics gc) {
        Graphics2D g = (Graphics2D) gc;
        setBackground(Color.WHITE);
        super.paintComponent(g);
        canvas.clear();
        BaseFrame.endBusy();
        if (state.isActive()) {
            paintActive(gc);
        } else {
            paintInactive(gc);
        }
        // The scale is set after paintActive or paintInactive return, so it applies to
        // canvas.drawTo but not to anything those calls drew on gc.
        g.scale(Layout.scale, Layout.scale);
        canvas.drawTo(g);
    }

    public void paintActive(Graphics g) {
        paintItems(g, ACTIVE_COLOR, ACTIVE_BORDER_COLOR);
    }

    public void paintInactive(Graphics g) {
        paintItems(g, INACTIVE_COLOR, INACTIVE_BORDER_COLOR);
    }

    public void refresh() {
        // The previous active panel repaints first; a dirty or already active panel then turns
        // light grey and becomes active, otherwise the colour follows state.isActive().
        if (activePanel != null && activePanel != this)
            activePanel.repaint();
        if (dirty || activePanel == this) {
            canvas.applyColor(true, Color.LIGHT_GRAY);
            activePanel = this;
            dirty = false;
            return;
        }
        if (state.isActive()) {
            canvas.applyColor(true, ACTIVE_COLOR);
            return;
        }
        canvas.applyColor(true, INACTIVE_COLOR);
    }

    public static String truncateText(FontMetrics fontmetrics, Graphics g, String line, int maxLen) {
        String retLine = line;
        if (line == null)
            return "";
        // A line narrower than maxLen comes back whole; otherwise prefixes are tried from longest
        // down and the first narrower one returned, and with maxLen of zero or less none
        // qualifies, so the full line is returned.
        int height = (int) fontmetrics.getStringBounds(line, g).getWidth();
        if (height < maxLen)
            return line;
        for (int i = line.length(); i >= 0; i--) {
            height = (int) fontmetrics.getStringBounds(line, 0, i, g).getWidth();
            if (height < maxLen) {
                retLine = line.substring(0, i);
                break;
            }
        }

        return retLine;
    }
}
