package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * What SpreadsheetReader reads from a workbook: the column types of the header row, the names of
 * the extra columns, the rows, the attributes and the row-attribute links.
 */
public class ImportResult {

	/** Empty values of the 30 extra columns, copied into each row before it is read. */
	public static final String[] defaultNames = new String[] {
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
	};

	/** Column index to column type, from the header row. */
	public HashMap<Integer, Integer> columnTypes = new HashMap<Integer, Integer>();

	/** Header text of each extra column, in the order the columns appear. */
	public String[] extraNames = new String[30];

	public LinkedList<ImportRow> rows = new LinkedList<ImportRow>();

	/** Attributes by name, so a name used on several rows gives one attribute. */
	public HashMap<String, ImportAttribute> attributesByName = new HashMap<String, ImportAttribute>();

	public LinkedList<ImportAttribute> attributes = new LinkedList<ImportAttribute>();

	public LinkedList<AttributeLink> attributeLinks = new LinkedList<AttributeLink>();
}
