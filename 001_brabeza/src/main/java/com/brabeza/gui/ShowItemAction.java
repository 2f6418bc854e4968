/*
 * Menu action bound to a stored file path key: when fired it deactivates the current page, sets
 * and validates that path on the frame, then loads the file, in that order.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowItemAction extends AbstractAction
{
    final AppController source;
    final String key;

    ShowItemAction(AppController spvFrame, String name, Icon icon, String s)
    {
        super(name, icon);
        source = spvFrame;
        key = s;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.deactivateCurrentPage();
        SPVFrame.setFilePath(key);
        SPVFrame.instance.validateFilePath(key);
        SPVFrame.instance.loadCurrentFile();
    }
}
