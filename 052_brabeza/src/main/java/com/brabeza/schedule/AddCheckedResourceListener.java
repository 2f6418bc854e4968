/*
 * Handles an action that splices another project file into the open document under the task on the
 * home page's selected row. If any of these is missing, the action ends silently: the document,
 * the page, a selected task or a chosen file. After a load that returns a result, the page is
 * marked changed and the ResourceTab receives the result.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.DetailResultValue;
import com.brabeza.LoadException;
import com.brabeza.Profile;

/**
 * Adds a subproject under the task selected in the main page: asks for its file, splices it in
 * under the task and shows the resources again.
 */
class AddCheckedResourceListener implements ActionListener {

    final ResourceTab owner;

    AddCheckedResourceListener(ResourceTab owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Profile document = BaseFrame.getDocument();
        PageView page = BaseFrame.getHomePage();
        if (null == document || null == page) {
            return;
        }
        int row = page.getTable().getSelectedRow();
        // A negative row means no selection, and getEntryAtRow can still return null; either case
        // ends the action before any dialog opens.
        DetailResultValue task = (row < 0) ? null : page.getEntries().getEntryAtRow(row);
        if (null == task) {
            return;
        }
        String path = AddResourceListener.choosePath();
        if (null == path) {
            return;
        }
        BaseFrame.beginBusy();
        try {
            Profile result = document.load(task, path);
            if (null != result) {
                page.markChanged(true);
                owner.addResource(result);
            }
        } catch (LoadException error) {
            Log.showError(error.getMessage());
        } finally {
            BaseFrame.endBusy();
        }
    }
}
