package com.brabeza.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Flat button look of the light ribbon theme: a gradient from the first to the second color,
 * the pressed color while pressed, and a border; the first argument is the corner arc.
 */
public class LightButtonUI extends BasicButtonUI {

    protected final int arc;
    protected final Color topColor;
    protected final Color bottomColor;
    protected final Color borderColor;
    protected final Color pressedColor;

    public LightButtonUI(int arc, Color topColor, Color bottomColor, Color borderColor, Color pressedColor) {
        this.arc = arc;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.borderColor = borderColor;
        this.pressedColor = pressedColor;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton button = (AbstractButton) c;
        Graphics2D g2 = (Graphics2D) g.create();
        int w = c.getWidth();
        int h = c.getHeight();
        if (button.getModel().isPressed()) {
            g2.setColor(pressedColor);
        } else {
            g2.setPaint(new GradientPaint(0, 0, topColor, 0, h, bottomColor));
        }
        g2.fillRoundRect(0, 0, w - 1, h - 1, arc, arc);
        g2.setColor(borderColor);
        g2.drawRoundRect(0, 0, w - 1, h - 1, arc, arc);
        g2.dispose();
        super.paint(g, c);
    }
}
