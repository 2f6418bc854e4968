/*
 * Swing listener that passes its controller and the selector's current index to
 * ReloadController.select.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatSelectListener implements ActionListener
{
    final ReloadController owner;
    FormatSelectListener(ReloadController controller)   { owner =controller;}
    public void actionPerformed(ActionEvent e) {
        ReloadController.select(owner, owner.selector.getSelectedIndex());
    }
}
