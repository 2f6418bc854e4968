/*
 * Swing action that, when fired, opens help through AppEnvironment.showHelp. The key it passes
 * goes through two decoding steps: the local XOR routine once at class load, and
 * StringDecoder.decode on every action.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {
  final  HelpHost target;

  HelpAction(HelpHost p_target) {
    target = p_target;
  }

  private static final String helpKey = xorDecode("".toCharArray());
  public void actionPerformed(ActionEvent e) {
    AppEnvironment.showHelp(StringDecoder.decode(helpKey));
  }

  // strings are stored XOR-scrambled with a five-value key
  private static String xorDecode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 33; break;
        case 1: key = 96; break;
        case 2: key = 48; break;
        case 3: key = 40; break;
        default: key = 80; break;
      }
      // The key cycles through five values by index mod 5; for example, index 3 uses 40.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
