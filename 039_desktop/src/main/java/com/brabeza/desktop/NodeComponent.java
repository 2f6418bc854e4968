package com.brabeza.desktop;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A task box of the desktop version's network diagram; the box last highlighted is drawn with a
 * highlight border until another takes it.
 */
public class NodeComponent extends JComponent {

    /** The box highlighted last, or null. */
    public static NodeComponent highlightedNode = null;

    public boolean highlighted = false;

    final String text;

    public NodeComponent(String text) {
        this.text = text;
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.setColor(highlighted && this == highlightedNode ? Color.BLUE : Color.BLACK);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        if (null != text) {
            g.drawString(text, 5, g.getFontMetrics().getAscent() + 5);
        }
    }
}
