/*
 * Imports task rows from the first sheet of an XLSX workbook into a ParseResult. The first row
 * that is read maps each header text to a numeric column type. Headers that match no known text
 * become custom columns, up to the size of customFieldNames. Each later row is read cell by cell
 * into an ImportRow according to its column type. Its comma-separated categories become shared
 * Category objects and links. After all rows are read, each row takes as children the rows whose
 * names extend its own name with one dotted suffix. The helpers read column types from the result
 * field, so they only work during parseWorkbook.
 */
package com.brabeza;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Builds a fresh ParseResult on each parseWorkbook call and fills its column types, custom field
 * names, rows, categories and category links.
 */
public class ExcelImporter {

    /**
     * Number of custom columns taken from the header so far; it indexes both customFieldNames and
     * the per-row custom values.
     */
    int columnCount = 0;

    /**
     * Set at the start of parseWorkbook and returned from it; getColumnType and isBlankRow read
     * its columnTypes map.
     */
    private ParseResult result;

    /**
     * Header texts and message fragments, looked up by fixed index throughout the parser.
     */
    private static final String[] strings;

    static {
        // Each entry passes through decode once, at class load, before any parsing runs.
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "" };
        strings = new String[ encoded.length ];
        for ( int i = 0; i < encoded.length; i++ ) {
            strings[ i ] = decode( encoded[ i ] );
        }
    }

    // Reverses the XOR applied to the entries of the string table
    private static String decode( String encoded ) {
        char[] chars = encoded.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            // The key cycles with the character position, so position 7 uses key 50 because 7 % 5
            // is 2.
            switch ( i % 5 ) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 37;
                    break;
            }
            // XOR with the same key is its own inverse, so running a string through this key
            // sequence twice returns it unchanged.
            chars[ i ] = (char) ( chars[ i ] ^ key );
        }
        // Interning makes equal decoded strings share one instance; the comparisons elsewhere
        // still use equals.
        return new String( chars ).intern();
    }

    /**
     * A text cell is true only if its lowercased text equals strings[0]; any other text returns
     * false without trying the number. A cell that cannot give text falls through to the numeric
     * read, where any value above zero is true: 1 gives true, and 0 or -0.5 gives false.
     */
    private boolean isTrueValue( XSSFCell cell ) {
        try {
            String strVal = cell.getRichStringCellValue().getString();
            if ( strVal.toLowerCase().equals( strings[ 0 ] ) ) {
                return true;
            }
            else {
                return false;
            }
        } catch ( Exception ex ) {
        }
        try {
            double v = cell.getNumericCellValue();
            if ( v > 0.0 )
                return true;
            else
                return false;
        } catch ( Exception ex ) {
        }
        // Reached only when the cell gives neither text nor a number, for example when the cell is
        // null.
        return false;
    }

    /**
     * Returns -1 for any column whose header had no mapping, such as a column past the last header
     * or one under an empty header cell.
     */
    private int getColumnType( int cellIndex ) {
        Integer columnType = result.columnTypes.get( new Integer( cellIndex ) );
        if ( columnType == null )
            return -1;
        else
            return columnType.intValue();
    }

    /**
     * Concatenates the text of the cells in description, hours, progress, start date and end date
     * columns, then treats the row as blank when the trimmed result is empty. Cells in other
     * columns, numeric cells and null cells add nothing because their reads throw and are caught.
     * A row holding only a name or custom values therefore counts as blank.
     */
    private boolean isBlankRow( XSSFRow row ) {
        int cellCount = row.getPhysicalNumberOfCells();
        StringBuffer rowValue = new StringBuffer();
        // Walks indexes from 0 up to the physical cell count, so a row with 3 physical cells
        // checks indexes 0, 1 and 2 whatever columns those cells are in.
        for ( short x = 0; x < cellCount; x++ ) {
            XSSFCell cell = row.getCell( x );
            switch ( getColumnType( x ) ) {
                case 4:
                case 0:
                case 6:
                    try {
                        rowValue.append( cell.getRichStringCellValue().getString() );
                    } catch ( Exception ex ) {
                    }
                    break;
                case 3:
                case 1:
                    try {
                        rowValue.append( cell.getRichStringCellValue().getString() );
                    } catch ( Exception ex ) {
                    }
                    break;
            }
        }
        String cellValue = rowValue.toString().trim();
        if ( cellValue.length() > 0 )
            return false;
        return true;
    }

    /**
     * Prefers the cell text; a numeric cell is truncated to a whole number, so 12.7 becomes "12".
     * If both reads fail, for example on a null cell, the result is the empty string.
     */
    private String getCellText( XSSFCell cell ) {
        String cellText;
        try {
            cellText = cell.getRichStringCellValue().getString();
        } catch ( Exception ex ) {
            try {
                double v = cell.getNumericCellValue();
                cellText = Long.toString( (long) v );
            } catch ( Exception ex1 ) {
                cellText = "";
            }
        }
        return cellText;
    }

    /**
     * Compares baseName with fullName after cutting it at its last dot, so base "2" matches "2.1"
     * and base "2.1" matches "2.1.3". A fullName without a dot makes substring(0, -1) throw, which
     * yields false.
     */
    private boolean isSameBaseName( String baseName, String fullName ) {
        boolean ok = false;
        try{
            int dotPos = fullName.lastIndexOf( '.' );
            String fileBaseName = fullName.substring( 0, dotPos );
            if ( baseName.equals( fileBaseName ) )
                ok = true;
        }
        catch (Exception ex){}
        return ok;
    }
    
    /**
     * Wraps an IOException from opening or reading the file in an ImportException. Malformed cells
     * in the date, priority, progress, resource, row name and predecessor columns also raise
     * ImportException partway through the parse.
     */
    public ParseResult parseWorkbook( String fileName ) throws ImportException {
        result = new ParseResult();
        FileInputStream is = null;
        XSSFWorkbook wb;
        try {
            is = new FileInputStream( fileName );
            wb = new XSSFWorkbook( is );
        } catch ( IOException ioex ) {
            throw new ImportException( ioex, strings[ 15 ] );
        }
        // Only the first sheet is read; other sheets are ignored.
        XSSFSheet sheet = wb.getSheetAt( 0 );
        XSSFCell cell;
        // Zero means the header has not been read yet. After that, the value is the sequence
        // number given to the next data row.
        int rowSeqNo = 0;
        // Id given to the next new category, starting at 1.
        int idNumber = 1;

        // Maps row name to row, sorted by name. A later row with a duplicate name replaces the
        // earlier one here, though both stay in result.rows.
        TreeMap importRows = new TreeMap();
        // Blank and skipped rows do not advance the row sequence number
        for ( Iterator rows = sheet.rowIterator(); rows.hasNext(); ) {
            XSSFRow row = (XSSFRow) rows.next();
            String description = null;
            String notes = null;
            Date startDate = null;
            Date endDate = null;
            double projectedHours = 0;
            String categories = null;
            String resource = null;
            int progress = 0;
            // Priority defaults to 1 when the row has no priority cell.
            int priority = 1;
            boolean isTask = false;
            boolean isCritical = false;
            boolean isInactive = false;
            CellIdList predecessorRows = null;

            // Whichever row the iterator returns first is taken as the header, even if earlier
            // sheet rows are empty.
            if ( rowSeqNo == 0 ) {
                // Header row: map each known header to its column type, the rest become custom columns
                for ( int i = 0; i < row.getLastCellNum(); i++ ) {
                    cell = row.getCell( (short) i );
                    if ( cell == null )
                        continue;

                    // A numeric header cell makes this read throw, and that exception is not
                    // caught here.
                    String headerText = cell.getRichStringCellValue().getString();
                    // The codes assigned here pick the switch branch below. 4 is description, 3
                    // start date, 1 end date, 0 hours, 2 categories, 5 notes, 6 progress, 7
                    // priority and 8 row name. 9 is predecessors, 10 task flag, 11 sort order, 12
                    // resource, 43 critical flag and 44 inactive flag.
                    if ( headerText.equals( strings[ 19 ] ) )
                        result.columnTypes.put( i, 4 );
                    else if ( headerText.equals( strings[ 17 ] ) )
                        result.columnTypes.put( new Integer( i ), 3 );
                    else if ( headerText.equals( strings[ 10 ] ) )
                        result.columnTypes.put( new Integer( i ), 1 );
                    else if ( headerText.equals( strings[ 8 ] ) )
                        result.columnTypes.put( new Integer( i ), 0 );
                    else if ( headerText.equals( strings[ 2 ] ) )
                        result.columnTypes.put( new Integer( i ), 2 );
                    else if ( headerText.equals( strings[ 1 ] ) )
                        result.columnTypes.put( new Integer( i ), 5 );
                    else if ( headerText.equals( strings[ 6 ] ) )
                        result.columnTypes.put( new Integer( i ), 6 );
                    else if ( headerText.equals( strings[ 7 ] ) )
                        result.columnTypes.put( new Integer( i ), 7 );
                    else if ( headerText.equals( strings[ 9 ] ) )
                        result.columnTypes.put( new Integer( i ), 8 );
                    else if ( headerText.equals( strings[ 24 ] ) )
                        result.columnTypes.put( new Integer( i ), 9 );
                    else if ( headerText.equals( strings[ 5 ] ) )
                        result.columnTypes.put( new Integer( i ), 10 );
                    else if ( headerText.equals( strings[ 22 ] ) )
                        result.columnTypes.put( new Integer( i ), 11 );
                    else if ( headerText.equals( strings[ 12 ] ) )
                        result.columnTypes.put( new Integer( i ), 12 );
                    else if ( headerText.equals( strings[ 14 ] ) )
                        result.columnTypes.put( new Integer( i ), 43 );
                    else if ( headerText.equals( strings[ 23 ] ) )
                        result.columnTypes.put( new Integer( i ), 44 );
                    else if ( columnCount < result.customFieldNames.length ){
                        // Custom columns get type 13 plus their position, so the third unmatched
                        // header gets 15 and its values go to cfValues[2]. Once customFieldNames
                        // is full, further unmatched headers get no type and read as -1.
                        result.columnTypes.put( i, 13 + columnCount );
                        result.customFieldNames[columnCount] = headerText;
                        columnCount++;
                        
                    }
                }
                // Moves to 1, so the first data row gets sequence number 1 and default name "1".
                rowSeqNo++;
                continue;
            }
            // Thirty slots, one for each custom column type 13 through 42. The copy needs
            // defaultCustomFieldValues to hold at least 30 entries, or arraycopy throws.
            String[] cfValues = new String[ 30 ];
            System.arraycopy( ParseResult.defaultCustomFieldValues, 0, cfValues, 0, cfValues.length );
            // Name and sort order default to the sequence number; name and sort-order cells
            // override them.
            String rowName = Integer.toString( rowSeqNo );
            int sortOrder = rowSeqNo;
            boolean skipRow = false;
            if ( isBlankRow( row ) )
                continue;

            for ( short k = 0; k < row.getLastCellNum(); k++ ) {
                cell = row.getCell( k );
                int columnType = getColumnType( k );
                if ( columnType == -1 || null == cell )
                    continue;
                skipRow = false;

                switch ( columnType ) {
                    // A description cell that is not text gives an empty description rather than
                    // an error.
                    case 4:
                        try {
                            description = cell.getRichStringCellValue().getString();
                        } catch ( Exception ex ) {
                            description = "";
                        }
                        break;
                    // A cell that is not a date aborts the whole import. The reported number is
                    // rowSeqNo + 1, which matches the sheet row when there are no blank or skipped
                    // rows before it: data row 1 is sheet row 2.
                    case 3:
                        try {
                            startDate = cell.getDateCellValue();
                        } catch ( Exception ex ) {
                            throw new ImportException( ex,
                                    strings[ 11 ] + Integer.toString( rowSeqNo + 1 ) + strings[ 20 ] );
                        }
                        break;
                    case 1:
                        try {
                            endDate = cell.getDateCellValue();
                        } catch ( Exception ex ) {
                            throw new ImportException( ex,
                                    strings[ 4 ] + Integer.toString( rowSeqNo + 1 ) + strings[ 20 ] );
                        }
                        break;
                    // An unreadable notes cell leaves notes null.
                    case 5:
                        try {
                            notes = cell.getRichStringCellValue().getString();
                        } catch ( Exception ex ) {
                            notes = null;
                        }
                        break;
                    // An unreadable hours cell gives 0, which later marks the row critical.
                    case 0:
                        try {
                            projectedHours = cell.getNumericCellValue();
                        } catch ( Exception ex ) {
                            projectedHours = 0;
                        }
                        break;
                    // The cast truncates, so 2.9 becomes priority 2.
                    case 7:
                        try {
                            priority = (int) cell.getNumericCellValue();
                        } catch ( Exception ex ) {
                            throw new ImportException( ex,
                                    strings[ 13 ] + Integer.toString( rowSeqNo + 1 ) + strings[ 20 ] );
                        }
                        break;
                    // A numeric resource is kept in Double.toString form, so 5 becomes "5.0".
                    case 12:
                        try {
                            resource = cell.getRichStringCellValue().getString();
                        } catch ( Exception ex ) {
                            try {
                                resource = Double.toString( cell.getNumericCellValue() );
                            } catch ( Exception ex1 ) {
                                throw new ImportException( ex,
                                        strings[ 18 ] + Integer.toString( rowSeqNo + 1 ) + strings[ 20 ] );
                            }
                        }
                        break;
                    // A numeric predecessor cell is turned into text, and its last two characters
                    // are cut when it ends with strings[25]. An unreadable cell leaves the list
                    // empty.
                    case 9:
                        String predecessors = "";
                        try {
                            predecessors = cell.getRichStringCellValue().getString();
                        } catch ( Exception ex ) {
                            try {
                                predecessors = Double.toString( cell.getNumericCellValue() );
                                if(predecessors.endsWith(strings[ 25 ]))
                                    predecessors = predecessors.substring(0, predecessors.length()-2);
                            } catch ( Exception ex1 ) {
                            }
                        }
                        // No predecessor list is set on the row when the text is empty or only
                        // whitespace.
                        if ( predecessors == null || predecessors.trim().length() <= 0 || predecessors.equals( "" ) ) {
                            predecessorRows = null;
                        }
                        else {
                            // Splits on commas and trims each piece, so "3, 5,7" gives rows 3, 5
                            // and 7. A piece that is not an integer, such as "3a" or the empty
                            // piece in "3,,5", aborts the import.
                            predecessorRows = new CellIdList();
                            int start = 0;
                            int dPos = predecessors.indexOf( ',' );
                            for ( ; dPos >= 0; ) {
                                String preVal = predecessors.substring( start, dPos ).trim();
                                int rowNo = 0;
                                try {
                                    rowNo = Integer.parseInt( preVal );
                                } catch ( NumberFormatException nfe ) {
                                    throw new ImportException( nfe, strings[ 16 ] + Integer.toString( rowSeqNo + 1 ) + strings[ 20 ] );
                                }
                                predecessorRows.add( new CellId( rowNo ) );
                                start = dPos + 1;
                                dPos = predecessors.indexOf( ',', start );
                            }
                            // Handles the text after the last comma, or the whole text when there
                            // is no comma.
                            String preVal = predecessors.substring( start ).trim();
                            int rowNo = 0;
                            try {
                                rowNo = Integer.parseInt( preVal );
                            } catch ( NumberFormatException nfe ) {
                                throw new ImportException( nfe, strings[ 16 ] + Integer.toString( rowSeqNo + 1 ) + strings[ 20 ] );
                            }
                            predecessorRows.add( new CellId( rowNo ) );
                        }
                        break;
                    // Progress is stored as a fraction and scaled to a whole percent, truncating:
                    // 0.456 gives 45.
                    case 6:
                        try {
                            progress = (int) ( 100d * cell.getNumericCellValue() );
                        } catch ( Exception ex ) {
                            throw new ImportException( ex,
                                    strings[ 3 ] + Integer.toString( rowSeqNo + 1 ) + strings[ 20 ] );
                        }
                        break;
                    // A numeric name is cut at its last dot when it ends with strings[25]. The
                    // dotted form is what isSameBaseName later compares.
                    case 8:
                        try {
                            rowName = cell.getRichStringCellValue().getString();
                        } catch ( Exception ex ) {
                            try {
                                rowName = Double.toString( cell.getNumericCellValue() );
                                if ( rowName.endsWith( strings[ 25 ] ) )
                                    rowName = rowName.substring( 0, rowName.lastIndexOf( '.' ) );
                            } catch ( Exception ex1 ) {
                                throw new ImportException( ex,
                                        strings[ 21 ] + Integer.toString( rowSeqNo + 1 ) + strings[ 20 ] );
                            }
                        }
                        break;
                    case 10:
                        // See isTrueValue for which text and numbers count as true.
                        isTask = isTrueValue( cell );
                        break;
                    case 44:
                        isInactive = isTrueValue( cell );
                        break;
                    case 43:
                        isCritical = isTrueValue( cell );
                        break;
                    case 2:
                        try {
                            categories = cell.getRichStringCellValue().getString();
                        } catch ( Exception ex ) {
                            categories = "";
                        }
                        break;
                    // Custom types map to slots 0 to 29 by subtracting 13.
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
                        cfValues[ columnType - 13 ] = getCellText( cell );
                        break;
                    // A sort-order cell that is not numeric marks the row to be dropped. In that
                    // case the row is not added and rowSeqNo does not advance.
                    case 11:
                        try {
                            sortOrder = (int) cell.getNumericCellValue();
                        } catch ( Exception ex ) {
                            skipRow = true;
                        }
                        break;
                }
                // Stops reading the remaining cells once the row is to be dropped.
                if ( skipRow )
                    break;
            }
            if ( skipRow )
                continue;
            // Carries rowSeqNo, which counts only rows that have been added.
            ImportRow importRow = new ImportRow( rowSeqNo, rowName, description, startDate, endDate, projectedHours, notes, progress );
            // A row with an empty name is kept in result.rows but cannot be found as a child in
            // the linking pass.
            if ( null != rowName && rowName.length() > 0 )
                importRows.put( rowName, importRow );
            importRow.setPriority( Integer.valueOf( priority ) );
            if ( predecessorRows != null )
                importRow.setPredecessors( predecessorRows );
            importRow.setTask( Boolean.valueOf( isTask ) );
            importRow.setCritical( Boolean.valueOf( isCritical ) );
            // Zero hours, including a missing or unreadable hours cell, marks the row critical
            // whatever the critical column says.
            if ( projectedHours == 0 ) {
                importRow.setCritical( Boolean.TRUE );
            }
            else {
                importRow.setCritical( importRow.getCritical() );
            }
            importRow.setInactive( Boolean.valueOf( isInactive ) );
            importRow.setSortOrder( Integer.valueOf( sortOrder ) );
            if ( resource != null )
                importRow.setResource( resource );
            // Only the columnCount slots backed by header columns are copied onto the row.
            for ( int i = 0; i < columnCount; i++ ) {
                importRow.setCustomValue( i, cfValues[ i ] );
            }

            result.rows.add( importRow );
            // The sequence advances only here, after the row has been added.
            rowSeqNo++;

            if ( categories != null && categories.length() > 0 ) {
                int dPos = categories.indexOf( ',' );
                // Without a comma after the first character, the whole trimmed text is treated as
                // one category name.
                if ( dPos <= 0 ) {
                    categories = categories.trim();
                    // A whitespace-only category text adds no link, but the row has already been
                    // added.
                    if ( categories.length() <= 0 )
                        continue;
                    Category category;
                    // The map is keyed by category name, so each name gets one Category and one
                    // id; the first new name gets id 1 and the next gets 2.
                    if ( !result.categoryMap.containsKey( categories ) ) {
                        category = new Category( idNumber++, categories.trim() );
                        result.categoryMap.put( categories, category );
                        result.categoryList.add( category );
                    }
                    else {
                        category = result.categoryMap.get( categories );
                    }
                    RowCategoryLink link = new RowCategoryLink( importRow, category );
                    result.categoryLinks.add( link );
                    // Moves on to the next sheet row, since the single category has been handled.
                    continue;
                }
                // Each comma-separated piece is trimmed and linked in order, so "a, b" links the
                // row to categories a and b.
                int start = 0;

                for ( ; dPos >= 0; ) {
                    String catName = categories.substring( start, dPos ).trim();
                    if ( !result.categoryMap.containsKey( catName ) ) {
                        Category category = new Category( idNumber++, catName );
                        result.categoryMap.put( catName, category );
                        result.categoryList.add( category );
                    }
                    Category category = result.categoryMap.get( catName );
                    RowCategoryLink link = new RowCategoryLink( importRow, category );
                    result.categoryLinks.add( link );
                    start = dPos + 1;
                    dPos = categories.indexOf( ',', start );
                }
                // Handles the piece after the final comma.
                String catName = categories.substring( start ).trim();
                if ( !result.categoryMap.containsKey( catName ) ) {
                    Category category = new Category( idNumber++, catName );
                    result.categoryMap.put( catName, category );
                    result.categoryList.add( category );
                }
                Category category = result.categoryMap.get( catName );
                RowCategoryLink link = new RowCategoryLink( importRow, category );
                result.categoryLinks.add( link );
            }
        }

        // Attach every row whose name has another row's name as its base name
        for ( Iterator iter = result.rows.iterator(); iter.hasNext(); ) {
            ImportRow imRow = (ImportRow) iter.next();
            // Compares every row with every named row. A row named "2" takes "2.1" and "2.2" as
            // children but not "2.1.3", which goes under "2.1". Several rows sharing one name each
            // take the same children.
            for ( Iterator keys = importRows.keySet().iterator(); keys.hasNext(); ) {
                String key = (String) keys.next();
                boolean isSame = isSameBaseName( imRow.name, key );
                if ( isSame ) {
                    ImportRow isRow = (ImportRow) importRows.get( key );
                    imRow.addChild( isRow );
                }
            }
        }

        // Returns the same object that the result field still refers to.
        return result;
    }
}
