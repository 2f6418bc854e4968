/*
 * Draw item that outlines a rectangle stored in float coordinates; draw() truncates each value to
 * int, so an x of 10.9 is drawn at 10.
 */
package com.brabeza.details;

import java.awt.Graphics2D;

class RectItem extends DrawItem
{

    @Override
    void draw(Graphics2D graphics2d)
    {
        graphics2d.drawRect((int)x, (int)y, (int)width1, (int)height);
    }

    public RectItem(Drawing drawing, float f, float f1, float f2, float f3)
    {
        super(drawing);
        owner1 = drawing;
        x = f;
        y = f1;
        width1 = f2;
        height = f3;
    }

    final Drawing owner1;
    float x;
    float y;
    float width1;
    float height;
}
