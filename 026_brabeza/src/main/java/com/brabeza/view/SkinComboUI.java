package com.brabeza.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Flat combo box look of the ribbon window: a gradient background from the first to the second
 * color, a border, and a flat arrow button in the pressed color; the first argument is the
 * corner arc.
 */
public class SkinComboUI extends BasicComboBoxUI {

    protected final int arc;
    protected final Color topColor;
    protected final Color bottomColor;
    protected final Color borderColor;
    protected final Color arrowColor;

    public SkinComboUI(int arc, Color topColor, Color bottomColor, Color borderColor, Color arrowColor) {
        this.arc = arc;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.borderColor = borderColor;
        this.arrowColor = arrowColor;
    }

    @Override
    protected JButton createArrowButton() {
        JButton button = new BasicArrowButton(BasicArrowButton.SOUTH, arrowColor, arrowColor, Color.DARK_GRAY,
                arrowColor);
        button.setBorderPainted(false);
        return button;
    }

    @Override
    public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(0, bounds.y, topColor, 0, bounds.y + bounds.height, bottomColor));
        g2.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, arc, arc);
        g2.dispose();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        g.setColor(borderColor);
        g.drawRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, arc, arc);
    }
}
