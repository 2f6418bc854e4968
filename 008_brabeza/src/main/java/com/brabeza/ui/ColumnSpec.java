package com.brabeza.ui;

/**
 * Column settings with the localized names of the known table columns.
 */
public class ColumnSpec extends AppSettings {
	private static final String[] strings = ColumnSpec.getStrings();

	public static final String[] columnNames = { Localizer.getText(strings[0]),
			Localizer.getText(strings[1]), Localizer.getText(strings[2]) };

	public ColumnSpec(String name, int defaultWidth, int defaultColumn,
			int defaultSortDirection) {
		super(name, defaultWidth, defaultColumn, defaultSortDirection);
		switch (defaultSortDirection) {
		case 1:
			setSortDirection(defaultSortDirection, 4);
			break;
		default:
			break;
		}
	}

	/** The key of the column's values (the 014 timeline's period start), or null. */
	public String key = null;

	/** A column whose values are looked up by a key (the 014 timeline's columns). */
	public ColumnSpec(String name, int defaultWidth, int defaultColumn,
			int defaultSortDirection, String key) {
		this(name, defaultWidth, defaultColumn, defaultSortDirection);
		this.key = key;
	}

	/** The titles of the resource sheet's columns by model index (the 017 grid's names). */
	public static final String[] names = com.brabeza.spv.gui.resourcesheet.ResourceSheetColumnData.COLUMN_NAMES;

	/** The resource sheet's column of the model index, by its title (the 017 grid's call). */
	public static ColumnSpec at(int index) {
		return new ColumnSpec(names[index], DEFAULT_COLUMN_WIDTH, DEFAULT_COLUMN_ALIGNMENT, index);
	}

	public static int toColumnId(int defaultColumn) {
		return AppSettings.indexOf(columnNames[defaultColumn]);
	}

	private static String[] getStrings() {
		String[] string = new String[3];
		int index = 0;
		char[] c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 92); break;
				case 1: c[i] = (char) (c[i] ^ 96); break;
				case 2: c[i] = (char) (c[i] ^ 59); break;
				case 3: c[i] = (char) (c[i] ^ 10); break;
				default: c[i] = (char) (c[i] ^ 76);
			}
		}
		string[index] = (new String(c)).intern();
		index = 1;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 92); break;
				case 1: c[i] = (char) (c[i] ^ 96); break;
				case 2: c[i] = (char) (c[i] ^ 59); break;
				case 3: c[i] = (char) (c[i] ^ 10); break;
				default: c[i] = (char) (c[i] ^ 76);
			}
		}
		string[index] = (new String(c)).intern();
		index = 2;
		c = "".toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 5) {
				case 0: c[i] = (char) (c[i] ^ 92); break;
				case 1: c[i] = (char) (c[i] ^ 96); break;
				case 2: c[i] = (char) (c[i] ^ 59); break;
				case 3: c[i] = (char) (c[i] ^ 10); break;
				default: c[i] = (char) (c[i] ^ 76);
			}
		}
		string[index] = (new String(c)).intern();
		return string;
	}
}
