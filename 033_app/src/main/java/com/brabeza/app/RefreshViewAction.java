/*
 * Swing action that shows the export options dialog. When the dialog reports result 1 and views
 * are open, it rebuilds one document view's table, marks the view changed, updates its renderer
 * and repaints its canvas.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshViewAction
        extends AbstractAction {

    final PrintLauncher owner;

    RefreshViewAction(PrintLauncher owner, String s){
        super(s);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ExportOptionsDialog.showDialog(MainWindow.mainFrame);

        // result is a static field read just after showDialog returns. The hasOpenViews check
        // guards the openViews.get(0) fallback below.
        if(ExportOptionsDialog.result == 1 && MainWindow.hasOpenViews()){
            DocumentView entity;
            // The current view is used only when it is a DocumentView and Messages.alternate is
            // false; otherwise the first open view is used.
            if((MainWindow.currentView instanceof DocumentView) && !Messages.alternate){
                entity = (DocumentView)MainWindow.currentView;
            }
            else {
                entity = MainWindow.openViews.get(0);
            }

            entity.getTable().rebuild();
            entity.setChanged(true);
            entity.getRenderer().update();
            entity.getCanvas().repaint();
        }
    }
}
