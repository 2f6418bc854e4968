/*
 * Shows an open-file prompt and leaves the chosen path in the shared SPVFrame.pendingPath. Under
 * the system look and feel it uses a native FileDialog, validates the pick through the frame and,
 * when validation returns null, schedules a FrameRefreshTask. Otherwise, or when
 * AppConstants.altFlow is set, it shows a JFileChooser whose FileChooserAction listener receives
 * the result.
 */
package com.brabeza.gui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileOpenTask implements Runnable
{
    FileOpenTask(SPVFrame spvframe)
    {
        super();
        frame = spvframe;
    }

    @Override
    public void run()
    {
        // Native dialog branch. Both branches start in the remembered last directory, but only
        // when it is non-null and non-empty.
        if(ResourceUtil.isSystemLookAndFeel())
        {
            FileDialog filedial = new FileDialog(SPVFrame.instance);
            filedial.setFilenameFilter(new OpenFileNameFilter(this));
            filedial.setTitle(AppConstants.getString(strings));
            String s = SystemEnvironment.getInstance().getLastDirectory();
            if(s != null && s.length() > 0)
            {
                filedial.setDirectory(s);
            }
            filedial.setVisible(true);
            // FileDialog.getFile returns null when the user cancels, which leaves an empty path.
            if(null != filedial.getFile())
            {
                SPVFrame.pendingPath = filedial.getDirectory() + filedial.getFile();
                SPVFrame.pendingPath = frame.validateFilePath(SPVFrame.pendingPath);
                // A null result means the frame rejected the path. The frame is then refreshed on
                // the shared timer 100 ms later.
                if(SPVFrame.pendingPath == null)
                {
                    SPVFrame.timer.schedule(new FrameRefreshTask(frame), 100L);
                    if(AppConstants.altFlow)
                    {
                        SPVFrame.pendingPath = "";
                    }
                }
            } else
            {
                SPVFrame.pendingPath = "";
            }
            // With altFlow off, the native branch ends here. With altFlow on, it continues and
            // also shows the Swing chooser.
            if(!AppConstants.altFlow)
            {
                return;
            }
        }
        JFileChooser filecho = new JFileChooser();
        filecho.setFileFilter(SPVFrame.compactMode ? new OptionDescriptor() : new AllFilesFilter());
        filecho.setDialogTitle(AppConstants.getString(strings));
        String s1 = SystemEnvironment.getInstance().getLastDirectory();
        if(s1 != null && s1.length() > 0)
        {
            try
            {
                // Any exception, from checkPath or from canonicalising the path, sends the chooser
                // to its default directory instead.
                FileUtils.checkPath(s1);
                filecho.setCurrentDirectory((new File(s1)).getCanonicalFile());
            }
            catch(Exception exception)
            {
                filecho.setCurrentDirectory(null);
            }
        }
        filecho.addActionListener(new FileChooserAction(this));
        filecho.showOpenDialog(SPVFrame.instance);
        // showOpenDialog is modal, so by this point the listener has run. A still-null path is
        // turned into the empty string.
        if(null == SPVFrame.pendingPath)
        {
            SPVFrame.pendingPath = "";
        }
    }

    final SPVFrame frame;
    private static final String strings;

    static 
    {
        strings = decode("");
    }

    /** Removes the XOR mask from an encoded string constant. */
    private static String decode(String s)
    {
        char ac[] = s.toCharArray();
        int k = 0;
        do
        {
            int key;
            switch(k % 5)
            {
            case 0:
                key = 127;
                break;

            case 1:
                key = 45;
                break;

            case 2:
                key = 97;
                break;

            case 3:
                key = 26;
                break;

            default:
                key = 37;
                break;
            }
            ac[k] = (char) (ac[k] ^ key);
            k++;
        } while(k < ac.length);
        return (new String(ac)).intern();
    }
}
