package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Print button of a page setup panel (005's CacheManager, 055's PageSetup): applies the settings
 * and prints.
 */
class PrintAction extends AbstractAction {

    private CacheManager cacheManager;
    private PageSetup pageSetup;

    PrintAction(CacheManager owner) {
        cacheManager = owner;
    }

    PrintAction(PageSetup owner) {
        pageSetup = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (cacheManager != null) {
            CacheManager.printFor(cacheManager);
        } else if (pageSetup != null) {
            PageSetup.runPrint(pageSetup);
        }

    }
}
