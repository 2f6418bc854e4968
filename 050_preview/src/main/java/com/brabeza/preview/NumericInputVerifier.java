/*
 * Input verifier for text fields that accepts empty text or a non-negative decimal number. For
 * anything else it shows a localized warning and returns false, so Swing keeps focus in the field.
 * The warning key is built once at class load.
 */
package com.brabeza.preview;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NumericInputVerifier extends InputVerifier {

   private static final String message = decodeString("".toCharArray());


   @Override
   public boolean verify(JComponent component) {
      double value = 0.0D;
      // The cast means this verifier must be installed only on a JTextField or subclass; any other
      // component throws ClassCastException.
      JTextField field = (JTextField)component;
      String text = field.getText();

      try {
         // Empty text leaves value at 0, which then passes the sign check below.
         if(text.length() > 0) {
            value = Double.parseDouble(text);
            // When ThemeContext.mode is not 0, the field is cleared even after a valid parse.
            if(ThemeContext.mode != 0) {
               field.setText("");
            }
         } else {
            field.setText("");
         }
      } catch (NumberFormatException e) {
         MessageBox.showWarning(Localizer.getString(message));
         return false;
      }

      // For example, "-2.5" parses but fails here, while "3" passes.
      if(value < 0.0D) {
         MessageBox.showWarning(Localizer.getString(message));
         return false;
      } else {
         return true;
      }
   }

   // XORs every character with a key that cycles through five values.
   private static String decodeString(char[] chars) {
      int i = 0;

      do {
         int key;
         // The key index repeats every five characters: positions 0 and 5 both use 120, and
         // positions 1 and 6 use 108.
         switch(i % 5) {
         case 0:
            key = 120;
            break;
         case 1:
            key = 108;
            break;
         case 2:
            key = 82;
            break;
         case 3:
            key = 7;
            break;
         default:
            key = 20;
         }

         chars[i] = (char)(chars[i] ^ key);
         i++;
      } while (i < chars.length);

      return new String(chars).intern();
   }
}
