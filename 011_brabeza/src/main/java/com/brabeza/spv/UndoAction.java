package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The resource graph button of the 011 main frame's button bar: shows the resource graph (view 9).
 */
public class UndoAction extends AbstractAction {

    final BaseFrame frame;

    public UndoAction(BaseFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.switchView(9, null);
    }
}
