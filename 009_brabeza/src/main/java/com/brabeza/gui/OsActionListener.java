/*
 * When triggered, marks the panel's pages radio button selected before
 * PrintSetupPanel.applyPagesFor applies the pages setting. As a result, the apply step already
 * sees the radio selected.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OsActionListener implements ActionListener
{
    OsActionListener(PrintSetupPanel privatesetuppanel)
    {
        super();
        panel = privatesetuppanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        panel.pagesRadio.setSelected(true);
        PrintSetupPanel.applyPagesFor(panel);
    }

    final PrintSetupPanel panel;
}
