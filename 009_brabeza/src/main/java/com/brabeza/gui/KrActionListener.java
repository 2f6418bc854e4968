/*
 * Forwards every action event to RibbonPanel.dispatchComboChange together with the panel this
 * listener was built for.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KrActionListener implements ActionListener {
    final RibbonPanel rgpanel;

    KrActionListener(RibbonPanel rgpanel1) {
        super();
        rgpanel = rgpanel1;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        RibbonPanel.dispatchComboChange(rgpanel, actionevent);
    }
}
