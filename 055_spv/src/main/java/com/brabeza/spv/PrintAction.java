package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Print button of a page setup panel (005's CacheManager, 055's PageSetup): applies the settings
 * and prints.
 */
class PrintAction extends AbstractAction {

    private CacheManager cacheManager;
    private PageSetup pageSetup;
    private BaseFrame baseFrame;

    PrintAction(CacheManager owner) {
        cacheManager = owner;
    }

    PrintAction(PageSetup owner) {
        pageSetup = owner;
    }

    /** The resource sheet button of the 011 main frame's button bar: shows the resource sheet (view 1). */
    PrintAction(BaseFrame frame, String text, Icon icon) {
        super(text, icon);
        baseFrame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (baseFrame != null) {
            BaseFrame.switchView(1, null);
        } else if (cacheManager != null) {
            CacheManager.printFor(cacheManager);
        } else if (pageSetup != null) {
            PageSetup.runPrint(pageSetup);
        }

    }
}
