/*
 * Builds in-memory records, tags and record-tag links from the first sheet of an HSSF workbook,
 * all inside the constructor; the getters only hand back the lists it filled. The header row is
 * read first and maps each column index to a numeric type code: recognized names get fixed codes
 * and any other name gets a generic extra column. Each later row is then read cell by cell through
 * that map into one ExcelRecord. Comma-separated tag text is split into Tag objects shared by name
 * across rows, with one RecordTag per link. After all rows, records are nested by ID, and header
 * names, error texts and the true marker come from lookupStrings, built once by the static block.
 */
package com.brabeza;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class WorkbookLoader {
    
    /**
     * Every record built from a data row that is neither blank nor skipped, in sheet order;
     * records sharing an ID are all kept here.
     */
    LinkedList<ExcelRecord> records = null;
    /**
     * Distinct tags in first-seen order; each name is added once because tagsByName is checked
     * before adding.
     */
    LinkedList<Tag> tags = null;
    /**
     * One entry per tag occurrence on a row, so a row listing the same tag twice yields two links
     * to one Tag.
     */
    LinkedList<RecordTag> recordTags = null;
    LinkedList<ColumnType> columnTypes = null;
    /**
     * Filled only from the header row, mapping column index to type code. Columns absent here read
     * as -1 through columnType and are ignored in data rows.
     */
    HashMap<Integer, Integer> columnTypeByIndex = new HashMap<Integer, Integer>();
    /**
     * Lets a Tag be reused when its name shows up again on a later row or later in the same list;
     * keys are the trimmed names.
     */
    HashMap<String, Tag> tagsByName = new HashMap<String, Tag>();
    /**
     * Empty default values for the extra columns of a row.
     */
    private static final String[] emptyDefaults;
    /**
     * Number of extra, generic text columns.
     */
    int extraColumnCount = 0;
    /**
     * Array correponding to extra columns indicating their names.
     */
    String[] extraColumnNames = new String[30];
    /**
     * Filled once by the static block; entries are picked by fixed index for header names, parts
     * of error messages, the numeric suffix test and the true marker of isTrueCell.
     */
    private static final String[] lookupStrings;
    
    /**
     * Reads the first sheet of the Excel file at pathToExcel into records, tags and record tags.
     * The first row holds the column names; every following non-blank row becomes a record.
     * 
     * @param pathToExcel path name to the correctly formated Excel file.
     * @throws LoadException if the file cannot be read or a cell holds an invalid value.
     */
    public WorkbookLoader(String pathToExcel) throws LoadException
    {
        records = new LinkedList<ExcelRecord>();
        tags = new LinkedList<Tag>();
        recordTags = new LinkedList<RecordTag>();
        columnTypes = new LinkedList<ColumnType>();
        columnTypes.add(ColumnType.DEFAULT);
        HSSFWorkbook wb = null;
        try {
        	// Any IOException here, from opening the file or parsing it as a workbook, becomes a
        	// LoadException, so nothing below runs without a workbook.
        	POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(pathToExcel));
        	wb = new HSSFWorkbook(fs);
        }
        catch (IOException xe) 
        {
            throw new LoadException(xe, lookupStrings[20]);
        }
        // Only the first sheet is read; any other sheets are ignored.
        HSSFSheet sheet = wb.getSheetAt(0);
        // Tag numbers start at 1 and grow by one per new distinct name, in the order names are
        // first met.
        int tagIndex = 1;
        // Zero marks the header row; the counter also seeds the default ID and reals value of each
        // data row.
        int rowIndex = 0;
        // Maps non-empty IDs to records for the nesting pass after the loop; as a TreeMap its keys
        // are visited in string order, and a repeated ID keeps only the last record.
        TreeMap<String,ExcelRecord> csvToRecordMap = new TreeMap<String,ExcelRecord>();
        /**
         * Loop through the rows in the first sheet.
         */
        for (Iterator rowIt = sheet.rowIterator(); rowIt.hasNext();) {
            HSSFRow row = (HSSFRow) rowIt.next();
            // The row iterator yields only rows that exist in the sheet, so the first existing row
            // is taken as the header even if rows above it are empty.
            if (rowIndex == 0) {
                /**
                 * Check the first row to figure out the column mappings for each column of the worksheet.
                 */
                for (int colIndex = 0; colIndex < row.getLastCellNum(); colIndex++) 
                {
                    // A missing header cell is skipped and leaves that column unmapped.
                    HSSFCell cell = row.getCell((short) colIndex);
                    if (null != cell)
                    {
                        String columnName = cell.getRichStringCellValue().getString();
                        // Each recognized header name gets a fixed code that the data-row switch
                        // dispatches on. A name repeated in two columns maps both to the same
                        // code, and the later column's value then wins when both cells are
                        // present.
                        if (columnName.equals(lookupStrings[8])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 4);
                        }
                        else if (columnName.equals(lookupStrings[3])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 3);
                        }
                        else if (columnName.equals(lookupStrings[6])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 1);
                        }
                        else if (columnName.equals(lookupStrings[19])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 0);
                        }
                        else if (columnName.equals(lookupStrings[1])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 2);
                        }
                        else if (columnName.equals(lookupStrings[24])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 5);
                        }
                        else if (columnName.equals(lookupStrings[11])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 6);
                        }
                        else if (columnName.equals(lookupStrings[14])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 7);
                        }
                        else if (columnName.equals(lookupStrings[4])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 8);
                        }
                        else if (columnName.equals(lookupStrings[23])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 9);
                        }
                        else if (columnName.equals(lookupStrings[5])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 10);
                        }
                        else if (columnName.equals(lookupStrings[22])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 11);
                        }
                        else if (columnName.equals(lookupStrings[13])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 12);
                        }
                        else if (columnName.equals(lookupStrings[2])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 43);
                        }
                        else if (columnName.equals(lookupStrings[21])) 
                        {
                            this.columnTypeByIndex.put(colIndex, 44);
                        }
                        /**
                         * If the column type has not been found, then keep it as an extra, generic text column.
                         */
                        else if (this.extraColumnCount<this.extraColumnNames.length) 
                        {
                        	// Unrecognized names get codes from 13 upward, one per name in column
                        	// order, so code minus 13 is the slot in extraColumnNames and in each
                        	// row's value array; the first unknown header gets 13 and slot 0. Once
                        	// every slot is used, further unknown columns stay unmapped.
                        	this.columnTypeByIndex.put(colIndex, 13+this.extraColumnCount);
                            this.extraColumnNames[this.extraColumnCount]=columnName;
                            this.extraColumnCount++;
                        }
                    }
                }
            } else {
                /**
                 * Every row after the header row is turned into a record.
                 */
                String tString = null;
                Date dt = null;
                Date calendarDate = null;
                // Pay stays 0 when the column is missing or its cell is not numeric, and a zero
                // pay later forces the fake flag on.
                double pay = 0;
                String isCityEmployed = null;
                String hours = null;
                int carLoanLimitPerc = 0;
                // sortOrder defaults to 1 and carLoanLimitPerc to 0 when their columns or cells
                // are absent.
                int sortOrder = 1;
                // Row number used in error messages as currentRow+1; with the header at rowIndex
                // 0, the first data row reports 2.
                int currentRow = rowIndex;
                // Set only by a non-numeric reals cell; it ends the column scan and drops the row.
                boolean skipRow = false;
                /**
                 * Setup and reset the non-standard extra row data for this record.
                 */
                boolean itemFound = false;
                boolean isFake = false;
                ItemGroup items = null;
                // Sized to every possible extra slot, not just the used ones; only the first
                // extraColumnCount values are copied to the record.
                String [] extraColumnValues = new String[this.extraColumnNames.length]; // Values of the extra columns of this row.
                // Needs emptyDefaults to hold at least as many entries as extraColumnNames, or
                // arraycopy throws; it gives each extra column a value for rows where its cell is
                // missing.
                System.arraycopy(emptyDefaults, 0, extraColumnValues, 0, extraColumnValues.length);
                /**
                 * Default the id if none specified to the row index number.
                 */
                String ID = Integer.toString(rowIndex);
                boolean Comment = false;
                // reals also defaults to the row counter unless a numeric reals cell overrides it.
                int reals = rowIndex;
                String category = null;
                /**
                 * Skip blank rows.
                 */
                if (isRowBlank(row)) 
                {
                    // Blankness is judged only from a few column types; see isRowBlank.
                    continue;
                }
                // The last cell number is read once per row; columns past it keep their defaults.
                for (short colIndex = 0, lastCellNum = row.getLastCellNum(); colIndex < lastCellNum; colIndex++) 
                {
                    HSSFCell cell = row.getCell(colIndex);
                    // A result of -1 means the header gave this column no type, so its cell is
                    // ignored.
                    int type = columnType(colIndex);
                    if (type!=-1)
                    {
                        /**
                         * If the cell is not null.
                         */
                        if (null != cell) 
                        {
                            // Reset for each present cell; it stays true only when the reals case
                            // sets it, and the check after the switch then breaks out at once.
                            skipRow = false;
                            switch (type) 
                            {
                                case 8:
                                    try 
                                    {
                                        // A text cell gives the ID as is; a numeric cell makes
                                        // this call throw, and the number is used instead.
                                        ID = cell.getRichStringCellValue().getString();
                                    } 
                                    catch (Exception xe) 
                                    {
                                        try 
                                        {
                                            // Double.toString turns 42 into "42.0"; when the text
                                            // ends with the suffix held in lookupStrings[18],
                                            // everything from the last '.' is cut off. A cell that
                                            // is neither text nor numeric ends the load with a
                                            // LoadException naming the row.
                                            ID = Double.toString(cell.getNumericCellValue());
                                            if (ID.endsWith(lookupStrings[18]))
                                            {
                                                ID = ID.substring(0,ID.lastIndexOf('.'));
                                            }
                                        } 
                                        catch (Exception xe2) 
                                        {
                                            throw new LoadException(xe, lookupStrings[12]+Integer.toString(currentRow+1)+lookupStrings[9]);
                                        }
                                    }
                                    break;
                                case 9:
                                    // Read like the ID, but the numeric fallback drops the last
                                    // two characters instead of cutting at the '.', and a cell of
                                    // any other kind just leaves the empty string.
                                    String csvHours = "";
                                    try {
                                        csvHours = cell.getRichStringCellValue().getString();
                                    }
                                    catch (Exception xe) {
                                        try
                                        {
                                            csvHours = Double.toString(cell.getNumericCellValue());
                                            if (csvHours.endsWith(lookupStrings[18]))
                                            {
                                                csvHours = csvHours.substring(0,csvHours.length()-2);
                                            }
                                        }
                                        catch (Exception xe2) { }
                                    }
                                    // Blank or whitespace-only text leaves items null, so setItems
                                    // is not called for this record.
                                    if ((null == csvHours) || (csvHours.trim().length()<=0) || csvHours.equals("")) {
                                        items = null;
                                    }
                                    else {
                                        items = new ItemGroup();
                                        int start = 0;
                                        // Splits on commas: each piece before a comma is trimmed
                                        // and parsed as an int, then the rest after the last
                                        // comma. For example, "3, 5,7" gives 3, 5 and 7, while an
                                        // empty piece, as in "3,,7", fails parseInt and aborts the
                                        // load with the row number.
                                        int end = csvHours.indexOf(',');
                                        for (;end>=0;) {
                                            String hoursString = csvHours.substring(start,end).trim();
                                            int itemRate = 0;
                                            try {
                                                itemRate = Integer.parseInt(hoursString);
                                            }
                                            catch (NumberFormatException e) {
                                                throw new LoadException(e,lookupStrings[25] +
                                                    Integer.toString(currentRow+1) +lookupStrings[9]);
                                            }
                                            items.add(new Id(itemRate));
                                            start = end+1;
                                            end = csvHours.indexOf(',',start);
                                        }
                                        // The tail after the last comma, or the whole text when
                                        // there is no comma, must also parse as an int.
                                        String hoursString = csvHours.substring(start).trim();
                                        int itemRate = 0;
                                        try {
                                            itemRate = Integer.parseInt(hoursString);
                                        }
                                        catch (NumberFormatException e) {
                                            throw new LoadException(e,lookupStrings[25] +
                                                Integer.toString(currentRow+1) +lookupStrings[9]);
                                        }
                                        items.add(new Id(itemRate));
                                    }
                                    break;
                                case 3:
                                    try {
                                        // A text cell makes getDateCellValue throw in POI, which
                                        // becomes a LoadException naming the row, so this column
                                        // needs date or numeric cells.
                                        dt = cell.getDateCellValue();
                                    } catch (Exception xe) {
                                        throw new LoadException(xe, lookupStrings[10]+Integer.toString(currentRow+1) +lookupStrings[9]);
                                    }
                                    break;
                                case 0:
                                    try {
                                        // A non-numeric cell is not an error here; pay falls back
                                        // to 0, which later marks the record as fake.
                                        pay = cell.getNumericCellValue();
                                    } catch (Exception xe) {
                                        pay = 0;
                                    }
                                    break;
                                case 43:
                                    isFake = isTrueCell(cell);
                                    break;
                                case 44:
                                    Comment = isTrueCell(cell);
                                    break;
                                case 4:
                                    try 
                                    {
                                        // A cell that is not text gives an empty string rather
                                        // than the null left by a missing cell.
                                        isCityEmployed = cell.getRichStringCellValue().getString();
                                    } 
                                    catch (Exception xe) 
                                    {
                                        isCityEmployed = "";
                                    }
                                    break;
                                case 1:
                                    try 
                                    {
                                        calendarDate = cell.getDateCellValue();
                                    } 
                                    catch (Exception xe) 
                                    {
                                        throw new LoadException(xe, lookupStrings[7]+Integer.toString(currentRow+1) +lookupStrings[9]);
                                    }
                                    break;
                                case 6:
                                    try 
                                    {
                                        // The number is scaled by 100 and truncated toward zero,
                                        // so 0.257 becomes 25; a non-numeric cell aborts the load.
                                        carLoanLimitPerc = (int)(cell.getNumericCellValue()*100.0);
                                    } 
                                    catch (Exception xe) 
                                    {
                                        throw new LoadException(xe, lookupStrings[16]+Integer.toString(currentRow+1)+lookupStrings[9]);
                                    }
                                    break;
                                case 7:
                                    try 
                                    {
                                        // Truncated to an int, so 2.9 gives 2; a non-numeric cell
                                        // aborts the load.
                                        sortOrder = (int) cell.getNumericCellValue();
                                    } 
                                    catch (Exception xe) 
                                    {
                                        throw new LoadException(xe, lookupStrings[17]+Integer.toString(currentRow+1)+lookupStrings[9]);                                            
                                    }
                                    break;
                                case 12:
                                    try 
                                    {
                                        category = cell.getRichStringCellValue().getString();
                                    } 
                                    catch (Exception e) 
                                    {
                                        try
                                        {
                                            // A numeric category keeps Double.toString's form, so
                                            // 7 becomes "7.0"; unlike the ID, there is no suffix
                                            // trimming.
                                            category = Double.toString(cell.getNumericCellValue());
                                        }
                                        catch (Exception e2) 
                                        {
                                            throw new LoadException(e, lookupStrings[15]+Integer.toString(currentRow+1)+lookupStrings[9]);                                                
                                        }
                                    }
                                    break;
                                case 10:
                                    itemFound = isTrueCell(cell);
                                    break;
                                case 11:
                                    try 
                                    {
                                        // A non-numeric reals cell marks the row for skipping
                                        // instead of failing the load, so neither a record nor
                                        // tags are built from it.
                                        reals = (int) cell.getNumericCellValue();
                                    } 
                                    catch (Exception e) 
                                    {
                                        skipRow = true;
                                    }
                                    break;
                                case 2:
                                    try 
                                    {
                                        tString = cell.getRichStringCellValue().getString();
                                    } 
                                    catch (Exception xe) 
                                    {
                                        // A tag cell that is not text counts as having no tags.
                                        tString = "";
                                    }
                                    break;
                                case 5:
                                    try 
                                    {
                                        hours = cell.getRichStringCellValue().getString();
                                    } 
                                    catch (Exception xe) 
                                    {
                                        // A cell that is not text leaves hours null, the same as a
                                        // missing cell.
                                        hours = null;
                                    }
                                    break;
                                default:
                                    // Any code not listed above belongs to an extra column from 13
                                    // up, and type minus 13 indexes this row's value array.
                                    extraColumnValues[type-13] = cellToString(cell);
                            }
                            if (skipRow) 
                            {
                                // Stops reading further cells once the row is to be skipped.
                                break;
                            }
                        }                            
                    }
                }
                if (skipRow) 
                {
                    // The row is dropped entirely: no record, no tags, and its ID never reaches
                    // csvToRecordMap.
                    continue;
                }
                // The record is built first and the setters follow, so fields from absent columns
                // keep the defaults set at the top of the row.
                ExcelRecord ep = new ExcelRecord(currentRow, ID, isCityEmployed, dt, calendarDate,
                        pay, hours, carLoanLimitPerc);
                /**
                 * Put this record into the temporary map if the ID is not blank.
                 */
                if ((null!=ID) && (ID.length()>0))
                {
                    // A later row with the same ID replaces this record in the map, so only the
                    // last of them can be found as a child in the nesting pass.
                    csvToRecordMap.put(ID,ep);
                }
                ep.setSortOrder(Integer.valueOf(sortOrder));
                if (items != null) 
                {
                    ep.setItems(items);
                }
                ep.setItemFound(Boolean.valueOf(itemFound));
                ep.setFake(Boolean.valueOf(isFake));
                // Overrides the fake column whenever pay is exactly 0, so a missing or non-numeric
                // pay cell yields a fake record; otherwise the cell's flag stands.
                ep.setFake((pay==0)?Boolean.TRUE:ep.getFake());
                ep.setComment(Boolean.valueOf(Comment));
                ep.setReals(Integer.valueOf(reals));
                if (category != null) 
                {                                                 
                    ep.setCategory(category);
                }
                // Only slots in use are copied; a missing cell keeps its default from
                // emptyDefaults.
                for (int add=0;add<extraColumnCount;add++)
                {
                    ep.setExtraColumnValue(add,extraColumnValues[add]);
                }
                // The record goes into the list before tags are parsed, and each RecordTag below
                // refers to this same object.
                records.add(ep);
                /**
                 * Process the tag (comma separated list) parsing the tags out and putting them into the Tags LinkedList
                 * and create RecordTags connecting the tags to the records.
                 */
                if ((null != tString) && (tString.length()>0))
                {
                	/**
                	 * if we find a comma, process a sub-list, otherwise process a single tag
                	 */
    	            int end = tString.indexOf(',');
    	            /**
    	             * Find out if there is only one tag (no commas)
    	             */
    	            if (end<=0)
    	            {
    	                /**
    	                 * If spaces or whatnot are at the end then trim and reset tString
    	                 */
    	                tString = tString.trim();
    	                // Whitespace-only tag text creates neither a tag nor a link.
    	                if (tString.length()>0) 
                    	{
	    	                Tag tag = null;
	    	                /**
	    	                 * Check if we already have created the Tag on this run, by performing a lookup by tag string.
	    	                 */
	    	                if (!tagsByName.containsKey(tString)) 
	    	                {
	    	                    /*
	    	                     * Create and add the new tag if one by this name was NOT found.
	    	                     */
	    	                    tag = new Tag(tagIndex++,tString.trim());
	    	                    // Keyed by the trimmed name, so later rows with extra spaces
	    	                    // around the same name reuse this Tag.
	    	                    tagsByName.put(tString,tag);
	    	                    tags.add(tag);
	    	                }
	    	                else 
	    	                {
	    	                    /**
	    	                     * Reuse the tag found by lookup.
	    	                     */
	    	                    tag = tagsByName.get(tString);
	    	                }
	    	                RecordTag rt = new RecordTag(ep,tag);
	    	                recordTags.add(rt);
                    	}
    	            }
    	            else //else for the 'if no commas' check.
                	{
        	            int start = 0;
        	            /**
        	             * this loop is to parse the comma separated list out like "apple, pear, banana" etc.
                         */
                    	while (end>=0) 
                    	{
	                        // Pieces are trimmed before lookup, so "apple, pear" and "apple,pear"
	                        // give the same two tags.
	                        String tagString = tString.substring(start,end).trim();
	                        Tag tag = null;
	                        /**
	                         * Check if we already have created the Tag on this run, by performing a map. lookup by tag string.
	                         */
	                        if (!tagsByName.containsKey(tagString)) 
	                        {
	                            /*
	                             * Create and add the new tag if one by this name was NOT found.
	                             */
	                            tag = new Tag(tagIndex++,tagString);
	                            tagsByName.put(tagString,tag);
	                            tags.add(tag);
	                        }
	                        else 
	                        {
	                            /**
	                             * Reuse the tag found by lookup.
	                             */
	                            tag = tagsByName.get(tagString);
	                        }
	                        RecordTag rt = new RecordTag(ep,tag);
	                        recordTags.add(rt);
	                        /**
	                         * Update start/end index to find the next tag-string.
	                         */
	                        start = end+1;
	                        
	                        // Walks the commas left to right; for "apple, pear, banana" the loop
	                        // links apple and pear and leaves banana to the code after it.
	                        end = tString.indexOf(',',start);
	                    }
                    	/**
                    	 * Process the last remaining string (in a comma separted list).
                    	 */
	                    String tagString = tString.substring(start).trim();
	                    // The tail after the last comma is handled the same way as the pieces in
	                    // the loop.
	                    Tag tag = null;
	                    /**
	                     * This gets the information from the last piece of data after the loop ends.
	                     */
	                    if (!tagsByName.containsKey(tagString)) {
	                        tag = new Tag(tagIndex++,tagString);
	                        tagsByName.put(tagString,tag);
	                        tags.add(tag);
	                    }
	                    else {
	                        tag = tagsByName.get(tagString);
	                    }
	                    RecordTag rt = new RecordTag(ep,tag);
	                    recordTags.add(rt);
                	} //end of single/multiple tag processing.
                }
            }
            // Reached by the header and by each row that did not leave early through one of the
            // continue statements above.
            rowIndex++;
        }
        /**
         * Add to each record the records whose IDs are its ID followed by a '.' part.
         */
        for (Iterator empIt=records.iterator();empIt.hasNext();)
        {
            // Nesting pass, run once all rows are read. Each record gets as children the records
            // of every map key whose part before its last '.' equals the record's ID. Record "12"
            // thus gets "12.1", "12.10" and "12.2" in that string order, but not "12.1.3", which
            // goes under "12.1".
            ExcelRecord part = (ExcelRecord)empIt.next();
            for (Iterator csvIt = csvToRecordMap.keySet().iterator(); csvIt.hasNext();)
            {
                String csvId = (String)csvIt.next();
                // Compares against each record's own id field, so a record that lost its map entry
                // to a duplicate ID still collects children.
                if (matchesPrefix(part.id,csvId))
                {
                    part.addChild(csvToRecordMap.get(csvId));
                }
            }
        }
    }

    /**
     * returns true if the following holds<br>
     * <ul>
     * <li>targetKey must have at least ONE '.' (dot) character or will result in false.
     * <li>prefix must exactly match targetkey up to the last '.' (dot) character.
     * </ul>
     * @param prefix alphanumeric string which may contain '.' dots for grouping IDs.
     * @param targetKey alphanumeric string which may contain '.' dots for grouping IDs.
     * @return true if prefix equals targetKey up to its last '.' (dot) character, otherwise false.
     */
    private boolean matchesPrefix(String prefix, String targetKey) 
    {
        try
        {
            // lastIndexOf returns -1 for a key with no '.', which makes substring throw; the catch
            // turns that, and a null argument, into false. For example, ("12", "12.3") is true and
            // ("12", "12.3.4") is false.
            return prefix.equals(targetKey.substring(0,targetKey.lastIndexOf('.')));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private boolean isTrueCell(HSSFCell cell)
    {
        try 
        {
            // A text cell is true only when its lower-cased text equals lookupStrings[0]; a
            // numeric cell makes this call throw and is judged in the catch.
            String contents = cell.getRichStringCellValue().getString();
            if (!contents.toLowerCase().equals(lookupStrings[0]))
            {
                return false;
            }
            return true;
        } 
        catch (Exception e) 
        {
            try {
                // Any number above zero counts as true; zero, negatives and NaN give false, as
                // does a cell that is neither text nor numeric.
                double value = cell.getNumericCellValue();
                if (!(value>0)) {
                    return false;
                }
                return true;
            }
            catch (Exception e2) {
                return false;
            }
        }
    }

    /**
     * Like the other two getters, returns the field itself, so callers share the loader's list and
     * see any changes made to it.
     */
    public LinkedList<ExcelRecord> getRecords() 
    {
        return records;
    }
    public LinkedList<Tag> getTags() 
    {
        return tags;
    }
    public LinkedList<RecordTag> getRecordTags() 
    {
        return recordTags;
    }

    private int columnType(int j)
    {
        // Unmapped columns give -1, which callers read as having no type.
        Integer i = new Integer(j);
        Integer ci = this.columnTypeByIndex.get(i);
        return (ci==null)?-1:ci.intValue();
    }

    /**
     * Concatenates the text of the cells in the key columns of the row.
     * @return true iff that text is blank.
     */

    private boolean isRowBlank(HSSFRow row)
    {
        boolean isBlank = false;
        int numberOfCells = row.getPhysicalNumberOfCells();
        StringBuffer concatenated = new StringBuffer();
        /**
         * Loop through the cells for this particular row.
         */
        for (short cellIndex=0;cellIndex<numberOfCells;cellIndex++) 
        {
            HSSFCell cell = row.getCell(cellIndex);
            /**
             * Handle all the cases of the different column types; cells without text are ignored.
             */
            switch (columnType(cellIndex)) 
            {
                // Only these five codes take part, and only text cells add anything: numeric or
                // date cells make getRichStringCellValue throw, a missing cell throws too, and
                // both are ignored. So only text in these columns keeps a row from being blank.
                case 0:
                    try {
                        concatenated.append(cell.getRichStringCellValue().getString());
                    } catch (Exception e) { }
                    break;
                case 1:
                    try {
                        concatenated.append(cell.getRichStringCellValue().getString());
                    } catch (Exception e) { }
                    break;
                case 3:
                    try {
                        concatenated.append(cell.getRichStringCellValue().getString());
                    } catch (Exception e) { }
                    break;
                case 4:
                    try {
                        concatenated.append(cell.getRichStringCellValue().getString());
                    } catch (Exception e) { }
                    break;
                case 6:
                    try {
                        concatenated.append(cell.getRichStringCellValue().getString());
                    } catch (Exception e) { }
                    break;
            } 
        }
        // Trimmed so that text made only of whitespace still counts as blank.
        String rowString = concatenated.toString().trim();
        if (rowString.length()<=0) 
        {
            isBlank = true;
        }
        return isBlank;
    }

    private String cellToString(HSSFCell cell)
    {
        String s = "";
        try {
            // Text cells give their string. Numeric cells are truncated to a whole number, so 3.7
            // gives "3" and 42.0 gives "42". Other cells give the empty string.
            s = cell.getRichStringCellValue().getString();
        }
        catch (Exception e) {
            try {
                long l = (long)cell.getNumericCellValue();
                s = Long.toString(l);                    
            }
            catch (Exception e2) {
                s = "";
            }
        }
        return s;
    }
    
    static
    {
        // Each entry is passed through decode once at class load, and the results are then used by
        // index throughout the loader.
        String[] l = new String[] {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
        for (int mil=0;mil<l.length;mil++)
        {
            l[mil] = decode(l[mil]);
        }
        lookupStrings = l;
        // Needs one entry per slot of extraColumnNames for the arraycopy in the constructor.
        emptyDefaults = new String[] {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
    }

    /**
     * Reverses the XOR scrambling of a lookup string; the first character is always processed.
     */
    private static String decode(String pac)
    {
        // Each character is XORed with a key picked by its position modulo 5, so the keys repeat
        // every five characters, and applying the same step again restores the input.
        char[] c = pac.toCharArray();
        int i = 0;
        do
        {
            int ab;
            switch (i%5) 
            {
            case 0:
                ab = 51;
                break;
            case 1:
                ab = 53;
                break;
            case 2:
                ab = 74;
                break;
            case 3:
                ab = 30;
                break;
            default:
                ab = 90;
                break;
            }
            c[i] = (char) (c[i] ^ ab);
            i++;
        }
        while (i < c.length);
        // Interned, so equal results share one String instance.
        return new String(c).intern();
    }
}
