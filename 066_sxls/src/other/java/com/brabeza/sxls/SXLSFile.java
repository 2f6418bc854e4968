package com.brabeza.sxls;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * SXLSFile provides access to an Excel file in the SaverLynxSpreadSheet (SXLS) format. This package currently only
 * supports reading of Excel files. 
 */

public class SXLSFile {

	LinkedList allTasks = null; // a LinkedList of SXLSTask objects
	LinkedList allResources = null; // a LinkedList of SXLSResource objects
	LinkedList allResourceAssignments = null; // a LinkedList of SXLSResourceAssignment objects
	LinkedList allBaseCalendars = null; // a LinkedList of SXLSCalendar objects

	/**
	 * Filled once from the header row; data rows only read it.
	 */
	HashMap mapXtoS = new HashMap(); // key = Excel column number,
	// data = SaverLynx column number ,

	HashMap resourceMap = new HashMap(); // key = resource name, data = SXLSResource

	/**
	 * textCol uses slots 1 to 30, and index 0 stays null. nextTextColOpen is always one past the
	 * last slot filled.
	 */
	int nextTextColOpen = 1; // when we process the column headers, this keeps track of where we are
	// in input custom text fields Text1-Text30
	String[] textCol = new String[31]; // this holds the custom column names from the input file if
	// used (indexes 1-30)
	// so the application can use them for other purposes if desired.

