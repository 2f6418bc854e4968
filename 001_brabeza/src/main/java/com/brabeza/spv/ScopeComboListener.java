package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its scope combo to the handler of the ribbon panel that owns it.
 */
class ScopeComboListener implements ActionListener {

    private ExportController exportController;

    private ToolbarModel toolbarModel;

    /** The listener of the 011 ribbon's tool bar ({@link ToolbarModel}). */
    ScopeComboListener(ToolbarModel owner) {
        toolbarModel = owner;
    }

    ScopeComboListener(ExportController owner) {
        exportController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (toolbarModel != null) {
            ToolbarModel.accessFilterChanged(toolbarModel, e);
            return;
        }
        if (exportController != null) {
            ExportController.dispatchComboChanged(exportController, e);
        }
    }
}
