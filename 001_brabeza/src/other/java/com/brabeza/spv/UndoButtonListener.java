package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its undo button to the handler of the ribbon panel that owns it.
 */
class UndoButtonListener implements ActionListener {

    private ExportController exportController;
    private ToolbarModel toolbarModel;
    private MainPanel mainPanel;

    UndoButtonListener(ExportController owner) {
        exportController = owner;
    }

    UndoButtonListener(ToolbarModel owner) {
        toolbarModel = owner;
    }

    UndoButtonListener(MainPanel owner) {
        mainPanel = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        } else if (toolbarModel != null) {
            ToolbarModel.accessToolbarClick(toolbarModel, e);
        } else if (mainPanel != null) {
            MainPanel.invokeRunZoomIn(mainPanel, e);
        }
    }
}
