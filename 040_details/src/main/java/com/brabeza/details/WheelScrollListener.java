/*
 * Moves its panel's slider by one step per wheel event: a positive rotation moves it up, and a
 * zero or negative rotation moves it down. With SliderPanel.flag set, a positive rotation also
 * runs the downward step.
 */
package com.brabeza.details;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class WheelScrollListener
    implements MouseWheelListener
{

    public void mouseWheelMoved(MouseWheelEvent mousewheelevent)
    {
        if(mousewheelevent.getWheelRotation() > 0)
        {
            owner1.slider.setValue(owner1.slider.getValue() + 1);
            if(!SliderPanel.flag)
                return;
        }
        owner1.slider.setValue(owner1.slider.getValue() - 1);
    }

    WheelScrollListener(SliderPanel panel)
    {
        owner1 = panel;
    }

    final SliderPanel owner1;
}
