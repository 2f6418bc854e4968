/*
 * A Swing input verifier that accepts a text field only when its trimmed text parses as a positive
 * int. Otherwise it shows an error dialog and returns false, which keeps focus on the field. On
 * success it tells the owning OptionsDialog through OptionsDialog.valueAccepted before letting
 * focus move on. The component from the latest check is kept so showError can detach and reattach
 * this verifier around the dialog.
 */
package com.brabeza.portfolio;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class IntFieldVerifier extends InputVerifier
{
   /**
    * Set at the start of each verify call, and showError depends on it having been set.
    */
   JComponent component;
      
   public IntFieldVerifier(OptionsDialog nn)
   {
      owner = nn;
   }
   
   /**
    * The verifier is removed while the modal dialog is open and put back afterwards, so focus
    * moving to the dialog does not call verify again and open more dialogs.
    */
   private void showError(String s)
   {
      component.setInputVerifier(null);
      JOptionPane.showMessageDialog(null, s, S1[0], JOptionPane.ERROR_MESSAGE);
      component.setInputVerifier(this);
   }
   
   @Override
   public boolean verify(JComponent arg0)
   {
      component = arg0;
      
      // The cast limits this verifier to JTextField components. Surrounding spaces are ignored, so
      // " 42 " passes.
      String s = ((JTextField)arg0).getText().trim();
      if (s.equals(""))
      {
         showError(S1[2]);
         return false;
      }
      int i;
      
      try
      {
         i = Integer.parseInt(s);
      }
      catch (NumberFormatException ex)
      {
         showError(S1[1]);
         return false;
      }
      
      // Zero and negative numbers get the same message as non-numeric text: "0" and "-3" fail,
      // while "7" passes. Numbers beyond int range fail earlier, in parseInt.
      if (i <= 0)
      {
         showError(S1[1]);
         return false;
      }
      
      OptionsDialog.valueAccepted(owner);
      return true;
   }
   final OptionsDialog owner;
   private static final String[] S1;

    static {
      // XOR-decodes each string with a five-value key; the first character is always processed
      String[] s = new String[3];
      int key;
      char[] x = "".toCharArray();
      int c = 0;
      do
      {
         switch (c % 5)
         {
            case 0:
               key = 91;
               break;
            case 1:
               key = 3;
               break;
            case 2:
               key = 8;
               break;
            case 3:
               key = 67;
               break;
            default:
               key = 80;
               break;
         }
         x[c] = (char) (x[c] ^ key);
         c++;
      }
      while (c < x.length);
      s[0] = new String(x).intern();

      x = "".toCharArray();
      c = 0;
      do
      {
         switch (c % 5)
         {
            case 0:
               key = 91;
               break;
            case 1:
               key = 3;
               break;
            case 2:
               key = 8;
               break;
            case 3:
               key = 67;
               break;
            default:
               key = 80;
               break;
         }
         x[c] = (char) (x[c] ^ key);
         c++;
      }
      while (c < x.length);
      s[1] = new String(x).intern();

      x = "".toCharArray();
      c = 0;
      do
      {
         switch (c % 5)
         {
            case 0:
               key = 91;
               break;
            case 1:
               key = 3;
               break;
            case 2:
               key = 8;
               break;
            case 3:
               key = 67;
               break;
            default:
               key = 80;
               break;
         }
         x[c] = (char) (x[c] ^ key);
         c++;
      }
      while (c < x.length);
      s[2] = new String(x).intern();
      S1 = s;
   }
}
