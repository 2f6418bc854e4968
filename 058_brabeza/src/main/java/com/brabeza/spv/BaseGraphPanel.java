/*
 * Base for clickable graph nodes that rebuild a DrawList of shapes and colours each time they
 * paint, then draw it scaled by the shared zoom. A GraphItem supplies the node's id and highlight
 * state, and a ClickHandler gets its clicks. openSelected opens the matching calendar entry in the
 * tree view. The static active field marks one current panel for all instances. The static guard
 * decides whether several methods stop at their first matching case or carry on.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import com.brabeza.CalendarEntry;
import com.brabeza.portfolio.ClickHandler;
import com.brabeza.portfolio.DrawList;
import com.brabeza.portfolio.PedigreePanel;
import com.brabeza.portfolio.TreeViewPanel;

public abstract class BaseGraphPanel extends JComponent implements Paintable {
    /**
     * openSelected sets this flag, and refreshState then colours the panel like the active one and
     * clears it.
     */
    public boolean dirty = false;
    /**
     * Shared by every panel: the last panel that refreshState marked. Another panel taking over
     * repaints the old one first.
     */
    public static BaseGraphPanel active;

    public BaseGraphPanel(GraphItem $, TreeViewPanel treeviewpanel) {
        super();
        this.drawList = new DrawList();
        this.source = null;
        this.pointsX = null;
        this.source = $;
        this.treeView = treeviewpanel;
        this.addMouseListener(new ClickHandler(this));
    }

    /**
     * Looks up the calendar entry with the source item's id and opens it in the tree view. It
     * marks both the tree table and this panel dirty, so the next refresh shows them as changed.
     */
    public void openSelected() {
        Integer integer = source.getId();
        CalendarEntry trackroot = com.brabeza.portfolio.SPVFrame.getEntrySource().getEntry(integer);
        treeView.openItem(trackroot);
        treeView.getTable().dirty = true;
        dirty = true;
    }

    /**
     * Scales i by history size: 0 gives i/10, 1 gives i/4, 2 gives i/2, 3 gives 3i/4, 4 gives i,
     * and any other size gives 0. With integer division, i=100 and size 3 give 75, and i=10 and
     * size 1 give 2.
     */
    public int scaleFor(int i) {
        switch (treeView.getHistorySize()) {
            default:
                return 0;

            case 0:
                return i / 10;

            case 1:
                return i / 4;

            case 2:
                return i / 2;

            case 3:
                return (3 * i) / 4;

            case 4:
                return i;
        }
    }

    /**
     * Adds up to three ellipses, each 19 below the one before. For i=0, j=0, k=100 the values
     * passed are (20,20,80,20), then y 39, then y 58, and then the colour. A nonzero guard returns
     * after the first ellipse and adds no colour.
     */
    public void drawBand(int i, int j, int k, Color color) {
        int l = 3;
        int i1 = 20;
        int j1 = i + i1;
        int k1 = j + i1;
        int l1 = k - i1;
        for (int i2 = 1; i2 <= l; i2++) {
            drawList.addEllipse(true, j1, k1, l1, k1);
            k1 += i1;
            k1--;
            if (guard != 0) return;
        }

        drawList.addColor(true, color);
    }

    public abstract void setColors(Color color, Color color1);

    /**
     * drawList is cleared before the colours are set, so each paint starts from an empty list. The
     * zoom is applied only to the final draw.
     */
    public synchronized void paintComponent(Graphics graphics) {
        Graphics2D graphics2d = (Graphics2D) graphics;
        setBackground(Color.WHITE);
        super.paintComponent(graphics2d);
        drawList.clear();
        SPVFrame.setDefaultCursor();
        boolean flag = source.isHighlighted();
        if (flag) {
            paintHighlight();
            if (guard != 0)
                paintNormal();
        } else {
            paintNormal();
        }
        graphics2d.scale(PedigreePanel.zoom, PedigreePanel.zoom);
        drawList.draw(graphics2d);
    }

    public void paintHighlight() {
        setColors(highlightFrom, highlightTo);
    }

    public void paintNormal() {
        setColors(normalFrom, normalTo);
    }

    /**
     * The first case that applies adds its colour: light gray for a dirty or already-active panel,
     * then highlightFrom, then normalFrom. When guard is nonzero, each later case also runs, so
     * more colours are added.
     */
    public void refreshState() {
        if (active != null && active != this) {
            active.repaint();
        }
        if (dirty || active == this) {
            drawList.addColor(true, Color.LIGHT_GRAY);
            active = this;
            dirty = false;
            if (guard == 0)
                return;
        }
        if (source.isHighlighted()) {
            drawList.addColor(true, highlightFrom);
            if (guard == 0)
                return;
        }
        drawList.addColor(true, normalFrom);
    }

    /**
     * Returns s when its full width is under i. Otherwise it scans from the longest prefix down,
     * and at the first prefix narrower than i it keeps one character fewer; if 8 characters fit, 7
     * come back. A nonzero guard checks only the full length.
     */
    public static String fitText(FontMetrics fontmetrics, Graphics graphics, String s, int i) {
        String s1 = s;
        if (s1 == null)
            return "";
        Rectangle2D stringbounds = fontmetrics.getStringBounds(s, graphics);
        int k = (int) stringbounds.getWidth();
        if (k < i)
            return s;

        for (int l = s.length(); l >= 0; l--) {
            stringbounds = fontmetrics.getStringBounds(s, 0, l, graphics);
            k = (int) stringbounds.getWidth();
            if (k < i) {
                s1 = s.substring(0, Math.max(0, l - 1));
                break;
            }
            if (guard != 0)
                break;
        }

        return s1;
    }

    public int x;
    public int y;
    public int width;
    public int height;
    public int[] pointsX;
    public int[] pointsY;
    public int[] boundsX;
    public int[] boundsY;
    private TreeViewPanel treeView;
    public DrawList drawList;
    public GraphItem source;

    /**
     * Every point counts as a hit.
     */
    public boolean hitTest(int i, int j) {
        return true;
    }

    /**
     * Zero by default. Zero makes refreshState stop at its first case and lets the drawBand and
     * fitText loops run fully.
     */
    public static int guard;

}
