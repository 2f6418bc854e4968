package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The timeline button of the 011 main frame's button bar: shows the timeline (view 11).
 */
public class NewAction extends AbstractAction {

    final BaseFrame frame;

    public NewAction(BaseFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.switchView(11, null);
    }
}
