package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.steelj.SteelJView;

/**
 * Button of the 008 main window that shows a Gantt layout of the open file with its filter.
 */
public class SelectLayoutAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;
    final SteelJView layout;

    public SelectLayoutAction(PrintContext frame, String name, Icon icon, SteelJView layout) {
        super(name, icon);
        this.frame = frame;
        this.layout = layout;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintContext.showView(0, new LayoutFilter(layout.getName(), layout.getFilterName()));
    }
}