	/**
	 * Creates a new SXLSFile by reading the named file
	 * 
	 * @param filename
	 *            the name of the file to be read
	 * @throws SXLSException
	 *             if the file could not be opened or did not match the expected format
	 */
	public SXLSFile(String filename) throws SXLSException {
		short c;
		int rowNum;
		int cols;

		allTasks = new LinkedList();
		allResources = new LinkedList();
		allResourceAssignments = new LinkedList();
		allBaseCalendars = new LinkedList();

		// The default calendar is added first, so getBaseCalendars never returns an empty list;
		// this constructor adds no other calendar.
		allBaseCalendars.add(SXLSCalendar.defaultCalendar);

		POIFSFileSystem fs = null;
		HSSFWorkbook wb = null;

		try {
			fs = new POIFSFileSystem(new FileInputStream(filename));
			wb = new HSSFWorkbook(fs);
		} catch (java.io.IOException e) {
			throw new SXLSException(e, "The file could not be opened, or it was not in the proper format.");
		}

		// Only the first worksheet is read.
		HSSFSheet sheet = wb.getSheetAt(0);

		// now process all rows in the worksheet
		rowNum = 0;
		cols = 0;

		int nextResourceID = 1;
		int columnIndex;

		// rowIterator returns only rows that exist in the file, so the first existing row is taken
		// as the header even if rows above it are empty.
		Iterator iter = sheet.rowIterator();

		while (iter.hasNext()) {
			// clear variables used to hold data from
			// the Excel row, then we parse the columns
			// we expect to find. Since anything is
			// possible in the Excel file, a column we
			// might expect to find might not be there
			// or might be full of gibberish. The code
			// handles this as gracefully as possible.

			String taskName = null;
			Date start = null;
			Date finish = null;
			double duration = 0.0;
			String resources = null;
			String notes = null;
			int pctComp = 0;
			int outlineLevel = 1;
			String outlineNumber = "1";
			String wbs = null;
			boolean summary = false;
			boolean milestone = false;
			boolean critical = false;
			int id = 0;
			String predecessors = "";
			SXLSRelationList preds = null;

			SXLSTask task = null;
			SXLSResource resource = null;
			SXLSResourceAssignment assignment = null;

			HSSFRow row = (HSSFRow) iter.next();
			boolean invalidRow = false;

			if (rowNum == 0) {
				// this is the header row and will be used
				// to determine which columns correspond to
				// which supported SXLS field.
				cols = row.getPhysicalNumberOfCells();
				for (columnIndex = 0; columnIndex < row.getLastCellNum(); columnIndex++) {
					HSSFCell cell = row.getCell((short) columnIndex);
					if (null != cell) {
						String colName = cell.getStringCellValue();
						// Two header cells with the same name map to the same field, and on each
						// data row the rightmost readable cell wins. Header cells are read as text
						// with no catch, so a header cell that getStringCellValue rejects ends the
						// constructor with that exception.
						if (colName.equals("Task Name"))
							mapXtoS.put(new Integer(columnIndex), new Integer(4));
						else if (colName.equals("Start"))
							mapXtoS.put(new Integer(columnIndex), new Integer(3));
						else if (colName.equals("Finish"))
							mapXtoS.put(new Integer(columnIndex), new Integer(1));
						else if (colName.equals("Duration"))
							mapXtoS.put(new Integer(columnIndex), new Integer(0));
						else if (colName.equals("Resources"))
							mapXtoS.put(new Integer(columnIndex), new Integer(2));
						else if (colName.equals("Notes"))
							mapXtoS.put(new Integer(columnIndex), new Integer(5));
						else if (colName.equals("% Complete"))
							mapXtoS.put(new Integer(columnIndex), new Integer(6));
						else if (colName.equals("Outline Level"))
							mapXtoS.put(new Integer(columnIndex), new Integer(7));
						else if (colName.equals("Outline Number"))
							mapXtoS.put(new Integer(columnIndex), new Integer(8));
						else if (colName.equals("Predecessors"))
							mapXtoS.put(new Integer(columnIndex), new Integer(9));
						else if (colName.equals("Summary"))
							mapXtoS.put(new Integer(columnIndex), new Integer(10));
						else if (colName.equals("ID"))
							mapXtoS.put(new Integer(columnIndex), new Integer(11));
						else if (colName.equals("WBS"))
							mapXtoS.put(new Integer(columnIndex), new Integer(12));
						else if (colName.equals("Milestone"))
							mapXtoS.put(new Integer(columnIndex), new Integer(43));
						else if (colName.equals("Critical"))
							mapXtoS.put(new Integer(columnIndex), new Integer(44));
						else if (nextTextColOpen <= 30) {
							// The k-th unrecognised header (k from 1 to 30, left to right) goes to
							// field 12 + k, so the first becomes 13 and the thirtieth 42;
							// getTaskFieldAlias relies on the same numbering. From the
							// thirty-first unrecognised header on, columns stay unmapped and are
							// ignored.
							switch (nextTextColOpen) {
							// any other column is mapped to the next free
							// custom text field and its name is saved so
							// it can be used in other ways by this code
							// if desired.
							case 1:
								mapXtoS.put(new Integer(columnIndex), new Integer(13));
								break;
							case 2:
								mapXtoS.put(new Integer(columnIndex), new Integer(14));
								break;
							case 3:
								mapXtoS.put(new Integer(columnIndex), new Integer(15));
								break;
							case 4:
								mapXtoS.put(new Integer(columnIndex), new Integer(16));
								break;
							case 5:
								mapXtoS.put(new Integer(columnIndex), new Integer(17));
								break;
							case 6:
								mapXtoS.put(new Integer(columnIndex), new Integer(18));
								break;
							case 7:
								mapXtoS.put(new Integer(columnIndex), new Integer(19));
								break;
							case 8:
								mapXtoS.put(new Integer(columnIndex), new Integer(20));
								break;
							case 9:
								mapXtoS.put(new Integer(columnIndex), new Integer(21));
								break;
							case 10:
								mapXtoS.put(new Integer(columnIndex), new Integer(22));
								break;
							case 11:
								mapXtoS.put(new Integer(columnIndex), new Integer(23));
								break;
							case 12:
								mapXtoS.put(new Integer(columnIndex), new Integer(24));
								break;
							case 13:
								mapXtoS.put(new Integer(columnIndex), new Integer(25));
								break;
							case 14:
								mapXtoS.put(new Integer(columnIndex), new Integer(26));
								break;
							case 15:
								mapXtoS.put(new Integer(columnIndex), new Integer(27));
								break;
							case 16:
								mapXtoS.put(new Integer(columnIndex), new Integer(28));
								break;
							case 17:
								mapXtoS.put(new Integer(columnIndex), new Integer(29));
								break;
							case 18:
								mapXtoS.put(new Integer(columnIndex), new Integer(30));
								break;
							case 19:
								mapXtoS.put(new Integer(columnIndex), new Integer(31));
								break;
							case 20:
								mapXtoS.put(new Integer(columnIndex), new Integer(32));
								break;
							case 21:
								mapXtoS.put(new Integer(columnIndex), new Integer(33));
								break;
							case 22:
								mapXtoS.put(new Integer(columnIndex), new Integer(34));
								break;
							case 23:
								mapXtoS.put(new Integer(columnIndex), new Integer(35));
								break;
							case 24:
								mapXtoS.put(new Integer(columnIndex), new Integer(36));
								break;
							case 25:
								mapXtoS.put(new Integer(columnIndex), new Integer(37));
								break;
							case 26:
								mapXtoS.put(new Integer(columnIndex), new Integer(38));
								break;
							case 27:
								mapXtoS.put(new Integer(columnIndex), new Integer(39));
								break;
							case 28:
								mapXtoS.put(new Integer(columnIndex), new Integer(40));
								break;
							case 29:
								mapXtoS.put(new Integer(columnIndex), new Integer(41));
								break;
							case 30:
								mapXtoS.put(new Integer(columnIndex), new Integer(42));
								break;
							}

							textCol[nextTextColOpen] = colName;
							nextTextColOpen++;
						}

					}

				}
			} else {
				// check if this row should be skipped.
				// We skip it if it has no columns filled in that we
				// are looking for (as defined in the header row)
				String text1 = null;
				String text2 = null;
				String text3 = null;
				String text4 = null;
				String text5 = null;
				String text6 = null;
				String text7 = null;
				String text8 = null;
				String text9 = null;
				String text10 = null;
				String text11 = null;
				String text12 = null;
				String text13 = null;
				String text14 = null;
				String text15 = null;
				String text16 = null;
				String text17 = null;
				String text18 = null;
				String text19 = null;
				String text20 = null;
				String text21 = null;
				String text22 = null;
				String text23 = null;
				String text24 = null;
				String text25 = null;
				String text26 = null;
				String text27 = null;
				String text28 = null;
				String text29 = null;
				String text30 = null;

				outlineNumber = Integer.toString(rowNum);
				summary = false;
				id = rowNum;

				// A blank row leaves through continue, which skips the rowNum++ at the loop end;
				// rows dropped at the ID check do the same. rowNum therefore counts the header
				// plus the rows kept so far. The default ID, the default outline number and the
				// row number in error messages (rowNum + 1) follow that count, not the sheet's own
				// row index.
				if (isBlankRow(row))
					continue; // this row is blank,

				// process each column on the row.
				for (c = 0; c < row.getLastCellNum(); c++) {
					HSSFCell cell = row.getCell((short) c);
					int field = getFieldFromColumn(c);
					if (-1 == field)
						continue; // this column is not in the SXLS mapping
					// dictionary so it must be gibberish.

					if (null == cell)
						continue; // this cell has no data

					invalidRow = false;
					switch (field) {
					case 0:
						// duration
						try {
							// A cell that cannot be read as a number gives 0.0, which makes the
							// task a milestone below.
							duration = cell.getNumericCellValue();
						} catch (Exception e) {
							duration = 0.0;
						}
						break;
					case 1:
						// finish
						try {
							// A Finish or Start cell that cannot be read as a date stops the whole
							// load with SXLSException.
							finish = cell.getDateCellValue();
						} catch (Exception e) {
							throw new SXLSException(e, "The Finish Date on row " + Integer.toString(rowNum + 1) + " is not valid.");
						}

						break;
					case 2:
						// resources
						// the following code will treat every comma in the resources cell
						// as a separation of one resource. This is taken on faith.
						try {
							// A resources cell that is not text gives "", so the row gets no
							// assignments.
							resources = cell.getStringCellValue();
						} catch (Exception e) {
							resources = "";
						}
						;
						break;
					case 3:
						// start
						try {
							start = cell.getDateCellValue();
						} catch (Exception e) {
							throw new SXLSException(e, "The Start Date on row " + Integer.toString(rowNum + 1) + " is not valid.");
						}
						break;
					case 4:
						// taskName
						try {
							// A non-text task name gives ""; with no Task Name cell it stays null.
							taskName = cell.getStringCellValue();
						} catch (Exception e) {
							taskName = "";
						}
						break;
					case 5:
						// notes
						try {
							notes = cell.getStringCellValue();
						} catch (Exception e) {
							notes = null;
						}
						break;
					case 6:
						// %complete
						try {
							double pc = cell.getNumericCellValue();

							// The cell holds a fraction, so 0.5 becomes 50. The value is truncated,
							// so 0.999 becomes 99.
							pctComp = new BigDecimal(Double.toString(pc)).movePointRight(2).intValue();
						} catch (Exception e) {
							throw new SXLSException(e, "The Percent Complete value on row " + Integer.toString(rowNum + 1)
									+ " is not valid.");
						}
						break;
					case 7:
						// outlineLevel
						try {
							double ol = cell.getNumericCellValue();
							outlineLevel = (int) ol;
						} catch (Exception e) {
							throw new SXLSException(e, "The Outline Level value on row " + Integer.toString(rowNum + 1)
									+ " is not valid.");
						}
						break;
					case 8:
						// outlineNumber
						try {
							outlineNumber = cell.getStringCellValue();
						} catch (Exception e) {
							try {
								double d = cell.getNumericCellValue();
								// Double.toString keeps the decimal point, so a numeric 2 becomes
								// "2.0" and 1.1 becomes "1.1".
								outlineNumber = Double.toString(d);
							} catch (Exception e1) {
								throw new SXLSException(e, "The Outline Number value on row " + Integer.toString(rowNum + 1)
										+ " is not valid.");
							}
						}
						break;
					case 9:
						// predecessors
						predecessors = "";
						try {
							predecessors = cell.getStringCellValue();
						} catch (Exception e) {
							try {
								double d = cell.getNumericCellValue();
								predecessors = Double.toString(d);
								// A numeric cell such as 3 reads back as "3.0"; cutting ".0" lets
								// it parse as 3. A value such as 3.5 keeps its decimals and fails
								// the integer parse below.
								if (predecessors.endsWith(".0"))
									predecessors = predecessors.substring(0, predecessors.length() - 2);
							} catch (Exception e1) {
								// we dont really care if we had an exception, we just ignore it
								// anyway.
							}
						}

						// Blank text or "0" means no predecessors. Otherwise the text is split on
						// commas and each trimmed piece must be a plain integer: "2, 5" gives
						// relations to 2 and 5, while "2,,5" or "2FS" throws SXLSException.
						if ((predecessors != null) && (predecessors.trim().length() > 0) && !predecessors.equals("0")) {
							// if there are any predecessors.
							preds = new SXLSRelationList();
							String pred = null;
							int leftPos = 0;
							int nextComma = predecessors.indexOf(',');
							int iPred = -1;

							while (nextComma >= 0) {
								pred = predecessors.substring(leftPos, nextComma).trim();
								try {
									iPred = Integer.parseInt(pred);
								} catch (NumberFormatException e) {
									throw new SXLSException(e, "The Predecessors value on row " + Integer.toString(rowNum + 1)
											+ " is not valid.");
								}
								preds.add(new SXLSRelation(iPred));
								leftPos = nextComma + 1;
								nextComma = predecessors.indexOf(',', leftPos);
							}

							pred = predecessors.substring(leftPos).trim();
							try {
								iPred = Integer.parseInt(pred);
							} catch (NumberFormatException e) {
								throw new SXLSException(e, "The Predecessors value on row " + Integer.toString(rowNum + 1)
										+ " is not valid.");
							}
							preds.add(new SXLSRelation(iPred));

						} else {
							preds = null;
						}
						break;
					case 10:
						// summary
						summary = getBooleanValueFromCell(cell);
						break;
					case 11:
						// ID
						try {
							// The cast truncates, so 4.9 becomes ID 4. With no ID cell the ID
							// stays rowNum.
							id = (int) cell.getNumericCellValue();
						} catch (Exception e) {
							invalidRow = true;
						}
						break;
					case 12:
						// WBS
						try {
							wbs = cell.getStringCellValue();
						} catch (Exception e) {
							try {
								double d = cell.getNumericCellValue();
								// As with the outline number, a numeric WBS of 3 becomes "3.0".
								wbs = Double.toString(d);
							} catch (Exception e1) {
								throw new SXLSException(e, "The WBS value on row " + Integer.toString(rowNum + 1) + " is not valid.");
							}
						}
						break;
					case 13:
						// Custom1
						text1 = getCustomColumnText(cell);
						break;
					case 14:
						// Custom2
						text2 = getCustomColumnText(cell);
						break;
					case 15:
						// Custom3
						text3 = getCustomColumnText(cell);
						break;
					case 16:
						// Custom4
						text4 = getCustomColumnText(cell);
						break;
					case 17:
						// Custom5
						text5 = getCustomColumnText(cell);
						break;
					case 18:
						// Custom6
						text6 = getCustomColumnText(cell);
						break;
					case 19:
						// Custom7
						text7 = getCustomColumnText(cell);
						break;
					case 20:
						// Custom8
						text8 = getCustomColumnText(cell);
						break;
					case 21:
						// Custom9
						text9 = getCustomColumnText(cell);
						break;
					case 22:
						// Custom10
						text10 = getCustomColumnText(cell);
						break;
					case 23:
						// Custom11
						text11 = getCustomColumnText(cell);
						break;
					case 24:
						// Custom12
						text12 = getCustomColumnText(cell);
						break;
					case 25:
						// Custom13
						text13 = getCustomColumnText(cell);
						break;
					case 26:
						// Custom14
						text14 = getCustomColumnText(cell);
						break;
					case 27:
						// Custom15
						text15 = getCustomColumnText(cell);
						break;
					case 28:
						// Custom16
						text16 = getCustomColumnText(cell);
						break;
					case 29:
						// Custom17
						text17 = getCustomColumnText(cell);
						break;
					case 30:
						// Custom18
						text18 = getCustomColumnText(cell);
						break;
					case 31:
						// Custom19
						text19 = getCustomColumnText(cell);
						break;
					case 32:
						// Custom20
						text20 = getCustomColumnText(cell);
						break;
					case 33:
						// Custom21
						text21 = getCustomColumnText(cell);
						break;
					case 34:
						// Custom22
						text22 = getCustomColumnText(cell);
						break;
					case 35:
						// Custom23
						text23 = getCustomColumnText(cell);
						break;
					case 36:
						// Custom24
						text24 = getCustomColumnText(cell);
						break;
					case 37:
						// Custom25
						text25 = getCustomColumnText(cell);
						break;
					case 38:
						// Custom26
						text26 = getCustomColumnText(cell);
						break;
					case 39:
						// Custom27
						text27 = getCustomColumnText(cell);
						break;
					case 40:
						// Custom28
						text28 = getCustomColumnText(cell);
						break;
					case 41:
						// Custom29
						text29 = getCustomColumnText(cell);
						break;
					case 42:
						// Custom30
						text30 = getCustomColumnText(cell);
						break;
					case 43:
						// milestone
						milestone = getBooleanValueFromCell(cell);
						break;
					case 44:
						// critical
						critical = getBooleanValueFromCell(cell);
						break;
					default:
						break;
					}

					// A non-numeric ID sets invalidRow. The remaining columns are not read, and
					// the row is dropped without creating a task.
					if (invalidRow)
						break;
				} // end for each column on the row.

				if (invalidRow)
					continue; // this row is lacking the minimum data to make
				// a Task, so continue to the next row.

				task = new SXLSTask(rowNum, outlineNumber, taskName, start, finish, duration, notes, pctComp);
				task.setOutlineLevel(new Integer(outlineLevel));
				notes = "";
				if (null != preds)
					task.setPredecessors(preds);
				task.setSummary(summary ? Boolean.TRUE : Boolean.FALSE);
				task.setMilestone(milestone ? Boolean.TRUE : Boolean.FALSE);
				// A duration of exactly 0.0 turns the milestone flag on whatever the Milestone
				// column says. Duration starts at 0.0 and an unreadable Duration cell falls back
				// to 0.0, so a row with no usable duration always becomes a milestone.
				task.setMilestone(duration == 0.0 ? Boolean.TRUE : task.getMilestone());
				task.setCritical(critical ? Boolean.TRUE : Boolean.FALSE);
				task.setID(new Integer(id));

				if (null != wbs)
					task.setWBS(wbs);

				// Only the setters for custom slots that the header assigned run, since
				// nextTextColOpen is one past the last slot used.
				for (int i = 1; i < nextTextColOpen; i++) {
					// copy the custom field text data read from
					// this row into the new Task object.
					switch (i) {
					case 1:
						task.setText1(text1);
						break;
					case 2:
						task.setText2(text2);
						break;
					case 3:
						task.setText3(text3);
						break;
					case 4:
						task.setText4(text4);
						break;
					case 5:
						task.setText5(text5);
						break;
					case 6:
						task.setText6(text6);
						break;
					case 7:
						task.setText7(text7);
						break;
					case 8:
						task.setText8(text8);
						break;
					case 9:
						task.setText9(text9);
						break;
					case 10:
						task.setText10(text10);
						break;
					case 11:
						task.setText11(text11);
						break;
					case 12:
						task.setText12(text12);
						break;
					case 13:
						task.setText13(text13);
						break;
					case 14:
						task.setText14(text14);
						break;
					case 15:
						task.setText15(text15);
						break;
					case 16:
						task.setText16(text16);
						break;
					case 17:
						task.setText17(text17);
						break;
					case 18:
						task.setText18(text18);
						break;
					case 19:
						task.setText19(text19);
						break;
					case 20:
						task.setText20(text20);
						break;
					case 21:
						task.setText21(text21);
						break;
					case 22:
						task.setText22(text22);
						break;
					case 23:
						task.setText23(text23);
						break;
					case 24:
						task.setText24(text24);
						break;
					case 25:
						task.setText25(text25);
						break;
					case 26:
						task.setText26(text26);
						break;
					case 27:
						task.setText27(text27);
						break;
					case 28:
						task.setText28(text28);
						break;
					case 29:
						task.setText29(text29);
						break;
					case 30:
						task.setText30(text30);
						break;
					}
				}

				allTasks.add(task);

				// step 2 process resources
				if (null != resources && resources.length() > 0) {

					// first find the first comma:

					int commaPos = resources.indexOf(',');
					// A comma at position 0 also lands here, so ",Ann,Bob" becomes one resource
					// named ",Ann,Bob". Names are matched after trimming and case matters, so
					// "Ann" and "ann" are two resources.
					if (commaPos <= 0) {
						// either no commas or a comma at position 0,
						// so we assume we only have one resource name
						resources = resources.trim();

						// try to find the named resource object. If we
						// have not seen this resource name before, create a new one.
						if (false == resourceMap.containsKey(resources)) {
							// Resource IDs start at 1 and are handed out in the order names are
							// first seen across the whole sheet.
							resource = new SXLSResource(nextResourceID++, resources.trim());
							resourceMap.put(resources, resource);
							allResources.add(resource);
						} else {
							resource = (SXLSResource) resourceMap.get(resources);
						}

						// now create a resource assignment
						assignment = new SXLSResourceAssignment(task, resource);
						allResourceAssignments.add(assignment);
					} else {
						int startPos = 0;
						String resName = null;

						// Each piece is trimmed before lookup, so "Ann, Bob" gives Ann and Bob.
						// Empty pieces, as in "Ann,,Bob" or a trailing comma, become a resource
						// with an empty name. A name listed twice gives two assignments to the
						// same resource.
						while (commaPos >= 0) {

							resName = resources.substring(startPos, commaPos);
							resName = resName.trim();

							// try to find the named resource object. If we
							// have not seen this resource name before, create a new one.
							if (false == resourceMap.containsKey(resName)) {
								resource = new SXLSResource(nextResourceID++, resName);
								resourceMap.put(resName, resource);
								allResources.add(resource);
							} else {
								resource = (SXLSResource) resourceMap.get(resName);
							}

							// now create a resource assignment
							assignment = new SXLSResourceAssignment(task, resource);
							allResourceAssignments.add(assignment);

							startPos = commaPos + 1;
							commaPos = resources.indexOf(',', startPos);
						}

						resName = resources.substring(startPos);
						resName = resName.trim();

						// handle what we find past the last comma.
						// try to find the named resource object. If we
						// have not seen this resource name before, create a new one.
						if (false == resourceMap.containsKey(resName)) {
							resource = new SXLSResource(nextResourceID++, resName);
							resourceMap.put(resName, resource);
							allResources.add(resource);
						} else {
							resource = (SXLSResource) resourceMap.get(resName);
						}

						// now create a resource assignment
						assignment = new SXLSResourceAssignment(task, resource);
						allResourceAssignments.add(assignment);

					}

				}

			}

			rowNum++;

		}

	}

