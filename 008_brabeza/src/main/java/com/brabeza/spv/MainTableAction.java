package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Button of the 008 main window that shows the network diagram (view 10), laid out again from
 * its first row and scrolled to its top left corner.
 */
public class MainTableAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final PrintContext frame;

    public MainTableAction(PrintContext frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainTable diagram = PrintContext.mainTable;
        diagram.selectRow(0);
        diagram.getContent().initialize();
        diagram.getContent().setPanelSize();
        diagram.getScrollPane().getHorizontalScrollBar().setValue(0);
        diagram.getScrollPane().getVerticalScrollBar().setValue(0);
        diagram.getContent().setDirty(true);
        PrintContext.showView(10, null);
    }
}
