/*
 * Draw item that paints a string at a float position, optionally limited to a clip shape.
 */
package com.brabeza.details;

import java.awt.Graphics2D;
import java.awt.Shape;

class TextItem extends DrawItem
{

    @Override
    void draw(Graphics2D graphics2d)
    {
        // The clip is applied to a copy of the graphics, so the caller's context keeps its own
        // clip, and the copy is disposed right away. If Drawing.flag is set, the string is then
        // drawn a second time without the clip.
        if(clip != null)
        {
            Graphics2D graphics2d1 = (Graphics2D)graphics2d.create();
            graphics2d1.clip(clip);
            graphics2d1.drawString(text, x, y);
            graphics2d1.dispose();
            if(!Drawing.flag)
                return;
        }
        graphics2d.drawString(text, x, y);
    }

    public TextItem(Drawing drawing, String s, float f, float f1)
    {
        super(drawing);
        owner1 = drawing;
        text = s;
        x = f;
        y = f1;
        clip = null;
    }

    public TextItem(Drawing drawing, String s, float f, float f1, Shape shape)
    {
        super(drawing);
        owner1 = drawing;
        text = s;
        x = f;
        y = f1;
        clip = shape;
    }

    final Drawing owner1;
    String text;
    float x;
    float y;
    Shape clip;
}
