/*
 * When the content combo box selection changes, this copies the selected string into the panel's
 * settings. It then has the window held in SPVFrame.historyStore refresh everything.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener implements ActionListener
{
    final PrintSetupPanel panel;

    ComboSelectionListener(PrintSetupPanel panelIn)
    {
        panel = panelIn;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String newSelectedContentStr = (String) panel.contentCombo.getSelectedItem();
        panel.settings.setContent(newSelectedContentStr);
        // The refresh runs after setContent so that it sees the new content.
        SPVFrame.historyStore.refreshAll();	    
    }
}
