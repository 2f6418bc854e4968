package com.brabeza.portfolio;

import java.awt.Dimension;
import java.awt.Font;

/**
 * A label of a fixed size in a given font: a SizedLabel.
 */
class StyledLabel extends SizedLabel
{
   StyledLabel(String text, Dimension size, Font font)
   {
      super(text, size, font);
   }
}
