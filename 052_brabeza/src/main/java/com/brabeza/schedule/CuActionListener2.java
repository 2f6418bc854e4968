/*
 * Forwards every action event it receives to RibbonToolbar.dispatchFilter, together with the
 * toolbar it was created for.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CuActionListener2 implements ActionListener {
    final RibbonToolbar owner;

    CuActionListener2(RibbonToolbar owner) {
        this.owner= owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonToolbar.dispatchFilter(owner, event);
    }
}