	/**
	 * Reads a yes/no value from a cell. A text cell is true if it reads "yes" (in any case), a numeric cell is true if it is
	 * greater than zero.
	 * 
	 * @param cell
	 *            the Excel cell read on the row
	 * @return the boolean value of the cell, or false if it could not be read
	 */

	private boolean getBooleanValueFromCell(HSSFCell cell) {
		try {
			// A text cell returns here without the numeric check. "Yes" or "YES" gives true and
			// any other text gives false. Only a cell whose text cannot be read reaches the
			// numeric test, where 0.5 is true and 0 or -1 is false.
			if (!cell.getStringCellValue().toLowerCase().equals("yes"))
				return false;
			else
				return true;
		} catch (Exception e) {
			// ok, this may not be a string value.
		}

		try {
			if (cell.getNumericCellValue() > 0.0)
				return true;
			else
				return false;
		} catch (Exception e) {
			// ok, not numeric either, so it is
			// treated as false.
		}

		return false;
	}

	/**
	 * Returns the internal LinkedList containing all SXLSTask objects found in this Spreadsheet when it was loaded into memory.
	 * 
	 * @return a LinkedList containing SXLSTask objects found in this file
	 */
	public LinkedList getAllTasks() {
		return allTasks;
	}

	/**
	 * Returns the internal LinkedList containing all SXLSResource objects found in this file.
	 * 
	 * @return a LinkedList containing SXLSResource objects found in this file
	 */
	public LinkedList getAllResources() {
		return allResources;
	}

