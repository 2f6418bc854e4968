/*
 * Shows an open-file dialog for the main window and hands the chosen path to MainWindow. When
 * AppSupport reports the Mac native look-and-feel, an AWT FileDialog is shown first. Its result is
 * stored, normalised through win.formatPath, and then either refreshes the window or schedules a
 * ScheduledSaveTask. The Swing JFileChooser is used otherwise, and also after the native dialog
 * whenever StringDecoder.flag is nonzero; its result goes to ChooserActionListener. Both dialogs
 * get their title from dialogStrings and their starting directory from the SettingsStore value
 * keyed by dialogStrings.
 */
package com.brabeza.dateselect;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileDialogTask implements Runnable
{
   final MainWindow win;


    /**
     * Entry 0 is used as a SettingsStore key for the starting directory. Entry 1 is passed through
     * StringDecoder again to become the dialog title. Both are decoded once, when the class is
     * initialised.
     */
    private static String[] dialogStrings = new String[]
   {
     decodeString("".toCharArray()),
     decodeString("".toCharArray())
   };

    FileDialogTask(MainWindow win)
    {
        this.win = win;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // Read once so that the native branch and the fall-through test at the end of it see the
        // same value.
        int flag = StringDecoder.flag;
        if(AppSupport.isMacNativeLaf())
        {
            FileDialog chooser=new FileDialog(MainWindow.frame);
            chooser.setFilenameFilter(new DialogFilenameFilter(this));
            chooser.setTitle(StringDecoder.decode(dialogStrings[1]));
            String lastDir = SettingsStore.getSetting(dialogStrings[0]);
            // A missing or empty setting leaves each dialog at its own default directory.
            if(lastDir != null && lastDir.length() > 0)
            {
                chooser.setDirectory(lastDir);
            }
            // setVisible(true) on an AWT FileDialog blocks until the user closes it; a null
            // getFile() afterwards means the dialog was cancelled.
            chooser.setVisible(true);
            if(null!=chooser.getFile())
            {
                MainWindow.selectFile(chooser.getDirectory() + chooser.getFile());
                // Overwrites the raw directory-plus-file path just stored with its formatPath
                // form, so the null check below tests the formatted result.
                MainWindow.selectFile(
                        win.formatPath(MainWindow.getSelectedFile())
                );
                // When formatting yields null, a save task runs after 100 ms and the window
                // refreshes only if the flag is nonzero; a non-null selection always refreshes.
                if(MainWindow.getSelectedFile() == null)
                {
                    MainWindow.getScheduler().schedule(new ScheduledSaveTask(win), 100L);
                    if(flag != 0)
                    {
                       win.refresh();
                    }
                }
                else
                {
                   win.refresh();
                }

            }
            // With the flag at zero the native dialog is the only one shown; any other value falls
            // through and also opens the Swing chooser.
            if(flag == 0){return;}
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(MainWindow.isDirectoryMode()
                              ? new DirectoryFileFilter()
                              : new GeneralFileFilter());
        chooser.setDialogTitle(StringDecoder.decode(dialogStrings[1]));
        String lastDir = SettingsStore.getSetting(dialogStrings[0]);
        if(lastDir != null && lastDir.length() > 0)
        {
            chooser.setCurrentDirectory(new File(lastDir));
        }


        // The chooser is modal, and its approve or cancel outcome reaches the listener, which is
        // given this task.
        chooser.addActionListener(new ChooserActionListener(this));
        chooser.showOpenDialog(MainWindow.frame);
    }

    /**
     * Decodes the array in place by XORing each char with one of five keys, chosen by index modulo
     * 5; for example, index 7 uses case 2 (XOR 50). The caller's array is changed, and the
     * returned string is interned.
     */
    private static String decodeString(char[] chars)
    {
       int i = 0;
       do
       {
          char c = chars[i];
          switch(i % 5)
          {
             case 0:
                chars[i] = (char) (c ^ 3);
                break;
             case 1:
                chars[i] = (char) (c ^ 24);
                break;
             case 2:
                chars[i] = (char) (c ^ 50);
                break;
             case 3:
                chars[i] = (char) (c ^ 28);
                break;
             default:
                chars[i] = (char) (c ^ 55);
          }
          i += 1;
       }
       while(i < chars.length);
       return new String(chars).intern();
    }
}
