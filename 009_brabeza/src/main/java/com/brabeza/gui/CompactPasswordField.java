/*
 * A password field whose preferred, minimum and maximum sizes all come from
 * PreferencesDialog.getFieldSize(), so layout managers keep it at that one size; it also keeps a
 * reference to the dialog that owns it.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

class CompactPasswordField extends JPasswordField
{
	
	private CompactPasswordField(PreferencesDialog dialog) {
		owner=dialog;
	}

	@Override
	public Dimension getPreferredSize() {
		return PreferencesDialog.getFieldSize();
	}

	@Override
	public Dimension getMaximumSize() {
		return PreferencesDialog.getFieldSize();
	}

	@Override
	public Dimension getMinimumSize() {
		return PreferencesDialog.getFieldSize();
	}

	CompactPasswordField(PreferencesDialog dialog, AccessMarker marker) {
		this(dialog);
	}

	final PreferencesDialog owner;
	
}
