/*
 * On action, updates the status bar and, in mode 1 with a document open, resets one
 * DocumentPanel's editor, marks it dirty, clears its history and repaints it, then resets,
 * refreshes and repaints the main panel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction2 extends AbstractAction
{
    final Toolbar owner;
    
    RefreshAction2(Toolbar owner, String label)
    {
        super(label);
        this.owner = owner;
    }
    
    public void actionPerformed(final ActionEvent e)
    {
        StatusBar.update(AppState.current);
        if (StatusBar.mode == 1 && AppState.hasDocument())
        {
            DocumentPanel dp;
            // The active panel is used when it is a DocumentPanel and Util.enabled is false;
            // otherwise the first of AppState.panels is cast, which throws ClassCastException if
            // it is not a DocumentPanel.
            if (AppState.activePanel instanceof DocumentPanel)
            {
                dp = (DocumentPanel) AppState.activePanel;
                boolean b = Util.enabled;
                if (b)
                {
                    dp = (DocumentPanel) AppState.panels.get(0);
                }
            }
            else
            {
                dp = (DocumentPanel) AppState.panels.get(0);
            }
            DocumentEditor editor = dp.getEditor();
            editor.reset();
            dp.setDirty(true);
            History history = dp.getHistory();
            history.clear();
            DocumentCanvas dc = dp.getCanvas();
            dc.repaint();
            AppState.mainPanel.getEditor().reset();
            AppState.mainPanel.refreshState();
            AppState.mainPanel.getView().repaint();
        }
    }
}
