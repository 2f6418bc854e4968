package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Preview button of a page setup panel: applies the settings to the print preview.
 */
class PreviewAction implements ActionListener {

    private PageSetup pageSetup;
    private CacheManager cacheManager;

    PreviewAction(PageSetup owner) {
        pageSetup = owner;
    }

    PreviewAction(CacheManager owner) {
        cacheManager = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (pageSetup != null) {
            PageSetup.runApplyChanges(pageSetup);
        } else if (cacheManager != null) {
            CacheManager.previewFor(cacheManager);
        }
    }
}
