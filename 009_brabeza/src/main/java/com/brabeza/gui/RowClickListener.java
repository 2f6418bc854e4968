/*
 * On a mouse click, applies the row currently chosen in the named panel's selector back to that
 * panel.
 */
package com.brabeza.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowClickListener extends MouseAdapter {
    final NamedControl panel;
    final Registry registry;

    RowClickListener(NamedControl namedControl, Registry registry) {
        this.panel = namedControl;
        this.registry = registry;
    }

    public void mouseClicked(MouseEvent mouseEvent) {
        // The panel is found by its name among those the Registry holds for its parent.
        Integer selectedRow = Registry.getPanels(panel.parent).get(panel.getName()).selector.getSelection();
        NamedControl.applySelection(panel, selectedRow);
    }
}
