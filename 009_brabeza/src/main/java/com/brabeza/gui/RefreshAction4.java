/*
 * Opens the preferences dialog. When its result is 1 and the frame reports changes, it rebuilds,
 * refreshes and repaints one project tab and then the secondary page.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction4 extends AbstractAction
{
	RefreshAction4(ActionHost host, String name){
		super(name);
		ah=host;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		PreferencesDialog.showDialog(SPVFrame.instance);
		if(PreferencesDialog.result==1&&SPVFrame.isDirty()){
			ProjectTab tab;
			// The selected page is used only if it is a ProjectTab and useFirstPage is off;
			// otherwise the first page is used, which requires pageList to be non-empty.
			if(SPVFrame.currentView.getSelectedPage() instanceof ProjectTab) {
				tab = (ProjectTab)SPVFrame.currentView.getSelectedPage();
				boolean firstPage = AppConstants.useFirstPage;
				if(firstPage) {
					tab = SPVFrame.pageList.get(0);
				}
			} else {
				tab = SPVFrame.pageList.get(0);
			}
			tab.getItemList().rebuild();
			tab.refresh(true);
			tab.getRowHeader().refreshRows();
			tab.getTable().repaint();
			SPVFrame.secondaryPage.getItemList().rebuild();
			SPVFrame.secondaryPage.refresh(true);
			SPVFrame.secondaryPage.getTable().repaint();
		}
	}

	final ActionHost ah;
}
