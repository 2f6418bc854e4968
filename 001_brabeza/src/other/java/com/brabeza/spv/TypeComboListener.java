package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its type combo to the handler of the ribbon panel that owns it.
 */
class TypeComboListener implements ActionListener {

    private ExportController exportController;
    private ToolbarModel toolbarModel;

    TypeComboListener(ExportController owner) {
        exportController = owner;
    }

    TypeComboListener(ToolbarModel owner) {
        toolbarModel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (exportController != null) {
            ExportController.dispatchComboChanged(exportController, e);
        } else if (toolbarModel != null) {
            ToolbarModel.accessFilterChanged(toolbarModel, e);
        }
    }
}
