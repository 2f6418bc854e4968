/*
 * Draws one string at a float position for a ClipRegion, first asking ClipRegion.isVisible whether
 * the target area is visible. A command built with a clip shape draws through a clipped copy of
 * the graphics; a command built without one tests the text's bounding rectangle instead.
 */
package com.brabeza.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Command that draws a string, optionally clipped to a shape.
 */
class TextDrawCommand
    extends Drawable {
    final ClipRegion owner;

    String	text;
    Shape	clip;
    float	x, y;
    public TextDrawCommand(ClipRegion region, String str, float x, float y, Shape clip)
    {
        super();
        owner = region;
        text = str;
        this.x = x;
        this.y = y;
        this.clip = clip;
    }

    public TextDrawCommand(ClipRegion region, String str, float x, float y) {
        super();
        owner = region;
        text = str;
        this.x = x;
        this.y = y;
        clip = null;
    }

    @Override
    void draw(Graphics2D g)
    {
        if (clip != null) {
            if (!ClipRegion.isVisible(owner, g, clip))
                return;

            // The copy takes the clip, so the caller's graphics keeps its own clip; disposing the
            // copy releases it.
            Graphics2D cg = (Graphics2D) g.create();
            cg.clip(clip);
            cg.drawString(text, x, y);
            cg.dispose();
            // When FormatSpec.counter is nonzero, the clipped draw also falls through to the
            // rectangle check below.
            if (FormatSpec.counter == 0)
                return;
        }

        FontMetrics fm = g.getFontMetrics(g.getFont());
        int h = fm.getHeight();
        int w = fm.stringWidth(text);
        // The bounds start at the baseline minus the ascent and are padded by 2. For x 10, y 30,
        // ascent 12, height 15 and width 40, the rectangle is (10, 18, 42, 17).
        Rectangle r = new Rectangle((int) x, (int) (y - fm.getAscent()), w + 2, h + 2);
        if (ClipRegion.isVisible(owner, g, r))
            g.drawString(text, x, y);
    }
}
