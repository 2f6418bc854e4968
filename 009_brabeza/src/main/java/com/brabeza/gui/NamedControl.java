package com.brabeza.gui;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * The expand/collapse button of a summary task's box in the network diagram. Its name is the name
 * of the box it belongs to (in {@link Registry#getPanels}); a click expands or collapses the task of
 * that box's row.
 */
class NamedControl extends JButton {

    final Registry parent;

    NamedControl(Registry parent, String name, boolean expanded) {
        super(expanded ? "-" : "+");
        this.parent = parent;
        setName(name);
        setMargin(new Insets(0, 0, 0, 0));
        setFocusable(false);
        addMouseListener(new RowClickListener(this, parent));
    }

    /** Expands or collapses the task of the row. */
    static void applySelection(NamedControl control, Integer row) {
        if (null != row) {
            control.parent.toggleExpanded(row);
        }
    }
}
