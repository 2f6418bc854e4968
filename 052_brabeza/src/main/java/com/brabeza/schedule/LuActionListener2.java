/*
 * Forwards each action event to RibbonHeader.dispatchSearch, along with the header it was created
 * for.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LuActionListener2 implements ActionListener {
    final RibbonHeader owner;

    LuActionListener2(RibbonHeader owner) {
        this.owner= owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonHeader.dispatchSearch(owner, event);
    }
}
