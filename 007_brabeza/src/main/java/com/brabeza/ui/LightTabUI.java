/*
 * Paints tabs as flat rectangles, inset by the given amount on the left, right and top, filled
 * with the selected or tab color and outlined in the border color. The content area below the tab
 * rows is filled with the content color and framed, and no focus ring is drawn.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat tab look of the light ribbon theme: the tab, selected tab, border and content colors
 * given; the first argument is the tab inset.
 */
public class LightTabUI extends BasicTabbedPaneUI {

    protected final int inset;
    protected final Color tabColor;
    protected final Color selectedColor;
    protected final Color borderColor;
    protected final Color contentColor;

    public LightTabUI(int inset, Color tabColor, Color selectedColor, Color borderColor, Color contentColor) {
        this.inset = inset;
        this.tabColor = tabColor;
        this.selectedColor = selectedColor;
        this.borderColor = borderColor;
        this.contentColor = contentColor;
    }

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        g.setColor(isSelected ? selectedColor : tabColor);
        // The bottom is not inset, so the tab reaches the content edge. For example, with inset 2,
        // an 80 by 24 tab at x 10, y 0 fills 76 by 22 from x 12, y 2.
        g.fillRect(x + inset, y + inset, w - 2 * inset, h - inset);
    }

    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        g.setColor(borderColor);
        // One is taken off each side because drawRect covers one pixel beyond its width and
        // height. With inset 2 the outline then lies on the same 76 by 22 area as the fill.
        g.drawRect(x + inset, y + inset, w - 2 * inset - 1, h - inset - 1);
    }

    @Override
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
        int width = tabPane.getWidth();
        int height = tabPane.getHeight();
        // The height of the tab area becomes the top edge of the content, which fits tabs placed
        // along the top. Content then fills the whole width below it.
        int top = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
        g.setColor(contentColor);
        g.fillRect(0, top, width, height - top);
        g.setColor(borderColor);
        g.drawRect(0, top, width - 1, height - top - 1);
    }

    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex,
            java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
        // flat tabs show no focus ring
    }
}
