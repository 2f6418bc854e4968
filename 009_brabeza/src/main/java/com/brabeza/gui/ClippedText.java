/*
 * Draws text centred on x with its baseline at y, skipping it when the owner ClipRegion reports it
 * not visible, and optionally limiting painting to a clip shape.
 */
package com.brabeza.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

class ClippedText extends Drawable {
    final ClipRegion owner;
    String text;
    float x, y;
    Shape clip;

    public ClippedText(ClipRegion owner, String text, float x, float y) {
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
        clip = null;
    }

    void draw(Graphics2D g2d) {
        if (clip != null && !ClipRegion.isVisible(owner, g2d, clip)
            ) {
            return;
        }

        FontMetrics fontMetrics = g2d.getFontMetrics();
        int width = fontMetrics.stringWidth(text);
        int height = fontMetrics.getHeight();

        Shape oldClip = null;
        // Integer halving: a 51-pixel-wide string starts at x - 25.
        float startx = x - (width / 2);
        if (clip != null) {
            oldClip = g2d.getClip();
            // clip() narrows the existing clip, so the old one is saved above and restored after
            // drawing.
            g2d.clip(clip);
        }
        else {
            // The box's top is the baseline y minus the font ascent.
            Rectangle bounds = new Rectangle((int)startx, (int)(y - fontMetrics.getAscent()), width, height);
            if (!ClipRegion.isVisible(owner, g2d, bounds)) {
                return;
            }
        }
        g2d.drawString(text,
                startx, y);
        if (clip != null) {
            g2d.setClip(oldClip);
        }

    }
}
