/*
 * Draws one image at a fixed position, skipping the call when ClipChecker.intersectsClip rejects
 * the image's bounds.
 */
package com.brabeza.schedule;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * A convenience wrapper around drawing images; the image is only
 * drawn when its area passes the owner's clip check.
 */
class ImageDrawCommand extends DrawCommand {
    Image   image = null;
    float   x = 0;
    float   y = 0;
    ImageObserver observer = null;
    final ClipChecker owner;

    public ImageDrawCommand(ClipChecker owner, Image _image, float _x, float _y, ImageObserver _observer) {
        super();
        this.owner = owner;
        this.image = _image;
        this.x = _x;
        this.y = _y;
        this.observer = _observer;
    }
    
    @Override
    void draw(Graphics2D g2) {
        // Coordinates are truncated toward zero, so x = 3.9 draws at 3; getWidth and getHeight
        // return -1 while the image is still loading.
        Rectangle rect = new Rectangle((int) this.x, (int) this.y, image.getWidth(observer),
                image.getHeight(observer));
        if (ClipChecker.intersectsClip(this.owner, g2, rect)) {
            g2.drawImage(this.image, (int) this.x, (int) this.y, this.observer);
        }
    }
    
}
