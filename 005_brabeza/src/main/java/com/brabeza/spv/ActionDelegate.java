package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button of the page setup window ({@link CacheManager}): the settings read when the
 * window opened are put back and the window is hidden.
 */
class ActionDelegate implements ActionListener {

    final CacheManager owner;

    ActionDelegate(CacheManager owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        CacheManager.revertFor(owner);
    }
}
