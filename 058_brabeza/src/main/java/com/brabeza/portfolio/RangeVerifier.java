package com.brabeza.portfolio;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Keeps the focus in a number field until it holds a whole number in its range (or nothing).
 */
class RangeVerifier extends InputVerifier
{
   private final int minimum;
   private final int maximum;

   RangeVerifier(int minimum, int maximum)
   {
      this.minimum = minimum;
      this.maximum = maximum;
   }

   @Override
   public boolean verify(JComponent input)
   {
      String text = ((JTextField) input).getText().trim();
      if (text.length() == 0)
         return true;
      try
      {
         int value = Integer.parseInt(text);
         if (value >= minimum && value <= maximum)
            return true;
      }
      catch (NumberFormatException e)
      {
         // not a whole number
      }
      Toolkit.getDefaultToolkit().beep();
      return false;
   }
}
