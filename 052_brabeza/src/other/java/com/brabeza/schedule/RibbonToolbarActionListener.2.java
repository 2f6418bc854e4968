package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionListener implements ActionListener {
    RibbonToolbarActionListener(RibbonToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonToolbar.dispatchGroupDropdown(this.toolbar, event);
    }
    final RibbonToolbar toolbar;
}
