package com.brabeza.schedule;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The check box of the timeline's tool bar: shows or hides the marker of today.
 */
class CheckBoxItemListener implements ItemListener {

    final OrientationToolBar owner;

    CheckBoxItemListener(OrientationToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        DataChangeHub.getInstance().setGridVisible(OrientationToolBar.getToggleCheckBox(owner).isSelected());
    }
}