	/**
	 * Returns the internal LinkedList containing all SXLSResourceAssignments objects found in this file.
	 * 
	 * @return a LinkedList containing SXLSResourceAssignment objects found in this file
	 */
	public LinkedList getAllResourceAssignments() {
		return allResourceAssignments;
	}

	/**
	 * Returns the internal LinkedList containing all SXLSCalendar objects found in this file.
	 * 
	 * @return a LinkedList containing SXLSCalendar objects found in this file
	 */
	public LinkedList getBaseCalendars() {
		return allBaseCalendars;
	}

	/**
	 * Returns the field number the header row gave this Excel column index, or -1 if it has none.
	 * It is only meaningful once the header row has been processed.
	 */
	private int getFieldFromColumn(int xCol) {
		// converts an Excel column number to a SaverLynx
		// SXLS column number, or -1 if the column is not mapped.
		Integer fieldNum = (Integer) mapXtoS.get(new Integer(xCol));

		if (null == fieldNum)
			return -1;
		else
			return fieldNum.intValue();
	}

	/**
	 * Returns the column name from the spreadsheet header that was assigned to the custom field specified. Custom fields are
	 * designated by their SXLS field numbers, 13 (Text1) through 42 (Text30).
	 * 
	 * @param custFieldNum
	 *            the SXLS field number to interrogate.
	 * @return the column name of the custom field, null if no column was assigned to it, or the empty string if the field
	 *         number is not a custom field.
	 */
	public String getTaskFieldAlias(int custFieldNum) {
		// Field 13 maps to textCol[1] and so on up to 42 and textCol[30]. A slot that was never
		// assigned returns null, and any other number returns "".
		switch (custFieldNum) {

		case 13:
			return textCol[1];
		case 14:
			return textCol[2];
		case 15:
			return textCol[3];
		case 16:
			return textCol[4];
		case 17:
			return textCol[5];
		case 18:
			return textCol[6];
		case 19:
			return textCol[7];
		case 20:
			return textCol[8];
		case 21:
			return textCol[9];
		case 22:
			return textCol[10];
		case 23:
			return textCol[11];
		case 24:
			return textCol[12];
		case 25:
			return textCol[13];
		case 26:
			return textCol[14];
		case 27:
			return textCol[15];
		case 28:
			return textCol[16];
		case 29:
			return textCol[17];
		case 30:
			return textCol[18];
		case 31:
			return textCol[19];
		case 32:
			return textCol[20];
		case 33:
			return textCol[21];
		case 34:
			return textCol[22];
		case 35:
			return textCol[23];
		case 36:
			return textCol[24];
		case 37:
			return textCol[25];
		case 38:
			return textCol[26];
		case 39:
			return textCol[27];
		case 40:
			return textCol[28];
		case 41:
			return textCol[29];
		case 42:
			return textCol[30];

		}

		return "";
	}

