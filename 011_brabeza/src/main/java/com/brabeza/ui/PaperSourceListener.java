package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The 011 page settings panel's choice of where the headings are printed, stored with the
 * settings; the preview is drawn again.
 */
class PaperSourceListener implements ActionListener {

    final PageSetupPanel panel;

    PaperSourceListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object item = panel.paperSourceCombo.getSelectedItem();
        panel.settings.setPaperSource(item == null ? null : item.toString());
        if (BaseFrame.mainFrame != null) {
            BaseFrame.mainFrame.updateView();
        }
    }
}
