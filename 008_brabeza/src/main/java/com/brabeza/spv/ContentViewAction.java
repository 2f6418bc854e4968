/*
 * Swing action for the main window: firing it switches to view 4 through the static
 * PrintContext.showView, with no extra view data.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 008 main window that shows the calendar (view 4).
 */
public class ContentViewAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;

    public ContentViewAction(PrintContext frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Null means no setup data, unlike the layout buttons, which pass a LayoutFilter.
        PrintContext.showView(4, null);
    }
}
