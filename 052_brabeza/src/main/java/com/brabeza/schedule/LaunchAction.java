/*
 * Swing action that, when fired, looks up a localized string by a resource key and passes it to
 * Settings.launch.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LaunchAction
  extends AbstractAction {
  final ItemModel owner;
  private static final String resourceKey;

  static {
    // Each character is XORed with a mask chosen by its index mod 5, and the interned result is
    // the lookup key used on every action.
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 89;
          break;
        case 1:
          mask = 74;
          break;
        case 2:
          mask = 88;
          break;
        case 3:
          mask = 125;
          break;
        default:
          mask = 26;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    resourceKey = new String(chars).intern();
  }

  LaunchAction(ItemModel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Settings.launch(
                                          LocalizedStrings.getLocalized(resourceKey));
  }
}
