/*
 * Opens the document at the path fixed at construction when the action fires. The current page is
 * deactivated first, then the path is recorded on BaseFrame, opened in the shared document panel,
 * and the panel is refreshed so the new content is shown.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

//-----------------------------------------------------------------------------------------------------------------

class OpenItemAction extends AbstractAction
{
	//--- Class Members
	final ToolbarOwner owner;
	final String path;

	OpenItemAction(final ToolbarOwner owner, final String text, final Icon icon, final String path)
	{
		super(text, icon);
		this.owner = owner;
		this.path = path;
	}

	//--- Events

	@Override
	public void actionPerformed(ActionEvent event)
	{
		BaseFrame.deactivateCurrentPage();
		BaseFrame.setDocumentPath(path);
		// The path is recorded on BaseFrame before the panel opens it.
		BaseFrame.documentPanel.open(path);
		BaseFrame.documentPanel.refresh();
	}
}

//-----------------------------------------------------------------------------------------------------------------
