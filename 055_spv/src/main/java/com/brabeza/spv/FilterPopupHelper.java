package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The popup menu of the 055 version's filter bar: "All" puts every combo box back on its first
 * entry.
 */
class FilterPopupHelper extends JPopupMenu implements ActionListener {

    private static final long serialVersionUID = 1L;

    final DateFilterBar owner;

    FilterPopupHelper(DateFilterBar owner) {
        this.owner = owner;
        JMenuItem reset = new JMenuItem(SPVStrings.getString("TOOLBAR_VIEWS_ALL"));
        reset.addActionListener(this);
        add(reset);
        owner.setComponentPopupMenu(this);
    }

    public void actionPerformed(ActionEvent e) {
        owner.clearSelections();
    }
}
