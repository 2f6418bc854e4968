package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Print button of a page setup panel: applies the settings and prints.
 * (055's PageSetup adds its constructor and branch, PageSetup.runPrint, when it is built.)
 */
class PrintAction extends AbstractAction {

    private CacheManager cacheManager;

    PrintAction(CacheManager owner) {
        cacheManager = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (cacheManager != null) {
            CacheManager.printFor(cacheManager);
        }
    }
}
