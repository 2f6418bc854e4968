package com.brabeza.spv;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * The popup menu of a filter bar of the other versions (012's Flags2, 028's and 059's filter
 * bars): "All" puts every combo box of the bar back on its first entry.
 */
public class FilterController extends JPopupMenu implements ActionListener {

    private static final long serialVersionUID = 1L;

    final JToolBar owner;

    public FilterController(JToolBar owner) {
        this.owner = owner;
        JMenuItem reset = new JMenuItem(SPVStrings.getString("TOOLBAR_VIEWS_ALL"));
        reset.addActionListener(this);
        add(reset);
        owner.setComponentPopupMenu(this);
    }

    public void actionPerformed(ActionEvent e) {
        for (Component component : owner.getComponents()) {
            if (component instanceof JComboBox && ((JComboBox) component).getItemCount() > 0) {
                ((JComboBox) component).setSelectedIndex(0);
            }
        }
    }
}
