/*
 * Fills the options dialog's count field when a choice is selected: the choice matching the
 * decoded message key gets the interval, and any other choice gets the count.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Updates the options dialog's count field when a choice is selected.
 */
class ToggleListener implements ItemListener
{
   final OptionsDialog owner ;

   ToggleListener(OptionsDialog o)
   {
      owner = o;
   }

   @Override
   public void itemStateChanged(ItemEvent e) {
      // Deselection events are ignored, and items are cast to String.
      if (e.getStateChange() == ItemEvent.SELECTED) {
         String selected = (String) e.getItem();
         if(selected.equals(Messages.getMessage(selectedItem)))
         {
            OptionsDialog.getCountField().setText(Integer.toString(OptionsDialog.getInterval()));
            // With StateFlags.sentinel nonzero, the interval just written is overwritten by the
            // count.
            if (StateFlags.sentinel == 0)
               return;
         }
         OptionsDialog.getCountField().setText(Integer.toString(OptionsDialog.getCount()));
        }
     }

     private static final String selectedItem;
     static
     {
       final char c[] = "".toCharArray();

       // XORs every character with a repeating five-value key
       int i = 0;
       do
       {
        // Index i uses key i % 5; index 6 uses 23.
        c[i] = (char)(c[i] ^ (i % 5 == 0 ? 13 : i % 5 == 1 ? 23
                              : i % 5 == 2 ? 80 : i % 5 == 3 ? 45 : 76));

        i++;
                }
       while (i < c.length);

                selectedItem = new String(c).intern();
              }
    }
