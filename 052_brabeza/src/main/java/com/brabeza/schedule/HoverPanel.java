/*
 * A JButton that paints a rounded white-to-yellow gradient behind its normal content while the
 * mouse is over it and it is enabled. HoverForwarder routes the enter and exit events to the
 * static handlers, which flip highlighted and trigger a repaint.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * A ribbon button that lights up while the mouse is over it (as the main program's
 * facelift.JButtonHighlight).
 */
public class HoverPanel extends JButton {

    private boolean highlighted = false;
    private final Color topColor = Color.WHITE;
    private final Color bottomColor = new Color(255, 229, 104);

    public HoverPanel() {
        addMouseListener(new HoverForwarder(this));
    }

    static void handleEnter(HoverPanel panel, MouseEvent event) {
        panel.highlighted = true;
        panel.repaint();
    }

    /**
     * Repaints the parent rather than just the button, so the area around the gradient is redrawn
     * too; a button with no parent is not repainted.
     */
    static void handleExit(HoverPanel panel, MouseEvent event) {
        panel.highlighted = false;
        if (null != panel.getParent()) {
            panel.getParent().repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (highlighted && isEnabled()) {
            Graphics2D g2 = (Graphics2D) g;
            // The previous paint is restored so that super.paintComponent draws with the original
            // paint.
            Paint oldPaint = g2.getPaint();
            g2.setPaint(new GradientPaint(0.0f, 0.0f, topColor, 0.0f, getHeight() / 2, bottomColor));
            g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 4, 4);
            g2.setPaint(oldPaint);
        }
        // Runs after the gradient, so the text and icon appear on top of it.
        super.paintComponent(g);
    }
}
