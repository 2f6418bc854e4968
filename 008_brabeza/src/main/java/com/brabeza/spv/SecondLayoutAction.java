package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 008 main window that shows the Gantt layout named as the button, filtered by the
 * filter of that name.
 */
public class SecondLayoutAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;

    public SecondLayoutAction(PrintContext frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String name = (String) getValue(NAME);
        PrintContext.showView(0, new LayoutFilter(name, name));
    }
}
