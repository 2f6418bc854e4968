package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonHeaderActionListener implements ActionListener {
    RibbonHeaderActionListener(RibbonHeader header) {
        this.header = header;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        RibbonHeader.dispatchRibbonAction(this.header, event);
    }
    final RibbonHeader header;
}
