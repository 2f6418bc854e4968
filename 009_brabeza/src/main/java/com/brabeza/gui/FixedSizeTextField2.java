/*
 * A text field that always reports EntryPanel.getButtonSize() as its preferred, minimum and
 * maximum size, so layout managers cannot stretch or shrink it away from the button size.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

class FixedSizeTextField2 extends JTextField {
	private FixedSizeTextField2(EntryPanel entryPanel) {
		super();
		this.owner = entryPanel;
	}
	@Override
	public Dimension getPreferredSize() {
		return EntryPanel.getButtonSize();
	}
	@Override
	public Dimension getMaximumSize() {
		return EntryPanel.getButtonSize();
	}
	@Override
	public Dimension getMinimumSize() {
		return EntryPanel.getButtonSize();
	}

	FixedSizeTextField2(EntryPanel entryPanel, ClearAction clearAction) {
		this(entryPanel);
	}

	final EntryPanel owner;
}
