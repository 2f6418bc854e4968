/*
 * Builds a popup menu with a single item that resets every choice of the given filter toolbar, and
 * sets it as that toolbar's component popup menu. The builder keeps the toolbar and the menu, and
 * getMenu returns that same menu.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The popup menu of a filter toolbar, with the item that resets all its choices.
 */
public class FilterMenuBuilder {

    private final LogFilterToolBar toolbar;
    private final JPopupMenu menu = new JPopupMenu();

    public FilterMenuBuilder(LogFilterToolBar toolbar) {
        this.toolbar = toolbar;
        JMenuItem reset = new JMenuItem(Messages.localize("CUSTOM_FILTER_REMOVE_ALL"));
        reset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The qualified this reaches the builder's toolbar field from inside the anonymous
                // listener.
                FilterMenuBuilder.this.toolbar.resetFilters();
            }
        });
        menu.add(reset);
        toolbar.setComponentPopupMenu(menu);
    }

    public JPopupMenu getMenu() {
        return menu;
    }
}
