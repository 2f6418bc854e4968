package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Print button of a page setup panel: applies the settings and prints.
 */
class PrintAction extends AbstractAction {

    private PageSetup pageSetup;
    private CacheManager cacheManager;

    PrintAction(PageSetup owner) {
        pageSetup = owner;
    }

    PrintAction(CacheManager owner) {
        cacheManager = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (pageSetup != null) {
            PageSetup.runPrint(pageSetup);
        } else if (cacheManager != null) {
            CacheManager.printFor(cacheManager);
        }
    }
}
