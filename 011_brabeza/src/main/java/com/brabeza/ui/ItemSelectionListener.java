/*
 * Keeps the second spinner of the options dialog in step with the item chosen in a selectable
 * component: one particular localized item shows the maximum count, and any other item shows the
 * page count.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener reacts to selection events in the OptionsDialog
 * and sets the count shown in the second spinner.
 */

class ItemSelectionListener implements ItemListener
{
  final OptionsDialog owner;

  /**
   * Decoded once when the class loads, then localized on each comparison, so the match follows the
   * current locale.
   */
  private final static String expectedItem = decode(
      "5\t9+5\u001c,\u001cUO$\t8*U\u001fS-R\t\u001d");

  ItemSelectionListener(OptionsDialog ownerParam)
  {
    owner = ownerParam;
  }

  @Override
  public void itemStateChanged(ItemEvent itemEvent)
  {
    // Deselect events are ignored, so only the newly selected item sets the spinner.
    if (itemEvent.getStateChange() == ItemEvent.SELECTED)
    {
      String item = (String) itemEvent.getItem();
      while (true) {
        if (item.equals(Messages.localize(expectedItem))) {
          OptionsDialog.getSecondSpinner().setText(Integer.toString(OptionsDialog.getMaxCount()));
          // When PrintOptions.guard is nonzero, control falls through to the next line and the
          // page count overwrites the maximum just set.
          if (PrintOptions.guard == 0) break;
        }
        OptionsDialog.getSecondSpinner().setText(Integer.toString(OptionsDialog.getPageCount()));
        break;
      }
    }
  }

  // XOR-decodes an embedded string
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 20;
          break;
        case 1:
          key = 34;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 84;
          break;
        default:
          key = 16;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
