package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 008 main window that shows the resource usage (view 2).
 */
public class TableOwnerAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;

    public TableOwnerAction(PrintContext frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintContext.showView(2, null);
    }
}
