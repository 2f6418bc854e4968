/*
 * A Swing action with a label, an icon and a file path; when fired, it clears
 * SPVFrame.documentView and opens that file through SPVFrame.openDocument.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ViewAction extends AbstractAction
{
    // Fields
    final String path;
    final SPVFrame frame;

    ViewAction(SPVFrame f, String label, Icon icon, String filePath)
    {
        super(label, icon);
        frame = f;
        path = filePath;
    }

    public void actionPerformed(ActionEvent ev)
    {
        SPVFrame.documentView.clear();
        // The same path is passed as both DocumentRef arguments.
        SPVFrame.openDocument(0, new DocumentRef(path, path));
    }
}
