/*
 * A right-aligned text field whose width comes from its character count times a scaled 10, fixed
 * at 20 pixels high for its minimum, maximum and preferred sizes.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JTextField;

public class FixedWidthTextField extends JTextField
{
  int width = 25;
  public String placeholder = "";
  public FixedWidthTextField(String text, int chars)
  {
    super( text, chars );
    setHorizontalAlignment(JTextField.RIGHT);
    // For example, 5 characters at a scale of 1.0 give a width of 50.
    width = chars * (int)DisplayUtil.scaleValue(10.0F);
    setMaximumSize( new Dimension(width, 20) );
    setMinimumSize( new Dimension(width, 20) );
  }

  @Override
  public Dimension getPreferredSize()
  {
    return new Dimension(width, 20);
  }
}
