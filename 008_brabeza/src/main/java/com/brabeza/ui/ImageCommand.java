/*
 * Records an image at a point and later draws it only when the image's rectangle is visible to the
 * owning list. The position is truncated to whole pixels.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * Draws an image at a point when its bounds are visible.
 */
public class ImageCommand extends PaintCommand {

    final PaintCommandList owner;
    final Image image;
    final float x;
    final float y;
    final ImageObserver observer;

    public ImageCommand(PaintCommandList owner, Image image, float x, float y, ImageObserver observer) {
        this.owner = owner;
        this.image = image;
        this.x = x;
        this.y = y;
        this.observer = observer;
    }

    @Override
    public void draw(Graphics2D g) {
        // The size is read from the image at draw time through the observer; Image.getWidth and
        // getHeight return -1 while that size is not yet known.
        Rectangle bounds = new Rectangle((int) x, (int) y, image.getWidth(observer),
                image.getHeight(observer));
        if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
            g.drawImage(image, (int) x, (int) y, observer);
        }
    }
}
