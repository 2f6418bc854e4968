package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of the copy button to the handler of the ribbon panel that owns it.
 */
class CopyButtonListener implements ActionListener {

    private ExportController exportController;

    private ToolbarModel toolbarModel;

    /** The listener of the 011 ribbon's tool bar ({@link ToolbarModel}). */
    CopyButtonListener(ToolbarModel owner) {
        toolbarModel = owner;
    }

    CopyButtonListener(ExportController owner) {
        exportController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (toolbarModel != null) {
            ToolbarModel.accessToolbarClick(toolbarModel, e);
            return;
        }
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        }
    }
}
