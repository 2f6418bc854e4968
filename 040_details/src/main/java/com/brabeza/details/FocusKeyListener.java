/*
 * Key listener that turns focus traversal keys back on for its panel's slider each time a key is
 * released; key presses and typed keys are ignored.
 */
package com.brabeza.details;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class FocusKeyListener
    implements KeyListener
{

    public void keyTyped(KeyEvent keyevent)
    {
    }

    public void keyPressed(KeyEvent keyevent)
    {
    }

    public void keyReleased(KeyEvent keyevent)
    {
        owner1.slider.setFocusTraversalKeysEnabled(true);
    }

    FocusKeyListener(SliderPanel panel)
    {
        owner1 = panel;
    }

    final SliderPanel owner1;
}
