package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The task usage button of the 011 main frame's button bar: shows the task usage (view 3).
 */
public class EditAction extends AbstractAction {

    final BaseFrame frame;

    public EditAction(BaseFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.switchView(3, null);
    }
}
