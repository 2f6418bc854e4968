/*
 * Runnable that shows an open-file dialog for SPVFrame. With the system look and feel it uses an
 * AWT FileDialog that starts in the last directory saved in the preferences. The chosen path is
 * checked by frame.checkFileName and stored as SPVFrame's file name before frame.openFile runs.
 * When Strings.enabled is false that branch returns after the dialog. Otherwise, and whenever the
 * system look and feel is off, a Swing JFileChooser is shown as well, and its selection is handled
 * by ChooserListener.
 */
package com.brabeza.portfolio;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileOpenAction implements Runnable
{
   final SPVFrame frame;
   private static final String title = decode("");

   // reverses the XOR encoding of the string constant
   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 122;
               break;
            case 1:
               key = 120;
               break;
            case 2:
               key = 30;
               break;
            case 3:
               key = 38;
               break;
            default:
               key = 119;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   FileOpenAction(SPVFrame frame)
   {
      this.frame = frame;
   }

   public void run()
   {
      // The flag is read once, so both the branch choice and the early return use the same value.
      boolean flowFlag = Strings.enabled;
      if (UiFactory.isSystemLookAndFeel())
      {
         FileDialog dialog = new FileDialog(SPVFrame.instance);
         dialog.setFilenameFilter(new OpenFilenameFilter(this));
         dialog.setTitle(Strings.getMessage(title));
         String initDir = Registration.getPreferences().getLastDirectory();
         // A missing or empty last directory leaves the dialog's default starting directory.
         if (initDir != null && initDir.length() > 0)
         {
            dialog.setDirectory(initDir);
         }
         // A FileDialog is modal, so this blocks until the user chooses a file or cancels.
         dialog.setVisible(true);
         // getFile is null when the dialog was cancelled, and then nothing is opened.
         if (null != dialog.getFile())
         {
            SPVFrame.setFileName(dialog.getDirectory() + dialog.getFile());
            SPVFrame.setFileName(frame.checkFileName(SPVFrame.getFileName()));
            // When checkFileName rejects the path, a DelayedRefreshTask is scheduled 100 ms later,
            // and the file is opened only if the flag is set.
            if (SPVFrame.getFileName() == null)
            {
               SPVFrame.getTimer().schedule(new DelayedRefreshTask(frame), 100);
               if (flowFlag)
               {
                  frame.openFile();
               }
            }
            else // file name isn't null.
            {
               frame.openFile();
            }
         }
         if (!flowFlag) return;
      }

      // ---  Swing JFileChooser
      JFileChooser chooser = new JFileChooser();
      // SPVFrame.usePrimaryFilter chooses between the primary and secondary file filters.
      chooser.setFileFilter(SPVFrame.usePrimaryFilter() ? new PrimaryFileFilter() : new SecondaryFileFilter());
      chooser.setDialogTitle(Strings.getMessage(title));

      String initDir = Registration.getPreferences().getLastDirectory();
      if (initDir != null && initDir.length() > 0)
      {
         chooser.setCurrentDirectory(new File(initDir));
      }

      chooser.addActionListener(new ChooserListener(this));
      // The return value is ignored because the chosen file reaches ChooserListener through the
      // action listener added above.
      chooser.showOpenDialog(SPVFrame.instance);

   }
}
