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

    /** The listener of the 011 ribbon's tool bar ({@link ToolbarModel}). */
    UndoButtonListener(ToolbarModel owner) {
        toolbarModel = owner;
    }

    /** The listener of the 011 ribbon panel ({@link MainPanel}). */
    UndoButtonListener(MainPanel owner) {
        mainPanel = owner;
    }

    UndoButtonListener(ExportController owner) {
        exportController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (toolbarModel != null) {
            ToolbarModel.accessToolbarClick(toolbarModel, e);
            return;
        }
        if (mainPanel != null) {
            MainPanel.invokeRunZoomIn(mainPanel, e);
            return;
        }
        if (exportController != null) {
            ExportController.dispatchQuickButtons(exportController, e);
        }
    }
}
