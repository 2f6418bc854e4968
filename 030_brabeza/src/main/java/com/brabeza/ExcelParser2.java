/*
 * Reads the first sheet of an XLSX workbook into a SheetModel. The first row maps each column
 * index to a type code in model.columnTypes, and unrecognised headers get codes from 13 up with
 * their text kept in model.headers. Each later non-blank row is read cell by cell according to its
 * column's code, then built into an ImportRow in model.records. Comma-separated tags are
 * deduplicated into model.tags and linked through RecordTag. After all rows, each record is
 * attached as a child to the record whose id equals its own id with the last dotted part removed.
 */
package com.brabeza;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelParser2 {

	/**
	 * The SheetModel built by the current parse call; getColumnType and isBlankRow read its
	 * columnTypes, so they give meaningful codes only after parse has created it and read the
	 * header row.
	 */
	private SheetModel model;
	/**
	 * Number of unrecognised header columns given a slot in model.headers; it also limits how many
	 * extra values are copied into each record.
	 */
	int headerCount = 0;

	/**
	 * The text read is tried first: if it succeeds, the answer is only whether the lowercased text
	 * equals strings[25], and the numeric test is never reached. If it throws, as POI does for a
	 * numeric cell, the result is true only for a positive number, so 1 gives true and 0 or -2
	 * give false. Any other failure, including a null cell, gives false.
	 */
	private boolean isTruthy(XSSFCell cell){
		try {
			if (cell.getRichStringCellValue().getString().toLowerCase().equals(strings[25])){
				return true;
			}
			return false;
		} catch (Exception e) {
		}
		
		try {
			if (cell.getNumericCellValue() > 0){
				return true;
			}
		} catch (Exception e) {
		}
		
		return false;
	}

	/**
	 * Returns the code assigned from the header row, or -1 for a column with no recognised or
	 * slotted header; the row loop skips such columns.
	 */
	private int getColumnType(int column) {

		Integer columnType = model.columnTypes.get(new Integer(column));

		if (columnType == null)
			return -1;

		return columnType.intValue();

	}

	/**
	 * Joins the text of cells in columns coded 4, 3, 1, 6 and 0 only, and the row is blank when
	 * that joined text is empty after trimming. A null or non-text cell throws inside its try and
	 * adds nothing. So a row whose only content is a number or date, or sits in another column
	 * such as tags or notes, counts as blank.
	 */
	private boolean isBlankRow(XSSFRow row) {

		boolean isBlank = true;
		StringBuffer sb = new StringBuffer();

		// getLastCellNum is one past the last cell index, or -1 for a row with no cells, in which
		// case the loop does not run and the row is blank.
		for (short cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
			XSSFCell cell = row.getCell(cellIndex);

			int cellType = getColumnType(cellIndex);

			switch (cellType) {
			
			case 4:
				try {
					sb.append(cell.getRichStringCellValue().getString());
				} catch (Exception e) {
				}
				continue;

			case 3:
				try {
					sb.append(cell.getRichStringCellValue().getString());
				} catch (Exception e) {
				}
				continue;
				
			case 1:
				try {
					sb.append(cell.getRichStringCellValue().getString());
				} catch (Exception e) {
				}
				continue;

			case 6:
				try {
					sb.append(cell.getRichStringCellValue().getString());
				} catch (Exception e) {
				}
				continue;

			case 0:
				try {
					sb.append(cell.getRichStringCellValue().getString());
				} catch (Exception e) {
				}
				continue;

			}
		}

		if (sb.toString().trim().length() > 0) {
			isBlank = false;
		}

		return isBlank;
	}

	/**
	 * Text first, then the numeric value truncated to a long, so 12.9 gives "12". Otherwise,
	 * including for a null cell, the result is the empty string.
	 */
	private String getCellText(XSSFCell cell) {
		
		String idstr = "";

		try {
			
			idstr = cell.getRichStringCellValue().getString();
			
		} catch (Exception e) {
			try {
				idstr = Long.toString(((long) cell.getNumericCellValue()));
			} catch (Exception e2) {
				idstr = "";
			}
		}
		
		return idstr;
		
	}

	/**
	 * True when uid, cut before its last '.', equals pkg. For example, "7.2" matches "7", while
	 * "7.2.1" matches "7.2" but not "7". A uid without a dot makes substring throw, and a null pkg
	 * throws too, so both give false.
	 */
	private boolean matchesPackage(String pkg, String uid) {
		try {
			return pkg.equals( uid.substring(0, uid.lastIndexOf('.')));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Throws ImportException wrapping the IOException when the file cannot be opened or read as a
	 * workbook. It also throws for unreadable values in several typed columns, with the 1-based
	 * row number, rowIndex + 1, in the message.
	 */
	public SheetModel parse( String uri ) throws ImportException{

		model = new SheetModel();

		FileInputStream file;
		XSSFWorkbook wb;
		try {
			file = new FileInputStream( uri );
			wb = new XSSFWorkbook( file );
		} catch (IOException e) {
			throw new ImportException( e, strings[15]);
		}
		
		XSSFSheet sheet = wb.getSheetAt(0);

		// rowIndex counts the header and every non-blank row processed, so the first data row is
		// 1; idCounter numbers tags from 1 in first-seen order.
		int rowIndex = 0, idCounter = 1;

		// Records keyed by rowId; a later row with the same rowId replaces the earlier one, and
		// the sorted key order sets the order in which children are added.
		TreeMap<String, ImportRow> recoveryRecords = new TreeMap<String, ImportRow>();

		counterSeek:
		for (Iterator<Row> rowIter = sheet.rowIterator(); rowIter.hasNext();) {

			IdList parentIds = null;

			// variables for each row
			int valueCents = 0, count = 1, stopLoss;
			double cost = 0.0;
			String name = null, tagNames = null, notes = null, dateStamp = null, rowId;
			// One slot per extra column, codes 13 to 42 mapping to indexes 0 to 29; refilled from
			// SheetModel.defaultValues each row, which must hold at least 30 entries.
			String[] values = new String[30];
			Date created = null;
			Date recordDate = null;

			boolean shared=false,discount=false,suspended=false;

			XSSFRow row = (XSSFRow) rowIter.next();

			// Header cells are read as text, so a non-text header cell throws out of parse. Tests
			// run in order and the first match wins. Codes 43 and 44 sit above the 13 to 42 range
			// that the default branch treats as extra columns. Once model.headers is full, further
			// unrecognised columns get no code and are ignored.
			if (rowIndex==0){
				// Figure out column mapping
				for (int cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
					XSSFCell cell = row.getCell((short) cellIndex);
					if ( null == cell){
						continue;
					}

					String cellText = cell.getRichStringCellValue().getString();

					if (cellText.equals(strings[9])) {
						model.columnTypes.put(cellIndex,4 );
					}

					else if (cellText.equals(strings[8]) ) {
						model.columnTypes.put(cellIndex,3 );
					}

					else if (cellText.equals(strings[22]) ) {
						model.columnTypes.put(cellIndex,1);
					}
					else if (cellText.equals(strings[21]) ) {
						model.columnTypes.put(cellIndex,0);
					}
					else if (cellText.equals(strings[13]) ) {
						model.columnTypes.put(cellIndex,2);
					}
					else if (cellText.equals(strings[0]) ) {
						model.columnTypes.put(cellIndex,5);
					}
					else if (cellText.equals(strings[17]) ) {
						model.columnTypes.put(cellIndex,6);
					}
					else if (cellText.equals( strings[4]) ) {
						model.columnTypes.put(cellIndex,7);
					}
					else if (cellText.equals(strings[24])) {
						model.columnTypes.put(cellIndex,8);
					}
					else if (cellText.equals(strings[1])) {
						model.columnTypes.put(cellIndex,9);
					}
					else if (cellText.equals(strings[14])) {
						model.columnTypes.put(cellIndex,10);
					}
					else if (cellText.equals(strings[7])) {
						model.columnTypes.put(cellIndex,11);
					}
					else if (cellText.equals(strings[6])) {
						model.columnTypes.put(cellIndex,12);
					}
					else if (cellText.equals(strings[5])) {
						model.columnTypes.put(cellIndex,43);
					}
					else if (cellText.equals(strings[16])) {
						model.columnTypes.put(cellIndex,44);
					}
					else if (headerCount < model.headers.length){
						model.columnTypes.put( cellIndex, 13 + headerCount );
						model.headers[headerCount]=cellText;
						headerCount++;
					}
					

				}
				rowIndex++;
				continue counterSeek;
			}

			System.arraycopy(SheetModel.defaultValues,0,values,0,values.length);
			// Without its own id or column 11 value, a row takes its position, so the first data
			// row gets rowId "1" and stopLoss 1.
			rowId = Integer.toString(rowIndex);
			stopLoss = rowIndex;

			// blank rows do not advance the row index
			if( isBlankRow(row)){
				continue counterSeek;
			}

			for (short cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
				XSSFCell cell = row.getCell(cellIndex);
				int cellType = getColumnType(cellIndex);
				boolean cantParse = false;

				// Columns with no code and missing cells are skipped, leaving the row's locals at
				// their starting values.
				if (( -1 != cellType ) && ( null != cell )) {
					switch (cellType) {
					case 0:
						try{
						// A non-numeric cost becomes 0.0, which later also sets the discount flag.
						cost = cell.getNumericCellValue();
					} catch( Exception e ){
						cost=0.0;
					}
						break;
					case 1:
						try{
						// A value here or in column 3 that cannot be read as a date aborts the
						// whole parse.
						created = cell.getDateCellValue();
					} catch (Exception e ){
						throw new ImportException( e, strings[3]+Integer.toString(rowIndex+1)+strings[11] );
					}
						break;
					case 2:
						try{
						tagNames = cell.getRichStringCellValue().getString();
					} catch( Exception e ){
						tagNames="";
					}
						break;
					case 3:
						try{
						recordDate = cell.getDateCellValue();
					} catch (Exception e ){
						throw new ImportException( e, strings[19]+Integer.toString(rowIndex+1)+strings[11] );
					}
						break;
					case 4:
						try{
						name = cell.getRichStringCellValue().getString();
					} catch( Exception e ){
							name="";
					}
						break;
					case 5:
						try{
						notes = cell.getRichStringCellValue().getString();
					} catch( Exception e ){
						notes=null;
					}
						break;
					case 6:
						try{
						// Scaled by 100 and truncated toward zero, so 12.345 gives 1234.
						valueCents = (int) (cell.getNumericCellValue() * 100.0);
					} catch( Exception e ){
						throw new ImportException( e, strings[23]+Integer.toString(rowIndex+1)+strings[11] );
					}
						break;
					case 7:
						try{
							count = (int) cell.getNumericCellValue();
						} catch( Exception e ){
							throw new ImportException( e, strings[12] + Integer.toString(rowIndex+1 )+strings[11]);
						}
						break;
					case 8:
						try{
							// A numeric id is turned into Double text; when that ends with the
							// suffix in strings[2], everything from the last '.' on is dropped.
							rowId = cell.getRichStringCellValue().getString();
						} catch (Exception e ){
							try{
								rowId = Double.toString(cell.getNumericCellValue());
								if( rowId.endsWith(strings[2])){
									rowId = rowId.substring(0, rowId.lastIndexOf('.'));
								}
							} catch( Exception e2 ){
								throw new ImportException( e, strings[10]+Integer.toString(rowIndex+1) + strings[11]);
							}
						}
						break;
					case 9: {
						String originalId="";
						try{
						originalId = cell.getRichStringCellValue().getString();
					   	}
					   	catch( Exception e){
							try{
								double numericId = cell.getNumericCellValue();
								originalId = Double.toString(numericId);
								if( originalId.endsWith(strings[2])){
									originalId = originalId.substring(0, originalId.length()-2);
								}
							 } catch( Exception e3){}
						}

						// Comma-separated integers, each trimmed, so "3, 5,8" yields ids 3, 5 and
						// 8. Any piece that is not an integer, such as the empty piece in "3,,5"
						// or after a trailing comma, aborts the parse. A blank value leaves
						// parentIds null.
						if( originalId != null && originalId.trim().length() > 0 && !originalId.equals("") ){
						parentIds = new IdList();
						int Ix = 0;
						int cIndex = originalId.indexOf(',');
						while (cIndex >= 0 ){
							String s = originalId.substring( Ix , cIndex ).trim();
							int id;
							try {
								id = Integer.parseInt(s);
							} catch (NumberFormatException e){
								throw new ImportException( e, strings[18]+Integer.toString(rowIndex+1)+strings[11]);
							}

							parentIds.add(new Id(id) );
							Ix = cIndex + 1;
							cIndex = originalId.indexOf( ',', Ix );
						}

						String s = originalId.substring( Ix ).trim();
						int id;
						try {
							id = Integer.parseInt(s);
						} catch (NumberFormatException e){
							throw new ImportException( e, strings[18]+Integer.toString(rowIndex+1)+strings[11]);
						}
						parentIds.add(new Id(id));
						}
						else {
							parentIds=null;
						}

						break;
					}
					case 10:
						shared = isTruthy(cell);
						break;
					case 11:
						try{
							// A column 11 cell that is not numeric sets cantParse.
							stopLoss = (int) cell.getNumericCellValue();
						} catch( Exception e ){
							cantParse = true;
						}
						break;
					case 12:
						try{
						dateStamp = cell.getRichStringCellValue().getString();
					} catch( Exception e ){
						try{
							// A numeric stamp is kept in Double text form, so 20 becomes "20.0".
							dateStamp = Double.toString(cell.getNumericCellValue());
						} catch( Exception e2 ){
							throw new ImportException( e, strings[20]+Integer.toString(rowIndex+1)+strings[11]);
						}
					}
						break;
					case 43:
						discount = isTruthy( cell );
						break;
					case 44:
						suspended = isTruthy( cell );
						break;

					default:
						// Extra columns store their text in values at code minus 13, so code 15
						// fills index 2.
						if (cellType >= 13 && cellType <= 42 ){
							values[cellType - 13 ] =	getCellText(cell);
						}
						break;

					}
				}
				// an unreadable column 11 value skips the whole row
				if( cantParse ){
					continue counterSeek;
				}
			}

			ImportRow record = new ImportRow( rowIndex, rowId, name, recordDate, created, cost, notes, valueCents );
			// A row whose rowId is empty, such as an empty text id cell, is left out of
			// recoveryRecords and cannot become anyone's child.
			if (null != rowId && rowId.length() > 0 ){
				recoveryRecords.put(rowId,record);
			}

			record.setCount(Integer.valueOf(count));

			if (null != parentIds){
				record.setParentIds( parentIds );
			}

			record.setShared(Boolean.valueOf(shared));
			record.setDiscount(Boolean.valueOf(discount));
			// a zero cost always sets the discount flag
			record.setDiscount(cost == 0.0 ? Boolean.TRUE : record.getDiscount());
			record.setSuspended(Boolean.valueOf(suspended));
			record.setStopLoss(Integer.valueOf(stopLoss));

			if( null != dateStamp ){
				record.setDateStamp(dateStamp);	
			}

			// Only the first headerCount values are passed on; the rest of the 30 slots stay
			// unused.
			for (int i=0; i<headerCount; i++){
				record.setValue(i,values[i]);
			}

			model.records.add( record );

			// Names are trimmed, and one already in tagsByName reuses its Tag, so each distinct
			// name gets one id. For example, "red, blue" on one row and "blue" on the next make
			// red 1 and blue 2, and the second row links to tag 2.
			if (tagNames != null && tagNames.length() > 0){
				int commaIndex = tagNames.indexOf(',');
				if (commaIndex <= 0){
					tagNames = tagNames.trim();
					if (tagNames.length() > 0){
						Tag tag;
						if (!model.tagsByName.containsKey(tagNames)){
							tag = new Tag(idCounter++, tagNames.trim());
							model.tagsByName.put(tagNames, tag);
							model.tags.add(tag);
						} else {
							tag = model.tagsByName.get(tagNames);
						}
						model.recordTags.add(new RecordTag(record, tag));
					}
				} else {
					int start = 0;
					String tagName;
					while (commaIndex >= 0){
						tagName = tagNames.substring(start, commaIndex).trim();
						Tag tag;
						if (!model.tagsByName.containsKey(tagName)){
							tag = new Tag(idCounter++, tagName);
							model.tagsByName.put(tagName, tag);
							model.tags.add(tag);
						} else {
							tag = model.tagsByName.get(tagName);
						}
						model.recordTags.add(new RecordTag(record, tag));
						start = commaIndex + 1;
						commaIndex = tagNames.indexOf(',', start);
					}
					tagName = tagNames.substring(start).trim();
					Tag tag;
					if (!model.tagsByName.containsKey(tagName)){
						tag = new Tag(idCounter++, tagName);
						model.tagsByName.put(tagName, tag);
						model.tags.add(tag);
					} else {
						tag = model.tagsByName.get(tagName);
					}
					model.recordTags.add(new RecordTag(record, tag));
				}
			}

			rowIndex++;

		}

		// attach every record whose id is this record's id plus a dotted suffix
		for( Iterator recs = model.records.iterator(); recs.hasNext();){
			ImportRow rec = (ImportRow) recs.next();

			for (String key : recoveryRecords.keySet()){

				if (matchesPackage(rec.id,key)){	
					rec.addChild( recoveryRecords.get(key));
				}

			}

		}

		return model;
	}

	/**
	 * Filled once when the class loads; header names, the truthy word and error message parts are
	 * looked up by index.
	 */
	private static final String[] strings;

	static {
		String[] encoded = new String[] {
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				""
		};

		strings = new String[encoded.length];
		for (int idx = 0; idx < encoded.length; idx++) {
			strings[idx] = decode(encoded[idx]);
		}
	}

	// XOR with a repeating five-value key
	private static String decode( String str ){
		char[] chars = str.toCharArray();
		int idx = 0;
		do {
			int key;
			switch (idx % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 13;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 103;
				break;
			}
			chars[idx] = (char) (chars[idx] ^ key);
			idx++;
		} while (idx < chars.length);
		return new String( chars ).intern();
	}
}
