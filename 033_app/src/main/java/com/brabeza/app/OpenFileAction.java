/*
 * Handles actions from a file chooser when the action command matches the stored one. It first
 * opens the selected file, then opens the path that the owning task's owner resolves from the
 * now-current file. If a current file exists afterwards, the owner refreshes everything; otherwise
 * a retry task runs after 100 milliseconds.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Opens the file chosen in a file chooser.
 */
class OpenFileAction extends AbstractAction
{
    final FileOpenTask owner;

    /**
     * The action command that triggers the open.
     */
    private static final String actionCommand = decode ("");

    OpenFileAction (final FileOpenTask owner)
    {
        this.owner = owner;
    }

    public void actionPerformed (ActionEvent event)
    {
        if (event.getActionCommand ().equals (actionCommand))
        {
            // The cast requires the event source to be a JFileChooser; any other source throws
            // ClassCastException.
            JFileChooser chooser = (JFileChooser) event.getSource ();
            AppState.openFile (chooser.getSelectedFile ().getAbsolutePath ());
            // This second open depends on the first open, because it resolves the path from the
            // file that open made current.
            AppState.openFile (owner.owner.resolvePath (AppState.getCurrentFile ()));
            if (AppState.getCurrentFile () != null)
            {
                owner.owner.refreshAll ();
            } else
            {
                // retry later
                AppState.timer ().schedule (new RetryTask (owner.owner), 100L);
            }
        }
    }

    /*
     * Every character is xored with a repeating five-value mask.
     */
    private static String decode (String string)
    {
        char[] data = string.toCharArray ();
        for (int i = 0; i < data.length; i++)
        {
            int mask;
            // The mask depends on the position modulo 5; for example, index 7 gives 7 % 5 = 2, so
            // the mask is 120.
            switch (i % 5)
            {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 120;
                    break;
                case 3:
                    mask = 72;
                    break;
                default:
                    mask = 55;
                    break;
            }
            data[i] = (char) (data[i] ^ mask);
        }
        return new String (data).intern ();
    }
}
