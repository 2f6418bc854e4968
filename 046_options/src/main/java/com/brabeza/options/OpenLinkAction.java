/*
 * A Swing action that resolves a decoded key through AppResources.text and passes the result to
 * Browser.open.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenLinkAction extends AbstractAction {
  final MainPanel owner;
  /**
   * The key is decoded once at class load, while the AppResources lookup runs again on every
   * action.
   */
  private static final String urlKey =
      decode("");

  OpenLinkAction(MainPanel panel) {
    this.owner = panel;
  }

  public void actionPerformed(ActionEvent e) {
    Browser.open(AppResources.text(urlKey));
  }

  // XOR each character with a five-value rotating key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    // Position i takes key index i % 5; for example, position 8 uses 99.
    for (int i = 0; i < chars.length; i++) {
      char key;
      switch (i % 5) {
        case 0:
          key = 70;
          break;
        case 1:
          key = 1;
          break;
        case 2:
          key = 29;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 85;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
