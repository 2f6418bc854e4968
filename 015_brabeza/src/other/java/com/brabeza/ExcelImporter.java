/*
 * Reads the first sheet of an .xlsx workbook into a ParseResult holding records, tags and
 * record-to-tag links. parse checks and opens the path, then treats the first row as a header that
 * maps each column index to a numeric type code in result.columnTypes. typeOf, isBlankRow and the
 * per-cell switch read those codes for every later row. Each data row becomes a Record, and
 * comma-separated tag names are turned into Tag objects that all records share. After the last
 * row, a second pass links records to parents by matching each ownerKey against the ids collected
 * in a sorted map.
 */
package com.brabeza;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelImporter {

	/**
	 * Replaced at the start of each parse; typeOf reads its columnTypes, so parse must set it
	 * before any helper that calls typeOf.
	 */
	private ParseResult result;
	
	/**
	 * A text cell is true only when its lower-cased text equals one table entry. When the text
	 * read throws, a numeric value above zero counts as true, e.g. 1 or 0.5 gives true while 0 or
	 * -2 gives false. Any other cell gives false.
	 */
	private boolean isTruthyCell(XSSFCell cell) {
		
		try {
			String txt = cell.getRichStringCellValue().getString();
			
			// Only the cell text is lower-cased, so a match needs the table entry to equal that
			// lower-cased form.
			if (txt.toLowerCase().equals(constants[25])) {
				return true;
			}
			
			return false;
			
		} catch(Exception e) {
			
			try {
				double v = cell.getNumericCellValue();
				
				if (v > 0) return true;
				
			} catch(Exception e1) {
				
			}
			
			return false;
		}
		
	}
	
	/**
	 * Returns the code stored for this column from the header row, or -1 when the header gave the
	 * column no type.
	 */
	private int typeOf(int index) {
		Integer value = result.columnTypes.get(new Integer(index));
		
		if (value == null) return -1;
		else return value.intValue();
		
	}
	
	/**
	 * Returns true when the text of the typed columns listed in the switch joins into nothing but
	 * whitespace. Each case appends the cell's rich text and moves on to the next cell. When the
	 * read throws, as it does for a numeric or null cell, control falls into the next case and
	 * tries again, and nothing is appended after case 0. Numeric cells therefore never make a row
	 * non-blank. Columns of other types are not examined.
	 */
	private boolean isBlankRow(XSSFRow row) {
		
		short lastCell = row.getLastCellNum();
		StringBuffer buff = new StringBuffer();
		XSSFCell cell;
		
		// getLastCellNum is one past the last cell index and -1 for a row with no cells, so an
		// empty row runs no iterations and counts as blank.
		for (short i = 0; i < lastCell; i++) {
			cell = row.getCell(i);
			
			switch(typeOf(i)) {
			
				case 4: 
					
					try {
						buff.append(cell.getRichStringCellValue().getString());
						continue;
						
					} catch(Exception e) {
						
					}
				
				case 6:
					
					try {
						buff.append(cell.getRichStringCellValue().getString());
						continue;
						
					} catch(Exception e) {
						
					}
				
				case 1:
					
					try {
						buff.append(cell.getRichStringCellValue().getString());
						continue;
						
					} catch(Exception e) {
						
					}
					
				case 3:
					
					try {
						buff.append(cell.getRichStringCellValue().getString());
						continue;
						
					} catch(Exception e) {
						
					}
					
					
				case 0:
					
					try {
						buff.append(cell.getRichStringCellValue().getString());
						continue;
						
					} catch(Exception e) {
						
					}
			}
			
		}
		
		// Trimming makes text that is only whitespace count as blank.
		return (buff.toString().trim().length() > 0) ? false : true;
	}
	
	/**
	 * Returns the cell text. For a non-text cell it returns the numeric value truncated to a long,
	 * e.g. 3.9 gives "3" and -2.5 gives "-2". It returns "" when both reads throw, as they do for
	 * a null or boolean cell.
	 */
	private String cellText(XSSFCell cell) {
		String text = "";
		
		try {
			text = cell.getRichStringCellValue().getString();

		} catch(Exception e) {
		
			try {
				text = Long.toString((long) cell.getNumericCellValue());
			
			} catch(Exception e1) {
			
			}			
		}
		
		return text;
	}
	
	
	/**
	 * True when rKey with its last dot-suffix removed equals oKey, e.g. rKey "12.3" gives "12" and
	 * matches oKey "12". A key with no dot makes substring(0, -1) throw, and a null oKey or rKey
	 * also throws; both cases return false.
	 */
	private boolean matchesOwner(String oKey, String rKey) {
		try {
			String key = rKey.substring(0, rKey.lastIndexOf('.'));
			return oKey.equals (key);
		} catch(Exception e) {
			return false;
		}
		
	}
	
	public ParseResult parse (String filePath) throws ImportException {
		
		result = new ParseResult();
		
		XSSFWorkbook wb;
		
		try {
			
			File canonical = new File (filePath);
			// The canonical path goes through SpreadsheetReader.checkPath before any stream is
			// opened. Any exception from the check or from opening is wrapped in the same
			// ImportException.
			SpreadsheetReader.checkPath (canonical.getCanonicalPath());
			
			canonical = new File (filePath);
			FileInputStream fis = new FileInputStream (canonical.getCanonicalPath());
			wb = new XSSFWorkbook(fis);
			
		} catch(Exception e) {
			throw new ImportException(e, constants[5]);
		}
		
		
		// Only the first sheet is read.
		XSSFSheet sheet = wb.getSheetAt(0);
		Iterator<Row> rowIterator = sheet.rowIterator();
		XSSFRow row;
		// Tag ids start at 1 and grow by one for each new distinct tag name within this parse.
		int nextTagID = 1;
		// It stays 0 only until the header is processed. After that it counts imported records and
		// supplies the default id and hierarchy level.
		int rowCount = 0;
		SeriesList currentSeries;
		// Holds records keyed by id, in sorted key order, for the parent-linking pass. A later row
		// with the same id replaces the earlier entry.
		TreeMap<String, Record> tmpRecordSet = new TreeMap<String, Record>();
		
		while(rowIterator.hasNext()) {
			
			
			ParseResult baseSet = result; 
			
			Record record;
			Tag tag;
			RecordTag recordTag;
			
			
			String name = null;
			String tags = null;
			String category = null;
			String id = null;
			String manufacturer = null;
			
			// Reset on every row so that a row without a series column does not inherit the
			// previous row's list.
			currentSeries = null;
			
			Date mfgDate = null;
			Date xDate = null;
			

			double price = 0;
			
			boolean billableFlag = false;
			boolean primaryFlag = false;
			boolean activeFlag = false;
			
			int quantity = 0;
			// Defaults used when the row has no such column; hierarchyLevel falls back to the
			// current row number.
			int order = 1;
			int hierarchyLevel = rowCount;
			
			row = (XSSFRow)rowIterator.next();
			
			// the first row holds the headers; each known header fixes its column's type
			if (rowCount == 0) {
				
				int cellCount = row.getLastCellNum();
				
				for (int i = 0; i < cellCount; i++) {
					XSSFCell cell = row.getCell((short)i);
					
					if (null == cell) continue;
					
					// Header cells must hold text. A non-text header makes this read throw, and
					// the exception leaves parse unwrapped.
					String value = cell.getRichStringCellValue().getString();
					
					// Known headers are compared exactly, with case, and each maps to a fixed type
					// code that the switch below dispatches on.
					if (value.equals(constants[18]))  {result.columnTypes.put(i, 4); continue; }
					if (value.equals(constants[16]))  {result.columnTypes.put(i, 3); continue; }
					if (value.equals(constants[23]))  {result.columnTypes.put(i, 1); continue; }
					if (value.equals(constants[8])) {result.columnTypes.put(i, 0); continue; }
					if (value.equals(constants[17])) {result.columnTypes.put(i, 2); continue; }
					if (value.equals(constants[20])) {result.columnTypes.put(i, 5); continue; }
					if (value.equals(constants[13])) {result.columnTypes.put(i, 6); continue; }
					if (value.equals(constants[4])) {result.columnTypes.put(i, 7); continue; }
					if (value.equals(constants[1])) {result.columnTypes.put(i, 8); continue; }
					if (value.equals(constants[22])) {result.columnTypes.put(i, 9); continue; }
					if (value.equals(constants[3])) {result.columnTypes.put(i, 10); continue; }
					if (value.equals(constants[2])) {result.columnTypes.put(i, 11); continue; }
					if (value.equals(constants[11])) {result.columnTypes.put(i, 12); continue; }
					if (value.equals(constants[14])) {result.columnTypes.put(i, 43); continue; }
					if (value.equals(constants[9])) {result.columnTypes.put(i, 44); continue; }
					
					// any other header becomes a user-defined extra column, types from 13 on
					if (headerCount < result.extraNames.length) {
						// E.g. the third unknown header (headerCount 2) gets type 15 and
						// extraNames[2]. The switch handles codes 13 to 42, which are slots 0 to
						// 29 of the 30-element colUserExtra array.
						result.columnTypes.put(i, 13 + headerCount); 
						result.extraNames[headerCount] = value;
						headerCount ++;
					}
					
				}
				
				// After the header, rowCount is 1, so the first data row defaults to id "1".
				rowCount++;
				continue;
			}
			
			// Every row starts from a copy of ParseResult.extraNameBase, so an extra column that
			// is absent or null in this row keeps its default. The copy reads 30 elements from
			// that array.
			String[] colUserExtra = new String[30];
			System.arraycopy(ParseResult.extraNameBase, 0, colUserExtra, 0, colUserExtra.length);
			
			id = Integer.toString(rowCount);
			
			// A blank row is skipped without advancing rowCount, so the next row gets the same
			// default id.
			if (isBlankRow (row)) {
				continue;
			}
			
			boolean errorFlag = false;
			
			for (short i = 0, cellCount = row.getLastCellNum(); i < cellCount; i++) {
				
				XSSFCell cell = row.getCell(i);
				int colType = typeOf (i);
				
				if(colType == -1) continue;
				if(cell == null) continue;
				
				// Only case 11 sets the flag. The loop breaks at once when it is set, and the row
				// is then dropped with no record and no advance of rowCount.
				errorFlag = false;
				
				switch(colType) {
					
						case 7:
							
							try {
								// The cast truncates toward zero, e.g. 2.7 gives 2.
								order = (int)cell.getNumericCellValue();
								
							} catch(Exception e) {
								throw new ImportException(e, constants[6] + 
										Integer.toString(rowCount + 1)  + constants[24]);
							}
							
							break;
						
						case 11:
						
							try {
								hierarchyLevel = (int)cell.getNumericCellValue();

							} catch(Exception e) {
								errorFlag = true;
							}
							
							break;
							
						case 8:
							
							try {
								id = cell.getRichStringCellValue().getString();
							
							} catch(Exception e) {
								
								try {
									
									// A numeric id is rendered by Double.toString, e.g. 42 becomes
									// "42.0". When it ends with the table suffix, everything from
									// the last dot on is cut.
									id = Double.toString(cell.getNumericCellValue());
									
									if (id.endsWith(constants[21])) {
										id = id.substring(0, id.lastIndexOf('.'));
									}
									
								} catch(Exception e1) {
									
									throw new ImportException(e, constants[0] + 
											Integer.toString(rowCount + 1) + constants[24]);
								}
							}
							
							break;
							
						
						case 12:
							
							try {
								category = cell.getRichStringCellValue().getString();
							
							} catch(Exception e) {
								
								try {
									
									// Unlike the id, a numeric category keeps its decimal form,
									// e.g. "3.0".
									category = Double.toString(cell.getNumericCellValue());
									
								} catch(Exception e1) {
									
									throw new ImportException(e, constants[7] + 
											Integer.toString(rowCount + 1) + constants[24]);
								}
							}
							
							break;
							
						case 9:
							
							// A series is a comma-separated list of integers such as "3, 5,8",
							// giving ItemRefs 3, 5 and 8. Any piece that does not parse as an
							// integer throws ImportException, including an empty piece from "3,,5"
							// or from a trailing comma.
							String list = "";
							
							try {
								list = cell.getRichStringCellValue().getString();
							
							} catch(Exception e) {
								
								try {
									
									list = Double.toString(cell.getNumericCellValue());
									
									if (list.endsWith(constants[21])) {
										// Drops the last two characters of the numeric rendering.
										list = list.substring(0, list.length() - 2);
									}
									
								} catch(Exception e1) {
									//bad string
								}
							}
							
							// Empty or whitespace-only text leaves no series, so setSeries is not
							// called for this row.
							if (list == null || list.trim().length() <= 0 || list.equals("")) {
								currentSeries = null;
								
							} else {
								
								currentSeries = new SeriesList();
								
								int start = 0;
								int index = list.indexOf(',');
								String next;
								
								while (index >= 0) {
									next = list.substring(start, index).trim();
									int keyValue;
									
									try {
										keyValue = Integer.parseInt(next);
										
									} catch(NumberFormatException ne) {
										
										throw new ImportException(ne, constants[15] + 
												Integer.toString(rowCount + 1) + constants[24]);
									}
									
									currentSeries.add(new ItemRef(keyValue));
									
									start = index + 1;
									index = list.indexOf(',', start);
								}
									
								next = list.substring(start).trim();
								int keyValue;
								
								try {
									keyValue = Integer.parseInt(next);
									
								} catch(NumberFormatException ne) {
									
									throw new ImportException(ne, constants[15] + 
											Integer.toString(rowCount + 1) + constants[24]);
								}
								
								currentSeries.add(new ItemRef(keyValue));
															
							}
							
							
							break;
							
						case 4:
							
							try {
								name = cell.getRichStringCellValue().getString();
								
							} catch(Exception e) {
								name = "";
							}
							
							break;
							
						case 10: 
							
							activeFlag = isTruthyCell(cell);
							
							break;
							
						case 43: 
							
							primaryFlag = isTruthyCell(cell);
							
							break;
							
						case 5: 
			
							try {
								manufacturer = cell.getRichStringCellValue().getString();
								
							} catch(Exception e) {
								manufacturer = null;
							}
			
							break;
							
						case 44: 
							
							billableFlag = isTruthyCell(cell);
							
							break;
							
						case 0:
							
							try {
								price = cell.getNumericCellValue();
								
							} catch(Exception e) {
								price = 0;
							}
							
							break;
							
						case 3:
							
							try {
								xDate = cell.getDateCellValue();
								
							} catch(Exception e) {
								throw new ImportException(e, constants[19] +
										Integer.toString(rowCount + 1) + constants[24]);
							}
							
							break;
							
						case 1:
							
							try {
								mfgDate = cell.getDateCellValue();
								
							} catch(Exception e) {
								throw new ImportException(e, constants[10] +
										Integer.toString(rowCount + 1) + constants[24]);
							}
							
							break;
							
						case 6:
							
							try {
								// The quantity is stored scaled by 100 and truncated, e.g. 2.5
								// gives 250 and 1.234 gives 123.
								quantity = (int)(cell.getNumericCellValue() * 100d);
								
							} catch(Exception e) {
								throw new ImportException(e, constants[12] +
										Integer.toString(rowCount + 1) + constants[24]);
							}
							
							break;
							
						case 13: 
						case 14: 
						case 15: 
						case 16: 
						case 17: 
						case 18: 
						case 19: 
						case 20: 
						case 21: 
						case 22: 
						case 23: 
						case 24: 
						case 25: 
						case 26: 
						case 27: 
						case 28: 
						case 29: 
						case 30: 
						case 31: 
						case 32: 
						case 33: 
						case 34: 
						case 35: 
						case 36: 
						case 37: 
						case 38: 
						case 39: 
						case 40: 
						case 41: 
						case 42: 
							
							// The type code minus 13 is the slot, e.g. type 15 fills slot 2.
							colUserExtra[colType - 13] = cellText(cell);
							
							break;
							
						case 2:
							
							try {
								tags = cell.getRichStringCellValue().getString();
							} catch (Exception e) {
								tags = "";
							}
							
							break;
							
					}
					
				if (errorFlag) break;			
			}
			

			if (errorFlag) continue;
			
			
			// The record takes the row number before it is incremented.
			record = new Record(rowCount, id, name, xDate, mfgDate,  price, manufacturer, quantity);
			
			// only imported rows advance the row number
			rowCount++;
			
			// Only rows with a non-empty id can become parents in the linking pass.
			if (null != id && id.length() > 0)
				tmpRecordSet.put(id, record);			
			
			record.setOrder(order);
			if (null != currentSeries) record.setSeries(currentSeries);
			record.setActive(activeFlag);
			record.setPrimaryFlag (primaryFlag);
			// A price of exactly 0 sets the flag to TRUE; any other price gives
			// record.getDefaultFlag().
			record.setPrimaryFlag((price == 0d ? Boolean.TRUE : record.getDefaultFlag()));
			record.setBillable(billableFlag);
			record.setHierarchyLevel(hierarchyLevel);
			
			if (null != category) record.setCategory(category);
			
			// Only the first headerCount slots are copied to the record.
			for (int i = 0; i < headerCount; i++) record.setExtra(i, colUserExtra[i]);
			
			baseSet.records.add(record);
			
			// Each trimmed comma-separated name maps through tagsByName to a single Tag shared by
			// all records, and every piece adds one RecordTag link.
			if (null != tags && tags.length() > 0) {
				int start = 0;
				int index = tags.indexOf(',');
				String next;
				boolean tagExists;
				
				// This branch covers text with no comma and text whose first character is a comma.
				// In both, the whole trimmed text becomes one tag name, so ",a" gives the name
				// ",a".
				if (index <= 0) {
					next = tags.trim();
					if (next.length() <= 0) continue;
					
					if (!baseSet.tagsByName.containsKey(next)) {
						tag = new Tag(nextTagID++, tags.trim());
						
						baseSet.tagsByName.put(next, tag);
						baseSet.tags.add(tag);
						
					} else tag = baseSet.tagsByName.get(next);
					
					
					recordTag = new RecordTag(record, tag);
					
					baseSet.recordTags.add(recordTag);
					continue;
				}
				
				while (index >= 0) {
					next = tags.substring(start, index).trim();
					tagExists = baseSet.tagsByName.containsKey(next);
					
					if (!tagExists) {
						tag = new Tag(nextTagID++, next);
						baseSet.tagsByName.put(next, tag);
						baseSet.tags.add(tag);
						
					} else tag = baseSet.tagsByName.get(next);
					
					recordTag = new RecordTag(record, tag);
					baseSet.recordTags.add(recordTag);
					
					start = index + 1;
					index = tags.indexOf(',', start);
				}
					
				next = tags.substring(start).trim();
				tagExists = baseSet.tagsByName.containsKey(next);
				
				if (!tagExists) {
					tag = new Tag(nextTagID++, next);
					baseSet.tagsByName.put(next, tag);
					baseSet.tags.add(tag);
					
				} else tag = baseSet.tagsByName.get(next);
				
				recordTag = new RecordTag(record, tag);
				baseSet.recordTags.add(recordTag);
			}
		
		}
		
		// Each record gets as its parent every collected record whose id, cut at its last dot,
		// equals the record's ownerKey. Keys are visited in sorted order, so when several ids
		// match, the last one wins. The pass makes one comparison for each pair of record and id.
		Iterator<Record> it = result.records.iterator();
		
		while(it.hasNext()) {
			Record rec = it.next();
			
			for(String key : tmpRecordSet.keySet()) {
				
				if (matchesOwner(rec.ownerKey, key))  {
					rec.setParent(tmpRecordSet.get(key));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * The number of extra columns assigned from the header, which is also the next free extra
	 * slot. parse uses it as the bound when copying extras.
	 */
	int headerCount;
	
	/**
	 * Header labels, message parts and the true-text used above are read by index from this table,
	 * which the static block fills once.
	 */
	private static final String constants[];
	
	// string table; every character is XORed with a repeating five-character key
	static {
		String[] strings = new String[26];
		
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "", "", "", 
			"", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		
		for (int stringIndex = 0; stringIndex < encoded.length; stringIndex++) {
			char[] chars = encoded[stringIndex].toCharArray();
			
			for (int chIndex = 0; chIndex < chars.length; chIndex++) {
				chars[chIndex] ^= characterFor(chIndex);
			}
			
			// Interned so that equal table entries share one String instance.
			strings[stringIndex] = new String(chars).intern();
		}
		
		constants = strings;
	}
	
	/**
	 * Gives the key character for a position. Positions 0, 5 and 10 use the same character because
	 * the index is taken modulo 5.
	 */
	static private char characterFor(int i) {
	i %= 5;
	return (i == 0) ? '`' : ((i == 1) ? '~' :
		(i == 2) ? 's' : (i == 3) ? 'Y' : '.');
	}
}
