/*
 * One listener class serving two roles chosen at construction: without sourcePopup it forwards to
 * RibbonPanel.dispatchPopupJ, with it to dispatchPopupH.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonPanelActionListener implements ActionListener {

    /**
     * The one-argument form always takes the dispatchPopupJ path.
     */
    RibbonPanelActionListener(RibbonPanel ribbonPanel) {
        owner = ribbonPanel;
        sourcePopup = false;
    }

    /** The listener that shows the list of the source combo (the second piece of this class). */
    RibbonPanelActionListener(RibbonPanel owner, boolean sourcePopup) {
        this.owner = owner;
        this.sourcePopup = sourcePopup;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (!sourcePopup)
        RibbonPanel.dispatchPopupJ(owner, actionEvent);
        else
        actionPerformedSourcePopup(actionEvent);
    }

    /**
     * Public, so a caller can reach the dispatchPopupH path directly whatever sourcePopup holds.
     */
    public void actionPerformedSourcePopup(ActionEvent e) {
        RibbonPanel.dispatchPopupH(owner, e);
    }

    final RibbonPanel owner;

    final boolean sourcePopup;
}
