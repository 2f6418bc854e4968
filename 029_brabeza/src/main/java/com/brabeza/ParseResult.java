package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * What ExcelImporter and ExcelParser read from a workbook: the column types found in the header
 * row, the names of the custom columns, the rows, the categories and the row-category links.
 * The two readers call some fields by other names; those names hold the same objects.
 */
public class ParseResult {

	/** Empty values of the 30 custom columns, copied into each row before it is read. */
	public static final String[] defaultCustomFieldValues = new String[] {
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "",
	};
	public static final String[] defaultCustomValues = defaultCustomFieldValues;

	/** Column index to column type, from the header row. */
	public HashMap<Integer, Integer> columnTypes = new HashMap<Integer, Integer>();

	/** Header text of each custom column, in the order the columns appear. */
	public String[] customFieldNames = new String[30];
	public String[] customHeaders = customFieldNames;

	public LinkedList<ImportRow> rows = new LinkedList<ImportRow>();

	/** Categories by name, so a name used on several rows gives one category. */
	public HashMap<String, Category> categoryMap = new HashMap<String, Category>();
	public HashMap<String, Category> categoriesByName = categoryMap;

	public LinkedList<Category> categoryList = new LinkedList<Category>();
	public LinkedList<Category> categories = categoryList;

	public LinkedList<RowCategoryLink> categoryLinks = new LinkedList<RowCategoryLink>();
}
