package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Preview button of a page setup panel: applies the settings to the print preview.
 * (055's PageSetup adds its constructor and branch, PageSetup.runApplyChanges, when it is built.)
 */
class PreviewAction implements ActionListener {

    private CacheManager cacheManager;

    PreviewAction(CacheManager owner) {
        cacheManager = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (cacheManager != null) {
            CacheManager.previewFor(cacheManager);
        }
    }
}
