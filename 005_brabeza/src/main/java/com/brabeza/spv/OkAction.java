package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button of the page setup window ({@link CacheManager}): the settings of the fields are
 * stored and the window is hidden.
 */
class OkAction implements ActionListener {

    final CacheManager owner;

    OkAction(CacheManager owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        CacheManager.applyFor(owner);
    }
}
