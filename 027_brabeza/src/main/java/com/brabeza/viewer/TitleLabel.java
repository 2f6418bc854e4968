package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JLabel;

/**
 * A label of a title: the view name written upwards in the ribbon window's title column, or a
 * fixed-size bold title of the task update panel.
 */
public class TitleLabel extends JLabel {

    private final RibbonPanel3 owner;

    /** The vertical view name of the ribbon window. */
    public TitleLabel(RibbonPanel3 owner) {
        this.owner = owner;
    }

    /** A title of the given size and font. */
    public TitleLabel(String text, Dimension size, Font font) {
        super(text);
        this.owner = null;
        setFont(font);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        if (null == owner) {
            super.paintComponent(graphics);
            return;
        }
        Graphics2D g2 = (Graphics2D) graphics.create();
        g2.setColor(getForeground());
        g2.setFont(getFont());
        AffineTransform rotation = AffineTransform.getRotateInstance(-Math.PI / 2);
        g2.translate(getWidth() / 2 + g2.getFontMetrics().getAscent() / 2 - 2, getHeight() - 8);
        g2.transform(rotation);
        g2.drawString(getText(), 0, 0);
        g2.dispose();
    }
}
