/*
 * Keeps the settings dialog's count field in step with a combo box: each newly selected item
 * writes one of two static limits from SettingsDialog into that field as text.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CountUpdateListener implements ItemListener {

  final SettingsDialog countPanel;

  CountUpdateListener(SettingsDialog panel) {
    countPanel = panel;
  }

  public void itemStateChanged(ItemEvent evt) {
    if (evt.getStateChange() == ItemEvent.SELECTED) {
      // Only SELECTED events reach this line, so the item is the newly chosen entry, cast to
      // String.
      String filter = (String)evt.getItem();
      if (filter.equals(Messages.getMessage(secondLimitKey))) {
        SettingsDialog.getCountField().setText (Integer.toString (SettingsDialog.getSecondLimit()));
        // With the flag at zero the second limit stays in the field; otherwise the next line
        // replaces it with limit A.
        if (RuntimeFlags.flag == 0)
          return;
      }
      SettingsDialog.getCountField().setText (Integer.toString (SettingsDialog.getLimitA()));
    }
  }

  /**
   * Decodes a masked string constant.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int n = 0; n < chars.length; n++) {
      int key;
      switch (n % 5) {
        case 0: key = 97; break;
        case 1: key = 7; break;
        case 2: key = 43; break;
        case 3: key = 99; break;
        default: key = 49; break;
      }
      chars[n] ^= key;
    }
    return new String(chars).intern();
  }

  private static final String secondLimitKey = decode("");
}
