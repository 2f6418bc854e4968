/*
 * Reloads whichever view the main frame has selected: an EditorPanel, the primary view or the
 * secondary view.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ViewRefreshAction extends AbstractAction {
    
    final ToolPanel owner;

    ViewRefreshAction(ToolPanel toolPanel, String string, Icon icon) {
        super(string, icon);
        owner = toolPanel;
    }

    public void actionPerformed(ActionEvent event) {
        // The selected view is fetched again for each check rather than stored.
        if (SPVFrame.views.getSelectedView() instanceof EditorPanel)
            ((EditorPanel) SPVFrame.views.getSelectedView()).reload();
        if (SPVFrame.views.getSelectedView() == SPVFrame.primaryView) {
            SPVFrame.primaryView.reload();
            // With appState 0, the secondary view check is skipped after reloading the primary
            // view.
            if (AppConstants.appState == 0) return;
        }
        if (SPVFrame.views.getSelectedView() == SPVFrame.secondaryView) {
            SPVFrame.secondaryView.reload();
        }
    }
}
