/*
 * Shows help text when the action fires: the static key is built once at class load by the local
 * XOR routine, resolved through Messages.getText, and the resulting text handed to
 * AppEnvironment.validate.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {
  final MainMenu owner;
  private static final String key = decode("");

  HelpAction(MainMenu menu) {
    super();
    this.owner = menu;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent) {
    // getText ends the process if the bundle or key is missing, so validate only ever receives a
    // resolved string.
    String text = Messages.getText(key);
    AppEnvironment.validate(text);
  }

  // XORs every character with a five-byte repeating key.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int xorKey;
      // The index modulo five picks the key byte, so positions 0, 5, 10 share one byte, and
      // running the routine twice on its output restores the input.
      switch (index % 5) {
      case 0:
        xorKey = 56;
        break;
      case 1:
        xorKey = 48;
        break;
      case 2:
        xorKey = 123;
        break;
      case 3:
        xorKey = 21;
        break;
      default:
        xorKey = 77;
      }
      chars[index] = (char) (chars[index] ^ xorKey);
    }
    return new String(chars).intern();
  }

}
