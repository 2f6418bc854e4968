/*
 * Handles a file chooser's events. For the one command held in strings, it stores the chosen
 * file's absolute path in SPVFrame.pendingPath and lets owner.target validate and possibly replace
 * it. When validation returns null, it schedules a DelayedTask. Every other command clears the
 * pending path.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserAction extends AbstractAction
{
    final FileOpenHandler owner;

    private static final String strings = decode("");

    FileChooserAction(FileOpenHandler owner)
    {
        this.owner = owner;
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals(strings))
        {
            SPVFrame.pendingPath =
                    ((JFileChooser)e.getSource()).
                    getSelectedFile().getAbsolutePath();
            SPVFrame.pendingPath =
                    owner.target.validateFile(SPVFrame.pendingPath);
            // A null result from validateFile stays in pendingPath and schedules the task on
            // SPVFrame.scheduler with a delay argument of 100.
            if (SPVFrame.pendingPath == null)
                SPVFrame.scheduler.schedule(new DelayedTask(owner.target),
                         100L);

            // When Labels.debugLevel is non-zero, the path is cleared even after a selection.
            if (Labels.debugLevel == 0)
                return;
        }
        SPVFrame.pendingPath = "";
    }

    // reverses the XOR encoding of the string constant
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
