package com.brabeza.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a selection button chooses or drops the row of its cell.
 */
class IconButtonMouseListener extends MouseAdapter {

    final SelectableIconButton owner;
    final SelectionPanel panel;

    IconButtonMouseListener(SelectableIconButton owner, SelectionPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Integer id = ((RowCell) SelectionPanel.getCells(panel).get(owner.getName())).row.getId();
        SelectableIconButton.selectFrom(owner, id);
    }
}
