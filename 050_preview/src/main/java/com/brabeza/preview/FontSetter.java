/*
 * A Painter whose applyFont sets the font given at construction on the graphics context.
 */
package com.brabeza.preview;

import java.awt.Font;
import java.awt.Graphics2D;

class FontSetter extends Painter
{
    final ThemeContext owner;
    Font font = null;

    public FontSetter(final ThemeContext owner, final Font f)
    {
        super();
        this.owner = owner;
        font = f;
    }

    @Override
    void applyFont(final Graphics2D graphics)
    {
        graphics.setFont(font);
    }
}
