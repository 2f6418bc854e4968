package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the action of its help button to the handler of the ribbon panel that owns it.
 */
class HelpButtonListener implements ActionListener {

    private ActionController actionController;
    private ExportController exportController;
    private PrintController printController;

    private ToolbarModel toolbarModel;

    /** The listener of the 011 ribbon's tool bar ({@link ToolbarModel}). */
    HelpButtonListener(ToolbarModel owner) {
        toolbarModel = owner;
    }

    HelpButtonListener(ActionController owner) {
        actionController = owner;
    }

    HelpButtonListener(ExportController owner) {
        exportController = owner;
    }

    HelpButtonListener(PrintController owner) {
        printController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (toolbarModel != null) {
            ToolbarModel.accessShowMenu(toolbarModel, e);
            return;
        }
        if (actionController != null) {
            ActionController.accessExitApplication(actionController, e);
        } else if (exportController != null) {
            ExportController.dispatchSpareAction(exportController, e);
        } else if (printController != null) {
            PrintController.forwardMinimize(printController, e);
        }
    }
}
