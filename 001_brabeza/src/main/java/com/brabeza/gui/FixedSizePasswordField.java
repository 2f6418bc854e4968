/*
 * A password field whose preferred, minimum and maximum sizes all return
 * PreferencesDialog.getFieldSize(). Layouts that honour these sizes keep it at that single size.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

class FixedSizePasswordField extends JPasswordField {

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

	}
