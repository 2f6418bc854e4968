/*
 * Action listener that passes the selected index of the owner ChoicePanel's choiceBox to
 * ChoicePanel.selectIndex, for that same panel, on each action.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package com.brabeza.spv:
//			ChoicePanel

class IndexActionListener
	implements ActionListener
{

	public void actionPerformed(ActionEvent e)
	{
		ChoicePanel.selectIndex(owner, owner.choiceBox.getSelectedIndex());
	}

	IndexActionListener(ChoicePanel panel)
	{
		owner = panel;
	}

	final ChoicePanel owner;
}
