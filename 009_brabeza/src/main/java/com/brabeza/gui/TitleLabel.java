package com.brabeza.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Side title label of the ribbon toolbar: paints its text turned a quarter counter-clockwise.
 */
public class TitleLabel extends JLabel {

    final JComponent owner;

    /** True only while super.paintComponent runs: the size is then reported with width and height swapped. */
    private boolean needsRotate = false;

    public TitleLabel(JComponent owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Dimension getSize() {
        if (!needsRotate) {
            return super.getSize();
        }
        Dimension size = super.getSize();
        return new Dimension(size.height, size.width);
    }

    @Override
    public int getHeight() {
        return getSize().height;
    }

    @Override
    public int getWidth() {
        return getSize().width;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        // shift down by the real height, then turn a quarter counter-clockwise
        g2.translate(0.0, getSize().getHeight());
        g2.transform(AffineTransform.getQuadrantRotateInstance(-1));
        needsRotate = true;
        super.paintComponent(g2);
        needsRotate = false;
        g2.dispose();
    }
}
