/*
 * Fills a rectangle on a Graphics2D, and skips the fill when ClipRegion.intersectsClip reports
 * that the rectangle's integer bounds miss the clip region given at construction.
 */
package com.brabeza.gui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class FilledRectangle extends Drawable {
    final ClipRegion region;
    float x = 0.0F;
    float y = 0.0F;
    float width = 0.0F;
    float height = 0.0F;

    public FilledRectangle(ClipRegion region0, float x, float y, float w, float h) {
        this.region = region0;
        this.x = x;
        this.y = y;
        // Adding 0.5 before the int casts in paint rounds the size to the nearest pixel, so 10.6
        // becomes 11 and 10.4 becomes 10, while x and y are only truncated.
        this.width = w + 0.5F;
        this.height = h + 0.5F;
    }

    @Override
    void paint(Graphics2D g2) {
        Rectangle frame = new Rectangle((int) this.x, (int) this.y, (int) this.width, (int) this.height);
        if (ClipRegion.intersectsClip(this.region, g2, frame)) {
            g2.fillRect((int) this.x, (int) this.y, (int) this.width, (int) this.height);
        }
    }
}
