package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 008 main window that shows the hidden Gantt layout of the given name (one the file does not list), filtered by the filter of that name.
 */
public class HiddenLayoutAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;
    final String layoutName;

    public HiddenLayoutAction(PrintContext frame, String name, Icon icon, String layoutName) {
        super(name, icon);
        this.frame = frame;
        this.layoutName = layoutName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintContext.showView(0, new LayoutFilter(layoutName, layoutName));
    }
}
