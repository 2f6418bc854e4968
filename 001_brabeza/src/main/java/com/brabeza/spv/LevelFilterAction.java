/*
 * Turns the level combo's choice into a level criteria list and passes it, with the combo's
 * selected index, to the filter bar's model under FilterField.LEVEL; nothing happens while the
 * model has no host.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.LevelDefaults;
import com.brabeza.LevelQuery;

/**
 * The outline level combo of the 001 version's filter bar ({@link ViewerModel}): the level
 * chosen becomes the bar's level filter.
 */
class LevelFilterAction extends AbstractAction {

    final ViewerModel owner;

    LevelFilterAction(ViewerModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == ViewerModel.getHost(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        String selected = (String) combo.getSelectedItem();
        LinkedList criteria;
        // No selection or the "any" item clears the filter with null criteria, while other items
        // are parsed as a number, so "3" gives LevelQuery.byLevel(3).
        if (null == selected || selected.equals(ViewerModel.levelAny)) {
            criteria = null;
        } else if (selected.equals(ViewerModel.levelNone)) {
            criteria = LevelDefaults.createList();
        } else {
            criteria = LevelQuery.byLevel(Integer.valueOf(selected));
        }
        // While the model reports it is notifying, the criteria are built but not stored.
        if (!ViewerModel.isNotifying(owner)) {
            ViewerModel.setCriterionFor(owner, FilterField.LEVEL, criteria, combo.getSelectedIndex());
        }
    }
}
