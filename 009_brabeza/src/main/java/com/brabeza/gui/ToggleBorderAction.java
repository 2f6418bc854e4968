/*
 * Action that gives the host's first button the bevel border and its second the empty one, setting
 * the host's altMode flag as it does so.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class ToggleBorderAction extends AbstractAction {
    final ActionHost panel;
    final BevelBorder bevelBorder;
    final EmptyBorder emptyBorder;

    ToggleBorderAction(ActionHost panel, String name, Icon icon, BevelBorder bevelBorder, EmptyBorder emptyBorder) {
        super(name, icon);
        this.panel = panel;
        this.bevelBorder = bevelBorder;
        this.emptyBorder = emptyBorder;
    }

    public void actionPerformed(ActionEvent e) {
        // Only acts while altMode is false; it is set true right here and this class never clears
        // it, so later events do nothing unless other code resets it.
        if (!panel.altMode) {
            panel.altMode = !panel.altMode;
            if (panel.altMode) {
                panel.firstButton.setBorder(bevelBorder);
                panel.secondButton.setBorder(emptyBorder);
                if (!Messages.debug) {
                    return;
                }
            }
            panel.firstButton.setBorder(emptyBorder);
            panel.secondButton.setBorder(bevelBorder);
        }
    }
}
