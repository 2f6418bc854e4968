/*
 * Right-aligned text field whose minimum, maximum and preferred sizes all use one fixed pixel
 * width and a height of 20, so layouts cannot stretch it.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LimitedTextField
    extends JTextField
{
    int width = 25;
    public String label = "";
    public LimitedTextField(String initialValue, int maxWidth) {

        super(initialValue, maxWidth);
        int count = Counter.count;
        setHorizontalAlignment(SwingConstants.RIGHT);
        // The scaled value is truncated before multiplying: a scaled 12.7 becomes 12, so 5 columns
        // give 60 pixels.
        width = maxWidth * (int)(AppConfig.scale(10.f));
        setMaximumSize(new Dimension(width, 20));
        setMinimumSize(new Dimension(width, 20));
        // The shared counter only advances while counting is enabled.
        if(AppState.countEnabled) {
            count++;
            Counter.count = count;
        }
    }
   @Override
    public Dimension getPreferredSize() {
      // Gets the preferred(Max) size of the component.
      return new Dimension(width, 20);
    }

}
