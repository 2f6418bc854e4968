package com.brabeza.details;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The box of a task in the details version's network view; the focused box is drawn highlighted
 * (as the main program's NetworkBox marks its selected box).
 */
public class ViewNode extends JComponent {

    /** The box that has the focus, or null. */
    public static ViewNode focused = null;

    /** Whether the box is drawn highlighted. */
    public boolean highlighted = false;

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(highlighted ? ColorPalette.highlightColor : Color.WHITE);
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }
}
