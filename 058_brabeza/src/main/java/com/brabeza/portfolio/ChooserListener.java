/*
 * Reacts to the open dialog's buttons: an approved choice with a file records its folder in the
 * preferences, then hands the checked path to the owner's frame to open.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Opens the file chosen in the open dialog and remembers its folder.
 */
class ChooserListener implements ActionListener
{
   ChooserListener(FileOpenAction action)
   {
      owner = action;
   }

   public void actionPerformed(ActionEvent e)
   {
      if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()))
         return;
      JFileChooser chooser = (JFileChooser) e.getSource();
      if (chooser.getSelectedFile() == null)
         return;
      Registration.getPreferences().setLastDirectory(chooser.getSelectedFile().getParent());
      SPVFrame.setFileName(owner.frame.checkFileName(chooser.getSelectedFile().getAbsolutePath()));
      // A null name from checkFileName, read back from SPVFrame's shared state, stops the file
      // from being opened.
      if (SPVFrame.getFileName() != null)
         owner.frame.openFile();
   }

   final FileOpenAction owner;
}
