package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * What ExcelParser2 reads from a workbook: the column types found in the header row, the names
 * of the custom columns, the rows, the tags and the row-tag links.
 */
public class SheetModel {

	/** Empty values of the 30 custom columns, copied into each row before it is read. */
	public static final String[] defaultValues = new String[] {
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
	};

	/** Column index to column type, from the header row. */
	public HashMap<Integer, Integer> columnTypes = new HashMap<Integer, Integer>();

	/** Header text of each custom column, in the order the columns appear. */
	public String[] headers = new String[30];

	public LinkedList<ImportRow> records = new LinkedList<ImportRow>();

	/** Tags by name, so a name used on several rows gives one tag. */
	public HashMap<String, Tag> tagsByName = new HashMap<String, Tag>();

	public LinkedList<Tag> tags = new LinkedList<Tag>();

	public LinkedList<RecordTag> recordTags = new LinkedList<RecordTag>();
}
