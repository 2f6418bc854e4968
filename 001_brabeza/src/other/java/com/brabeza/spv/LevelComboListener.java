package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its level combo to the handler of the ribbon panel that owns it.
 */
class LevelComboListener implements ActionListener {

    private ExportController exportController;
    private ToolbarModel toolbarModel;

    LevelComboListener(ExportController owner) {
        exportController = owner;
    }

    LevelComboListener(ToolbarModel owner) {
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
