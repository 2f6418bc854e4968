package com.brabeza.details;

import java.awt.Graphics2D;
import java.util.LinkedList;

/**
 * A display list of the details version's charts: the items (rectangles, texts) drawn in order.
 */
public class Drawing extends LinkedList<DrawItem> {

    /** Flow switch of the items; off unless a debugging session turns it on. */
    public static boolean flag = false;

    /** Draws every item on the graphics. */
    public void render(Graphics2D g) {
        for (DrawItem item : this) {
            item.draw(g);
        }
    }
}
