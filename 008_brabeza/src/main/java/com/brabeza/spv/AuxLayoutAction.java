package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 008 main window that shows the Gantt layout of the given name, filtered by the filter of that name.
 */
public class AuxLayoutAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;
    final String layoutName;

    public AuxLayoutAction(PrintContext frame, String name, Icon icon, String layoutName) {
        super(name, icon);
        this.frame = frame;
        this.layoutName = layoutName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintContext.showView(0, new LayoutFilter(layoutName, layoutName));
    }
}
