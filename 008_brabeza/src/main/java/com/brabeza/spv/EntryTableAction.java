package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 008 main window that shows the resource sheet (view 1).
 */
public class EntryTableAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;

    public EntryTableAction(PrintContext frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintContext.showView(1, null);
    }
}
