/*
 * Each time the action fires, builds one string from a localized text, two fixed texts and the
 * formatted configuration file path, and passes it to SpvUtils.loadFile.
 */
package com.brabeza.shadow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReportAction extends AbstractAction {
   final PrintService owner;
   /**
    * Decoded once when the class loads.
    */
   private static final String[] texts = new String[]{decode(""), decode(""), decode("")};

   ReportAction(PrintService parent) {
      this.owner = parent;
   }

   // XORs every char with a repeating five-value key
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      int i = 0;
      do {
         int key;
         switch (i % 5) {
            case 0:
               key = 5;
               break;
            case 1:
               key = 90;
               break;
            case 2:
               key = 53;
               break;
            case 3:
               key = 88;
               break;
            default:
               key = 83;
         }
         chars[i] = (char)(chars[i] ^ key);
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }

   public void actionPerformed(ActionEvent e) {
      StringBuffer buf = new StringBuffer();
      // Only texts[1] is looked up through Messages. The order is its localized text, then
      // texts[0], then texts[2], then the formatted file name.
      buf.append(Messages.getText(texts[1])).append(texts[0]);
      String fileName = PathFormatter.format(SpvUtils.resolveConfigFile());
      buf.append(texts[2]).append(fileName);
      SpvUtils.loadFile(buf.toString());
   }
}
