/*
 * Resets the main chart view to its starting state: the navigator, zoom 0, cleared and rebuilt
 * chart state, both scroll bars at 0, a pending layout, and then event code 10 sent through
 * SPVFrame.fireAction.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetViewAction extends AbstractAction {
    /**
     * Set by the constructor, but actionPerformed reaches the frame only through SPVFrame's static
     * members.
     */
    final SPVFrame spvFrame;

    ResetViewAction(SPVFrame spvframe, String text, Icon icon) {
        super(text, icon);
        spvFrame = spvframe;
    }

    public void actionPerformed(ActionEvent e) {
        SPVFrame.getNavigator().reset();
        SPVFrame.mainView.setZoom(0);
        SPVFrame.mainView.getChart().resetState();
        SPVFrame.mainView.getChart().rebuild();
        SPVFrame.mainView.getScrollPane().getHorizontalScrollBar().setValue(0);
        SPVFrame.mainView.getScrollPane().getVerticalScrollBar().setValue(0);
        SPVFrame.mainView.getChart().setNeedsLayout(true);
        SPVFrame.fireAction(10, null);
    }
}
