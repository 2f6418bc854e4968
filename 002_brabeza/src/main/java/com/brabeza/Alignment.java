package com.brabeza;

import javax.swing.JLabel;

import com.brabeza.steelj.SteelJViewColumn;

/**
 * Horizontal alignment of a grid column's data, as steelj.SteelJViewColumn.Alignments.
 */
public enum Alignment {
	LEFT, CENTER, RIGHT;

	/** The SteelJ alignment of the same name. */
	SteelJViewColumn.Alignments toSteelJ() {
		return SteelJViewColumn.Alignments.valueOf(name());
	}

	static Alignment of(SteelJViewColumn.Alignments align) {
		return (null == align) ? null : valueOf(align.name());
	}

	/** The matching JLabel alignment constant. */
	public int getJLableAlign() {
		switch (this) {
			case LEFT:
				return JLabel.LEFT;
			case CENTER:
				return JLabel.CENTER;
			default:
				return JLabel.RIGHT;
		}
	}
}
