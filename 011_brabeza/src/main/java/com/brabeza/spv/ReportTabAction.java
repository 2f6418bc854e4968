package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The ribbon list entry of the 011 main frame's report table (one of the tables the frame adds to
 * those of the project): shows the table of that name.
 */
public class ReportTabAction extends AbstractAction {

    final BaseFrame frame;
    final String tabName;

    public ReportTabAction(BaseFrame frame, String text, Icon icon, String tabName) {
        super(text, icon);
        this.frame = frame;
        this.tabName = tabName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.switchView(0, new TabSelection(tabName, ""));
    }
}
