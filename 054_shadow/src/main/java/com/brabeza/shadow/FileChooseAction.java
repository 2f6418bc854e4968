/*
 * Responds to events from the JFileChooser in a FileChooserPopup when the command matches the
 * decoded actionCommand. It records the chosen file's absolute path in SPVFrame, lets the popup's
 * viewer resolve that path, and then opens the file.
 */
package com.brabeza.shadow;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooseAction extends AbstractAction {
   final FileChooserPopup owner;
   private static final String actionCommand = decode("");

   FileChooseAction(FileChooserPopup popup) {
      this.owner = popup;
   }

   // XORs every char with a repeating five-value key
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      int i = 0;
      do {
         int key;
         switch (i % 5) {
            case 0:
               key = 22;
               break;
            case 1:
               key = 115;
               break;
            case 2:
               key = 4;
               break;
            case 3:
               key = 92;
               break;
            default:
               key = 112;
         }
         chars[i] = (char)(chars[i] ^ key);
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }

   public void actionPerformed(ActionEvent e) {
      // Any other command from the chooser does nothing.
      if (e.getActionCommand().equals(actionCommand)) {
         File file = ((JFileChooser)e.getSource()).getSelectedFile();
         SPVFrame.setFilePath(file.getAbsolutePath());
         // The raw path is stored first because resolvePath reads it back from SPVFrame, and the
         // stored path is then replaced by the resolved one.
         SPVFrame.setFilePath(this.owner.viewer.resolvePath(SPVFrame.getFilePath()));
         // A null resolution schedules DelayedOpenTask after 100 ms. When Messages.controlFlag is
         // nonzero, the code also falls through and opens the file immediately.
         if (SPVFrame.getFilePath() == null) {
            int delayMs = 100;
            SPVFrame.getTimer()
               .schedule(new DelayedOpenTask(this.owner.viewer), (long)delayMs);
            if (Messages.controlFlag == 0) {
               return;
            }
         }

         this.owner.viewer.openSelectedFile();
      }
   }
}
