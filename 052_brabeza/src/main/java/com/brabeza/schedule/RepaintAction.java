/*
 * Opens the options dialog and continues only if the dialog returns result 1 and the frame reports
 * unsaved changes. It then rebuilds, marks as modified and repaints one page, either the current
 * page view or the first page from the list. The session page gets the same treatment.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RepaintAction extends AbstractAction{
    final ToolbarOwner owner;

    RepaintAction(ToolbarOwner toolbar, String name) {
        super(name);
        owner = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.showDialog(BaseFrame.instance);
        if( OptionsDialog.result != 1 || !BaseFrame.isDirty() )
            return;
        PageView page;
        // The current view is used only when it is a PageView and LocalizedStrings.stateCode is
        // zero; otherwise the first page is used.
        if( BaseFrame.currentState.getCurrent() instanceof PageView ) {
            page = (PageView)BaseFrame.currentState.getCurrent();
            if( LocalizedStrings.stateCode != 0 )
                page = BaseFrame.pageList.get(0);
        } else {
            page = BaseFrame.pageList.get(0);
        }
        page.getChart().rebuild();
        page.setModified(true);
        page.getRuler().refresh();
        page.getView().repaint();
        BaseFrame.sessionPage.getChart().rebuild();
        BaseFrame.sessionPage.setModified(true);
        BaseFrame.sessionPage.getView().repaint();
    }

}
