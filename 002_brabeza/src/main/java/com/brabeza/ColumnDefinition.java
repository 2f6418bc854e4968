package com.brabeza;

import net.sf.mpxj.TaskField;

import com.brabeza.steelj.SteelJColumn;

/**
 * A column of a Gantt view: the task field shown, the alignment of its data, its width and,
 * for a column read from an MS Project table, its title.
 */
public class ColumnDefinition extends Column {

	private String title = null;

	/**
	 * @throws IllegalArgumentException if no SteelJ column shows the field
	 */
	public ColumnDefinition(TaskField field, Alignment alignment, int width) {
		super(SteelJColumn.convertMpxjColumnIdToSteeljColumnId(field.getValue()), alignment, width);
	}

	/**
	 * A column of an MS Project table, which gives the width in characters (scaled by 6.1 to
	 * pixels, as SteelJViewColumn does).
	 * @throws IllegalArgumentException if no SteelJ column shows the field
	 */
	public ColumnDefinition(TaskField field, net.sf.mpxj.Column column)
			throws IllegalArgumentException {
		this(field, alignmentOf(column), (int) (column.getWidth() * 6.1));
		this.title = column.getTitle();
	}

	private static Alignment alignmentOf(net.sf.mpxj.Column column) {
		switch (column.getAlignData()) {
			case net.sf.mpxj.Column.ALIGN_RIGHT:
				return Alignment.RIGHT;
			case net.sf.mpxj.Column.ALIGN_CENTER:
				return Alignment.CENTER;
			default:
				return Alignment.LEFT;
		}
	}

	@Override
	public String getTitle() {
		if (null == title || title.length() < 1) {
			return super.getTitle();
		}
		return title;
	}

	/** Alignment of the column's data. */
	public Alignment getType() {
		return getAlignment();
	}
}
