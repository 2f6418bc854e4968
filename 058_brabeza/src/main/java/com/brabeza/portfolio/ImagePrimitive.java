/*
 * Draw-list entry that paints an image at a float position truncated to whole pixels and skips the
 * draw when the image's bounds miss the current request.
 */
package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

class ImagePrimitive extends DrawPrimitive
{
   public ImagePrimitive(DrawList pDrawList, Image img, float x, float y, ImageObserver io)
   {
      owner = pDrawList;
      image = img;
      this.x = x;
      this.y = y;
      observer = io;
   }

   @Override
   void paint(Graphics2D g)
   {
      //  Paint only if new primitive intersects current drawing request.
      Rectangle r = new Rectangle((int)x, (int)y, image.getWidth(observer),
                            image.getHeight(observer));
      // Image.getWidth and getHeight return -1 while the size is still unknown, so the rectangle
      // tested here can have a negative size.
      if (DrawList.isVisibleFor(owner, g, r))
         g.drawImage(image, (int)x, (int)y, observer);
   }

   final DrawList owner;
   Image image;
   float x;
   float y;
   ImageObserver observer;
}