	/**
	 * Returns true when the checked columns hold no text after trimming.
	 */
	private boolean isBlankRow(HSSFRow row) {
		// check if this row should be skipped.

		HSSFCell cell;
		short c;
		int cols;
		int field;

		cols = row.getLastCellNum();
		StringBuffer bufferText = new StringBuffer();

		// Only text in the Duration, Finish, Start, Task Name and % Complete columns makes a row
		// non-blank. Numeric and date cells make getStringCellValue throw, and so does a null
		// cell, so they add nothing; a row holding only a date and a number counts as blank. The
		// loop covers every column index below getLastCellNum(), as the column loop in the
		// constructor does, so gaps in a row do not hide mapped columns.
		for (c = 0; c < cols; c++) {
			cell = row.getCell((short) c);
			field = getFieldFromColumn(c);

			switch (field) {

			case 0: // duration
				try {
					bufferText.append(cell.getStringCellValue());
				} catch (Exception e) {
				}
				break;
			case 1: // finish
				try {
					bufferText.append(cell.getStringCellValue());
				} catch (Exception e) {
				}
				break;
			case 3: // start
				try {
					bufferText.append(cell.getStringCellValue());
				} catch (Exception e) {
				}
				break;
			case 4: // taskName
				try {
					bufferText.append(cell.getStringCellValue());
				} catch (Exception e) {
				}
				break;
			case 6: // %complete
				try {
					bufferText.append(cell.getStringCellValue());
				} catch (Exception e) {
				}
				break;
			}

		}

		String text = bufferText.toString();
		text = text.trim();

		if (text.length() <= 0) {
			return true;
		} else {
			return false;
		}

	}

	private String getCustomColumnText(HSSFCell cell) {
		String toReturn = null;
		try {
			toReturn = cell.getStringCellValue();
		} catch (Exception stringException) {
			try {
				double d = cell.getNumericCellValue();
				// Numeric cells are truncated to a whole number, so 12.7 gives "12". A cell that
				// is neither text nor numeric gives "".
				toReturn = Long.toString((long) d);
			} catch (Exception numericException) {
				toReturn = "";
			}
		}

		return toReturn;
	}

	static void debug(String msg) {
	}
}
