/*
 * Applies the filter toolbar's current selection when its date combo changes, but only while the
 * toolbar has a host and isNotifying reports false; the allText given to the constructor is only
 * stored.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Applies the date filter chosen in the filter toolbar's date combo.
 */
class DateComboAction extends AbstractAction {

    final EventFilterToolBar owner;
    final String allText;

    DateComboAction(EventFilterToolBar owner, String allText) {
        this.owner = owner;
        this.allText = allText;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != EventFilterToolBar.getHost(owner) && !EventFilterToolBar.isNotifying(owner)) {
            owner.applySelection("", null);
        }
    }
}
