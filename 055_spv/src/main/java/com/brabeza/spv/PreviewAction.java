package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Preview button of a page setup panel (005's CacheManager, 055's PageSetup): applies the
 * settings to the print preview.
 */
class PreviewAction implements ActionListener {

    private CacheManager cacheManager;
    private PageSetup pageSetup;

    PreviewAction(CacheManager owner) {
        cacheManager = owner;
    }

    PreviewAction(PageSetup owner) {
        pageSetup = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (cacheManager != null) {
            CacheManager.previewFor(cacheManager);
        } else if (pageSetup != null) {
            PageSetup.runApplyChanges(pageSetup);
        }

    }
}
