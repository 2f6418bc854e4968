/*
 * Shows a resource sheet as page 1 and passes loading, copying, selecting all and exporting
 * straight to it. init must run first: the sheet is only created there, and every other method
 * except getId and getBootstrap uses it.
 */
package com.brabeza.spv;

import javax.swing.JComponent;

import com.brabeza.AppBootstrap;
import com.brabeza.CellMatcher;
import com.brabeza.spv.gui.resourcesheet.ResourceSheet;
import com.brabeza.view.ButtonItem;
import com.brabeza.view.Listener;
import com.brabeza.view.SeparatorItem;

/** The resource sheet page (view 1): the main program's resource sheet, filled from the loaded file. */
public class DataPanel implements com.brabeza.view.Panel, Listener, ButtonItem, SeparatorItem {

    private ResourceSheet sheet;

    /** Builds the sheet. */
    public void init() {
        // Calling init again replaces the sheet, so a component fetched earlier no longer shows
        // the loaded data.
        sheet = new ResourceSheet();
        sheet.initialize();
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public AppBootstrap getBootstrap() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return sheet.getView();
    }

    @Override
    public void load(CellMatcher document) throws Exception {
        // Any exception from the sheet's loading passes to the caller.
        sheet.fileLoaded(document);
    }

    @Override
    public void copy() {
        sheet.copyActionPerformed();
    }

    @Override
    public void selectAll() {
        sheet.selectAll();
    }

    @Override
    public void export(int format) {
        sheet.export(format);
    }
}
