package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The check box of the timeline's tool bar: shows or hides the marker of today.
 */
class CheckBoxListener implements ItemListener {

    final OrientationToolBar owner;

    CheckBoxListener(OrientationToolBar owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        EventBus.getInstance().setDisplayMode(OrientationToolBar.getCheckBox(owner).isSelected());
    }
}
