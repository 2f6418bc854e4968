/*
 * Handles actions from a file chooser. On the approve command it stores the chosen file's absolute
 * path in Application.currentPath and replaces it with the path the owner's target resolves. When
 * that gives null, it schedules a RetryTask for the same target after 100 ms. Any other command
 * clears currentPath to "".
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileApproveAction extends AbstractAction
{
  /**
   * Compared with each event's action command to recognise approval.
   */
  private static final String approveCommand = decodeString("".toCharArray());
  final FileChooserHandler owner;

  FileApproveAction(FileChooserHandler parent)
  {
    owner = parent;
  }

  public void actionPerformed( ActionEvent ae )
  {
    if (ae.getActionCommand().equals(approveCommand) ) {
      // Assumes the event source is a JFileChooser with a selected file; any other source fails
      // the cast.
      Application.currentPath = ((JFileChooser)ae.getSource()).getSelectedFile().getAbsolutePath();
      Application.currentPath = owner.target.resolvePath(Application.currentPath);
      if (Application.currentPath == null) {
        // The 100 passed here is the delay in milliseconds before the retry task runs on the
        // shared application timer.
        Application.timer.schedule(
            new RetryTask(owner.target), 100 );
      }
      if (!TextUtil.loopFlag) {
        return;
      }
    }
    // Cancel and any other command leave an empty path rather than null.
    Application.currentPath = "";
  }

  // XOR each character with a repeating five-value key
  private static String decodeString(char[] chars)
  {
    char[] tempChars = chars;
    boolean strxormask = (chars.length > 1);
    int tempIndex = 0;

    while( true )
    {
      if( strxormask )
      {
        if( tempChars.length <= tempIndex )
        {
          String retString = new String( tempChars );
          return retString.intern();
        }
        strxormask = false;
      }

      tempChars[tempIndex] = (char)(tempChars[tempIndex] ^ ((tempIndex % 5 == 0) ? 0x4e :
                                           ((tempIndex % 5 == 1) ? 0x70 :
                                           ((tempIndex % 5 == 2) ? 0x51 :
                                           ((tempIndex % 5 == 3) ? 0x49 : 0x4f)))));

      tempIndex++;

      strxormask = true;
    }
  }
}
