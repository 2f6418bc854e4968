/*
 * Reads the first sheet of a spreadsheet into in-memory tasks, resources and resource assignments,
 * all in one constructor pass. The first row is the header: each recognised heading maps its
 * column to a field code in mapXtoS, and any other heading claims the next free custom text slot.
 * Each later row is read cell by cell through that map into local values and turned into a task.
 * Its comma-separated resource names are resolved through resourceMap, so a name yields one
 * resource however often it appears, plus one assignment per task. After all rows, tasks are
 * linked to their children by comparing outline numbers, and the workbook is closed.
 */
package com.brabeza.sxls;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class SXLSFile {
	
	/**
	 * Filled by the constructor and returned as-is by the getters, so callers see and can change
	 * these same lists.
	 */
	LinkedList<SXLSTask> allTasks = null;
	LinkedList<SXLSResource> allResources = null;
	LinkedList<SXLSResourceAssignment> allResourceAssignments = null;
	LinkedList<SXLSCalendar> allBaseCalendars = null;
	/**
	 * Maps a sheet column index to one of the field codes below. It is built from the header row
	 * and read for every later row, so it must be complete before any data row is parsed.
	 */
	HashMap<Integer,Integer> mapXtoS = new HashMap<Integer,Integer>();

	/**
	 * Trimmed resource name to its resource, so a name that appears on several rows creates one
	 * resource and is only assigned again.
	 */
	HashMap<String,SXLSResource> resourceMap = new HashMap<String,SXLSResource>();

	/**
	 * Field codes stored in mapXtoS. CUST0 to CUST29 are thirty consecutive codes, so a field
	 * minus CUST0 gives a custom slot index from 0 to 29.
	 */
	private static final int DURATION = 0;
	private static final int FINISH   = 1;
	private static final int RESOURCE = 2;
	private static final int START    = 3;
	private static final int TASKNAME = 4;
	private static final int NOTES    = 5;
	private static final int COMPLETE = 6;
	private static final int OUTLEVEL = 7;
	private static final int OUTNUM   = 8;
	private static final int PRED     = 9;
	private static final int SUMMARY  = 10;
	private static final int ID       = 11;
	private static final int WBS      = 12;
	private static final int CUST0    = 13;  // custom text columns
	private static final int CUST1    = 14;
	private static final int CUST2    = 15;
	private static final int CUST3    = 16;
	private static final int CUST4    = 17;
	private static final int CUST5    = 18;
	private static final int CUST6    = 19;
	private static final int CUST7    = 20;
	private static final int CUST8    = 21;
	private static final int CUST9    = 22;
	private static final int CUST10   = 23;
	private static final int CUST11   = 24;
	private static final int CUST12   = 25;
	private static final int CUST13   = 26;
	private static final int CUST14   = 27;
	private static final int CUST15   = 28;
	private static final int CUST16   = 29;
	private static final int CUST17   = 30;
	private static final int CUST18   = 31;
	private static final int CUST19   = 32;
	private static final int CUST20   = 33;
	private static final int CUST21   = 34;
	private static final int CUST22   = 35;
	private static final int CUST23   = 36;
	private static final int CUST24   = 37;
	private static final int CUST25   = 38;
	private static final int CUST26   = 39;
	private static final int CUST27   = 40;
	private static final int CUST28   = 41;
	private static final int CUST29   = 42;
	private static final int MILES    = 43;
    private static final int CRITICAL =44;
	
	/**
	 * Thirty empty strings, one per custom slot, copied fresh for every data row.
	 */
	private static final String[] defaultCustomText = new String[]{
		"","","","","","","","","","",
		"","","","","","","","","","",
		"","","","","","","","","","",
	};
	
	/**
	 * Count of custom slots claimed by unrecognised headings, and also the number of slots copied
	 * onto each task.
	 */
	int nextTextColOpen = 0;
	
	/**
	 * Heading text for each claimed custom slot, read back through getTaskFieldAlias.
	 */
	String[] textCol = new String[30];
	
	/** 
	 * Constructor - reads the first sheet of an Excel file and
	 * processes it (dumps tasks/resources to memory)
	 * @throws SXLSException if the file cannot be opened or a cell value is not valid
	 */
	public SXLSFile (String fileName) throws SXLSException {
		
		allTasks               = new LinkedList<SXLSTask>();
		allResources           = new LinkedList<SXLSResource>();
		allResourceAssignments = new LinkedList<SXLSResourceAssignment>();
		allBaseCalendars       = new LinkedList<SXLSCalendar>();
		// The base calendar list always starts with the shared default calendar, and nothing else
		// here adds to it.
		allBaseCalendars.add(SXLSCalendar.defaultCalendar);
		
		// The factory reads both .xls and .xlsx workbooks.
		Workbook wb;
		try {
			// A null password and read-only mode. Any failure, including an unsupported format,
			// becomes an SXLSException.
			wb = WorkbookFactory.create(new File(fileName), null, true);
		} catch (Exception ie) {
			throw new SXLSException(ie, 
					"The file could not be opened, or it was not "
					+ "in the proper format."
			);
		}
		
		// The finally block closes the workbook whether parsing ends normally or with an
		// exception.
		try {
		Sheet sheet = wb.getSheetAt(0);   // sheet 1 - all data in here
		Row row = null;
		Cell cell = null;

		// Resource ids are handed out from 1 upward, in the order names are first seen.
		int resourceCounter = 1;
		// Row 0 is the header. The counter also becomes each task's unique ID, and counter plus
		// one is the row named in error messages.
		int rowNumber = 0;
		
		// Outline number string to task, sorted as strings. A later row with the same outline
		// number replaces the earlier entry, so only the last one can be linked as a child.
		TreeMap tmWBS = new TreeMap(); // used to hook up roll-ups
		
		// The label lets the blank-row and bad-ID checks jump to the next row without reaching
		// rowNumber++.
		programRows:
		for (Iterator<?> rwi = sheet.rowIterator(); rwi.hasNext(); ) {
			// instantiate default "bean" values (task parameters)
			String uniqueName = null;
			Date start = null;
			Date finish = null;
			double durationDays = 0.0;
			String resources = null;
			String notes = null;
			int    percentageComplete = 0;
			int outlineLevel = 1;
			String outlineNumber = null;
			String wbsStr = null;
			boolean milestone = false;
            boolean critical = false;
			SXLSRelationList predecessors = null;

			row = (Row)rwi.next();
			boolean done = false; // set when the ID cell is not numeric; the row is then skipped
			// read row into bean
			if (0 != rowNumber) {
				// A fresh copy per row, so custom text never carries over from the previous row
				// and unset slots read as empty.
				String[] customText = new String[defaultCustomText.length];
				System.arraycopy(defaultCustomText,0,customText,0,customText.length);
				// Without an Outline Number column, each task's outline number is its row counter,
				// e.g. "3", which has no dot and so never links as a child.
				String strWorkOutlNum = Integer.toString(rowNumber);
				boolean summary = false;
				// Replaced by the ID column when present. It ends up in the task's id, not its
				// unique ID.
				int uniqueID = rowNumber;
				// put in a check to skip blank rows
				if (isBlankRow(row)) { 
					// Blank rows, like rows with a bad ID, leave rowNumber unchanged.
					continue programRows; 
				}
				// getLastCellNum is one past the last cell index and is -1 for a row with no
				// cells, so such a row runs no iterations.
				for (short i = 0; i < row.getLastCellNum( ); i++) {
					cell = row.getCell(i);
					int field = getFieldFromColumn(i);
					// Unmapped columns and missing cells are skipped, leaving the defaults set
					// above.
					if ((-1 != field) && (null != cell)) {
						done = false;
						switch (field) {
							case COMPLETE:
								// Going through Double.toString and BigDecimal avoids binary
								// rounding: 0.29 * 100 as a double is 28.999999999999996, which
								// would truncate to 28, while this path gives 29.
								try {
									// The cell holds a fraction, so 0.5 becomes 50. The value
									// is truncated, so 0.555 gives 55.
									percentageComplete = new BigDecimal(Double.toString(cell.getNumericCellValue( ))).movePointRight(2).intValue();
								} catch (Exception e) {
									// A text cell stops the whole load here instead of falling
									// back to a default.
									throw new SXLSException(e, 
											"The Percent Complete value on row "
											+ Integer.toString(rowNumber + 1) 
											+ " is not valid.");
								}
								break;
							case DURATION:
								try {
									// A text duration is read as 0, which later makes the task a
									// milestone.
									durationDays = cell.getNumericCellValue( );
								} catch (Exception e) {
									durationDays = 0;
								}
								break;
							case RESOURCE:
								try {
									resources = cell.getStringCellValue( );
								} catch (Exception e) {
									resources = "";
								}
								break;
							case FINISH:
								try {
									// Start and Finish must be date or numeric cells; text stops
									// the load with an SXLSException.
									finish = cell.getDateCellValue();
								} catch (Exception e) {
									throw new SXLSException(e, 
											"The Finish Date on row " + Integer.toString(rowNumber + 1) + " is not valid.");
								}
								break;
							case START:
								try {
									start = cell.getDateCellValue();
								} catch (Exception e) {
									throw new SXLSException(e, 
											"The Start Date on row " + Integer.toString(rowNumber + 1) + " is not valid.");
								}
								break;
							case TASKNAME:
								try {
									uniqueName = cell.getStringCellValue( );
								} catch (Exception e) {
									uniqueName = "";
								}
								break;
							case NOTES:
								try {
									notes = cell.getStringCellValue( );
								} catch (Exception e) {
									notes = null;
								}
								break;
							case OUTLEVEL:
								try {
									// A fractional level is truncated, e.g. 2.7 becomes 2.
									outlineLevel = (int)(cell.getNumericCellValue( ));
								} catch (Exception e) {
									throw new SXLSException(e, 
											"The Outline Level value on row " + Integer.toString(rowNumber + 1) + " is not valid."); 
								}
								break;
							case OUTNUM:
								try {
									// Text is used as is. A numeric cell falls back below, so 1.2
									// reads "1.2" and 3 reads "3" once the trailing ".0" is cut.
									strWorkOutlNum = cell.getStringCellValue( );

								} catch (Exception e) {

									try {
										strWorkOutlNum = Double.toString(cell.getNumericCellValue());
										if (strWorkOutlNum.endsWith(".0")) {
											strWorkOutlNum = strWorkOutlNum.substring(0,strWorkOutlNum.lastIndexOf('.'));
										}
									} catch (Exception ee) {
										throw new SXLSException(e, 
												"The Outline Number value on row " + Integer.toString(rowNumber + 1) + " is not valid.");
									}

								}
								break;
							case SUMMARY:
								summary = getBooleanValueFromCell(cell);
								break;
							case ID:
								try {
									// A fractional ID is truncated. A non-numeric ID sets done,
									// which ends this cell loop and drops the row.
									uniqueID = (int) cell.getNumericCellValue();
								} catch (Exception e) {
									done = true;
								}
								break;
							case WBS:
								try {
									// A numeric WBS keeps its decimal form, so 2 reads "2.0",
									// unlike the outline number.
									wbsStr = cell.getStringCellValue();
								} catch (Exception e) {
									try {
										wbsStr = Double.toString(cell.getNumericCellValue());
									} catch (Exception ie) {
										throw new SXLSException(e, 
											"The WBS value on row " + Integer.toString(rowNumber + 1) + " is not valid.");
									}
								}
								break;
							case PRED:
								// Starts empty, so a cell that is neither text nor number yields
								// no predecessors.
								String preds = "";
								try {
									preds = cell.getStringCellValue();
								} catch (Exception e) {
									try {
										// A whole number loses its ".0", so 5 becomes "5". A
										// fraction such as 3.5 keeps its dot and then fails to
										// parse below.
										preds = Double.toString(cell.getNumericCellValue());
										if (preds.endsWith(".0")) {
											preds = preds.substring(0,preds.length()-2);
										}
									} catch (Exception exx) {
										// just skip this field...
									}
								}
								// Blank text and "0" both mean no predecessors.
								if ((null != preds) 
									&& (preds.trim().length() > 0)
									&& (!preds.equals("0"))) {
									predecessors = new SXLSRelationList();
									int indexStart = 0;
									int indexComma = preds.indexOf(',');
									// Each comma ends one ID. For "3, 7" the loop parses "3", and
									// the tail after the last comma, "7", is parsed below. Every
									// piece must be a whole number or the load stops.
									for (; indexComma >= 0; indexStart = indexComma + 1, indexComma = preds.indexOf(',', indexStart)) {
										String curr = preds.substring(indexStart,indexComma).trim();
										int predsUID = 0;
										try {
											predsUID = Integer.parseInt(curr);
										} catch (NumberFormatException ne) {
											throw new SXLSException(ne, 
													"The Predecessors value on row " + Integer.toString(rowNumber + 1) + " is not valid.");
										}
										predecessors.add(
											new SXLSRelation( predsUID )
										);
									}
									String curr = preds.substring(indexStart).trim();
									int predsUID = 0;
									try {
										predsUID = Integer.parseInt(curr);
									} catch (NumberFormatException ne) {
										throw new SXLSException(ne, 
												"The Predecessors value on row " + Integer.toString(rowNumber + 1) + " is not valid.");
									}
									predecessors.add(
										new SXLSRelation( predsUID )
									);
								} else {
									predecessors = null;
								}
								break;
							case CUST0:
							case CUST1:
							case CUST2:
							case CUST3:
							case CUST4:
							case CUST5:
							case CUST6:
							case CUST7:
							case CUST8:
							case CUST9:
							case CUST10:
							case CUST11:
							case CUST12:
							case CUST13:
							case CUST14:
							case CUST15:
							case CUST16:
							case CUST17:
							case CUST18:
							case CUST19:
							case CUST20:
							case CUST21:
							case CUST22:
							case CUST23:
							case CUST24:
							case CUST25:
							case CUST26:
							case CUST27:
							case CUST28:
							case CUST29:
								// For example, CUST5 (code 18) fills slot 5.
								customText[field-CUST0] = getCustomColumnText(cell);
								break;
							case MILES:
                                milestone = getBooleanValueFromCell(cell);                                
								break;
                            case CRITICAL:
                                critical = getBooleanValueFromCell(cell);                                    
                                break;
						} // field swtich
						// Set only by a failed ID cell, because the flag is cleared before each
						// mapped cell. The rest of the row is then not read.
						if (done) { break; }
					} // if (-1 != field
				} // for (short i
				if (!done) {
					// strategy: build task with description, times
					// then assign resources
					SXLSTask task = 
						new SXLSTask(rowNumber, strWorkOutlNum, uniqueName,
								start, finish, durationDays, notes, percentageComplete
							);
					// An empty outline number keeps the task out of the roll-up map, so it can
					// have no parent and no children.
					if ((null != strWorkOutlNum) && (strWorkOutlNum.length() > 0)) {
						tmWBS.put(strWorkOutlNum,task);
					}
					task.setOutlineLevel(outlineLevel);
					if (predecessors != null) {
						task.setPredecessors(predecessors);
					}
					task.setSummary(summary);
					// The Milestone column value survives only when the duration is nonzero. With
					// no Duration column, durationDays stays 0, so every task becomes a milestone.
					task.setMilestone(milestone);
					// a zero-duration task is interpreted as a milestone
					task.setMilestone((durationDays == 0.0) ? Boolean.TRUE : task.getMilestone());
                    task.setCritical(critical);
					task.setID(new Integer(uniqueID));
					if (wbsStr != null) {
						task.setWBS(wbsStr);
					}
					
					// Only claimed slots are copied, so the task's later slots stay null rather
					// than empty.
					for (int r = 0; r < nextTextColOpen; r++) {
						task.setCustomText(r, customText[r]);
					}
					
					allTasks.add(task);
					
					// handle resources
					if ((resources != null) 
						&& (resources.length() > 0)) {
						// see if there are more than one
						int indexStart = 0;
						// Only a comma after the first character selects the list branch;
						// otherwise the whole trimmed string is one name.
						int indexComma = resources.indexOf(',');
						if (indexComma > 0) {
							// For "Alpha, Beta" the loop handles "Alpha", and the tail "Beta" is
							// handled after it. Each name is looked up or created, then assigned
							// to this task.
							for (; indexComma >= 0; indexStart = indexComma + 1, indexComma = resources.indexOf(',', indexStart)) {
								String curr = resources.substring(indexStart,indexComma).trim();
								SXLSResource resource = null;
								if (!resourceMap.containsKey(curr)) {
									resource = new SXLSResource(resourceCounter++, curr);
									resourceMap.put(curr,resource);
									allResources.add(resource);
								} else {
									resource = resourceMap.get(curr);
								}
								SXLSResourceAssignment assignment = 
									new SXLSResourceAssignment(task, resource);
								allResourceAssignments.add(assignment);
							}
							String curr = resources.substring(indexStart).trim();
							SXLSResource resource = null;
							if (!resourceMap.containsKey(curr)) {
								resource = new SXLSResource(resourceCounter++, curr);
								resourceMap.put(curr,resource);
								allResources.add(resource);
							} else {
								resource = resourceMap.get(curr);
							}
							SXLSResourceAssignment assignment = 
								new SXLSResourceAssignment(task, resource);
							allResourceAssignments.add(assignment);
						} else {
							resources = resources.trim();
							SXLSResource res = null;
							if (!resourceMap.containsKey(resources)) {
								res = new SXLSResource(resourceCounter++,resources);
								resourceMap.put(resources,res);
								allResources.add(res);
							} else {
								res = resourceMap.get(resources);
							}
								
							SXLSResourceAssignment sra = 
								new SXLSResourceAssignment(
									task, 
									res
								);
							allResourceAssignments.add(sra);
						}
					}
				} else {
					// skipped rows do not advance the row number
					continue programRows;
				} // if (!done
			} else {
				// parse out layout of spreadsheet and cache location of 
				// all legal column headings
				for (short i = 0; i < row.getLastCellNum( ); i++) {
					cell = row.getCell(i);
					if (null != cell) {
						// Each header cell is read as text and matched exactly, including case and
						// spacing.
						String headerText = cell.getStringCellValue();
						if (headerText.equals("Task Name")) {
							mapXtoS.put(new Integer(i),new Integer(TASKNAME));
						} else if (headerText.equals("Start")) {
							mapXtoS.put(new Integer(i),new Integer(START));						
						} else if (headerText.equals("Finish")) {
							mapXtoS.put(new Integer(i),new Integer(FINISH));						
						} else if (headerText.equals("Duration")) {
							mapXtoS.put(new Integer(i),new Integer(DURATION));						
                        } else if (headerText.equals("Resources")) {
							mapXtoS.put(new Integer(i),new Integer(RESOURCE));						
						} else if (headerText.equals("Notes")) {
							mapXtoS.put(new Integer(i),new Integer(NOTES));						
						} else if (headerText.equals("% Complete")) {
							mapXtoS.put(new Integer(i),new Integer(COMPLETE));						
						} else if (headerText.equals("Outline Level")) {
							mapXtoS.put(new Integer(i),new Integer(OUTLEVEL));						
						} else if (headerText.equals("Outline Number")) {
							mapXtoS.put(new Integer(i),new Integer(OUTNUM));						
						} else if (headerText.equals("Predecessors")) {
							mapXtoS.put(new Integer(i),new Integer(PRED));						
						} else if (headerText.equals("Summary")) {
							mapXtoS.put(new Integer(i),new Integer(SUMMARY));
						} else if (headerText.equals("ID")) {
							mapXtoS.put(new Integer(i),new Integer(ID));
						} else if (headerText.equals("WBS")) {
							mapXtoS.put(new Integer(i),new Integer(WBS));
						} else if (headerText.equals("Milestone")) {
							mapXtoS.put(new Integer(i),new Integer(MILES));
                        } else if (headerText.equals("Critical")) {
							mapXtoS.put(new Integer(i),new Integer(CRITICAL));
						} else if (nextTextColOpen < textCol.length) {
							mapXtoS.put(new Integer(i),new Integer(CUST0+nextTextColOpen));
							textCol[nextTextColOpen] = headerText;
							nextTextColOpen++;
						} // no match
					} // null != cell
				} // for (each column of data)
			} // rowNumber else...
			// Reached only by the header row and by rows that produced a task.
			rowNumber++;
		} // for each row
		// correlate parent nodes to child nodes
		Iterator<SXLSTask> taskIterator = allTasks.iterator();
		SXLSTask task = null;
		// Every task is compared with every key, so the cost grows with the square of the task
		// count.
		while (taskIterator.hasNext()) {
			task = taskIterator.next();
			// add every task whose outline number is a direct child of this one
			Set<String> keys = tmWBS.keySet();
			// Keys arrive in string order, so children are added with "1.10" before "1.2".
			for (String key : keys) {
				if (isChild(task.outlineNumber,key)) {
					task.addChildTask(
						(SXLSTask)tmWBS.get(key)
					);
				}
			}
		}
		} finally {
			// A failure to close is ignored, so it cannot replace the result or an earlier
			// exception.
			try { wb.close(); } catch (IOException e) { }
		}
	}

	/**
	 * Drops the last dot-separated part of child and compares the rest: "1.2.3" is a child of
	 * "1.2" but not of "1". A child with no dot makes substring throw, which returns false, so
	 * top-level numbers are never children.
	 */
	private boolean isChild (String parent, String child) {
		try {
			String parentChild = child.substring(0,child.lastIndexOf('.'));
			return (parent.equals(parentChild));
		} catch (Exception e) {
			// not a child if exception occurs
			return false;
		}
	}
	
	/**
	 * Text is true only when it equals "yes", ignoring case, and any other text is false. A
	 * numeric cell is true when above zero, and a cell that is neither gives false.
	 */
	private boolean getBooleanValueFromCell (Cell cell) {
		boolean b = false;

		try {
			String val = cell.getStringCellValue();
			if (val.toLowerCase().equals("yes")) { b = true; }
		} catch (Exception e) {
			try {
				double d = cell.getNumericCellValue();
				if (d > 0.0) { b = true; }
			} catch (Exception ee) {
				b = false;
			}
		}
		
		return b;
	}
	
	public LinkedList<SXLSTask> getAllTasks() {
		return allTasks;
	}

	public LinkedList<SXLSResource> getAllResources() {
		return allResources;
	}

	public LinkedList<SXLSResourceAssignment> getAllResourceAssignments() {
		return allResourceAssignments;
	}

	public LinkedList<SXLSCalendar> getBaseCalendars() {
		return allBaseCalendars;
	}
	
	/**
	 *  translate from Excel column to task field.  The foreign-key assignment
	 *  structure use here helps us ignore columns, change the positions of 
	 *  things, re-order the layout (in case the user moves the columns around),
	 *  etc.  At the very least, it helps clean up the code.
	 */
	private int getFieldFromColumn (int i) {
		// -1 marks a column whose heading was not recognised and got no custom slot; callers skip
		// it.
		int retval = -1;
		Integer x = mapXtoS.get(new Integer(i));
		retval = ((x == null) ? -1 : x.intValue());
		return retval;
	}
	
	/**
	 * Takes a field code, not a slot index: 13 (CUST0) returns the first custom heading. A code
	 * whose slot was never claimed returns null.
	 */
	public String getTaskFieldAlias (int i) {
		return textCol[i-CUST0];
	}
	
	/**
	 * A row is blank when none of its Duration, Finish, Task Name, Start or % Complete cells holds
	 * non-whitespace text. Numeric and date cells throw on the text read and are ignored, as are
	 * missing cells, so a row with only numbers or dates in those columns also counts as blank.
	 */
	private boolean isBlankRow (Row row) {
		int numCells = row.getLastCellNum();
		
		boolean blank = false;
		
		StringBuffer sb = new StringBuffer();
		for (short j = 0; j < numCells; j++) {
			Cell cell = row.getCell(j);
			int field = this.getFieldFromColumn(j);
			switch (field) {
				case DURATION:
					try { sb.append(cell.getStringCellValue()); } catch (Exception e) { }
					break;
				case FINISH:
					try { sb.append(cell.getStringCellValue()); } catch (Exception e) { }
					break;
				case TASKNAME:
					try { sb.append(cell.getStringCellValue()); } catch (Exception e) { }
					break;
				case START:
					try { sb.append(cell.getStringCellValue()); } catch (Exception e) { }
					break;
				case COMPLETE:
					try { sb.append(cell.getStringCellValue()); } catch (Exception e) { }
					break;
			} // fields switch
		} // for (each cell)
		
		String val = sb.toString().trim();

		blank = (val.length() <= 0);
		
		return blank;
	}
	
	/**
	 * Text is returned as is and a numeric cell becomes its whole-number string; any other cell
	 * gives "". Date cells are numeric, so a date yields its day serial number.
	 */
	private String getCustomColumnText (Cell cell) {
		String retval = "";
		try {
			retval = cell.getStringCellValue();
		} catch (Exception e) {
			try {
				// numbers are truncated to an integer,
				// so values like "42.0" become "42"
				retval = Long.toString((long)(cell.getNumericCellValue()));
			} catch (Exception ie) {
				retval = "";
			}
		} 
		return retval;
	}
	
}
