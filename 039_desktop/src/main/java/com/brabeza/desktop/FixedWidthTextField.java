/*
 * Right-aligned text field whose width is the column count times the scaled value of 10, with
 * height 20 for preferred, minimum and maximum size.
 */
package com.brabeza.desktop;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FixedWidthTextField extends JTextField {

    int width = 25;
    public String placeholder = "";
   
    public FixedWidthTextField(String string, int length) {
        super(string, length);
        setHorizontalAlignment(SwingConstants.RIGHT);
        // The (int) cast truncates: if AppSupport.scale(10.0f) returns 12.5, a length of 4 gives 4
        // * 12 = 48.
        this.width = length * (int) AppSupport.scale(10.0f) ;
        setMaximumSize(new Dimension(width, 20));
        setMinimumSize(new Dimension(width, 20));
    }
    
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, 20);
    }
}
