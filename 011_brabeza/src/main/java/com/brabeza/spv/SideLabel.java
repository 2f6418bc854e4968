/*
 * Paints the label's text itself: empty text draws nothing, and text wider than the label loses
 * characters from its end until it fits with an ellipsis, then is centered both ways.
 */
package com.brabeza.spv;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * The title of the 011 ribbon window: the text, centered and shortened with an ellipsis when it
 * is wider than the label.
 */
class SideLabel extends JLabel {

    private final MainPanel owner;

    SideLabel(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        String text = getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        // Works on a copy so the hint and font set here do not leak into the caller's graphics;
        // the copy is disposed after drawing.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(getFont());
        FontMetrics metrics = g2.getFontMetrics();
        String shown = text;
        int width = getWidth();
        if (metrics.stringWidth(shown) > width) {
            String ellipsis = "\u2026";
            // The length guard stops at an empty string, so a very narrow label shows the ellipsis
            // alone.
            while (shown.length() > 0 && metrics.stringWidth(shown + ellipsis) > width) {
                shown = shown.substring(0, shown.length() - 1);
            }
            shown = shown + ellipsis;
        }
        // Clamped at zero so text wider than the label starts at the left edge.
        int x = Math.max(0, (width - metrics.stringWidth(shown)) / 2);
        // Baseline that centers the line vertically, e.g. height 30, line height 16, ascent 12
        // gives (30 - 16) / 2 + 12 = 19.
        int y = (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
        g2.setColor(getForeground());
        g2.drawString(shown, x, y);
        g2.dispose();
    }
}
