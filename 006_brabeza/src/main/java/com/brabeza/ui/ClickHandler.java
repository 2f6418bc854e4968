/*
 * Sends mouse clicks to a Controller handler picked by the ClickMode given at construction, and
 * updates MainFrame's cursor and busy state as the pointer enters and leaves. Only events that
 * MainFrame.isToggleClick accepts reach the click handlers.
 */
package com.brabeza.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ClickHandler implements MouseListener {
    final ClickMode mode;
    ClickHandler(ClickMode clickMode) {
        this.mode = clickMode;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int b = Controller.debugLevel;
        if (MainFrame.isToggleClick(e)) {
            // ClickModeSwitchMap turns the mode's ordinal into a case; with Controller.debugLevel
            // zero only that handler runs, otherwise control falls through to each later one.
            switch (ClickModeSwitchMap.map[mode.ordinal()]) {
                case 1:
                    Controller.handlePrimaryClick(e);
                    if (b == 0) {
                        return;
                    }
                case 2:
                    Controller.handleSecondaryClick(e);
                    if (b == 0) {
                        return;
                    }
                case 3:
                    Controller.handleTertiaryClick(e);
                    if (b == 0) {
                        return;
                    }
                default:
                    Controller.handleDefaultClick(e);
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // A toggle event shows the hand cursor and, at debug level zero, returns before the busy
        // flag is set.
        if (MainFrame.isToggleClick(e)) {
            MainFrame.showHandCursor();
            if (Controller.debugLevel == 0) {
                return;
            }
        }
        MainFrame.setBusy(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        MainFrame.setBusy(true);
    }
}
