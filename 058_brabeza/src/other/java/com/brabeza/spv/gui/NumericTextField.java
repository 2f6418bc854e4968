package com.brabeza.spv.gui;

import com.brabeza.spv.SPVUtils;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Numeric TextField
 */
public class NumericTextField  extends JTextField {
  /**
   * Default width (pixels) of field.
   */
  static final int DEFAULT_WIDTH = 25;
  /**
   * Default height (pixels) of field.
   */
  static final int DEFAULT_HEIGHT = 20;
  /**
   * Width of field in pixels.
   */
  int width = DEFAULT_WIDTH;
  /**
   * Default value if field is empty, e.g., "0".
   */
  public String defaultValue = "";

  /**
   * Creates a new NumericTextField with the given value and size.
   *
   * @param value The text to place in the field.
   * @param size The number of characters that can be displayed in the field.
   */
  public NumericTextField(String value, int size) {
    super(value, size);
    setHorizontalAlignment(JTextField.RIGHT);
    // The width is the column count times the scaled 10. For example, if scaleDimension returns
    // 10, a size of 3 gives 30 px.
    width = (size * (int)SPVUtils.scaleDimension(10f));
    setMaximumSize(new Dimension(width, DEFAULT_HEIGHT));
    setMinimumSize(new Dimension(width, DEFAULT_HEIGHT));
  }
  
  /**
   * Returns this NumericTextFields preferred Dimension.
   *
   * @return The preferred Dimension.
   */
  public Dimension getPreferredSize() {
    // The size is fixed, whatever the text or font.
    return new Dimension(width, DEFAULT_HEIGHT);
  }
}
