/*
 * Reads the first sheet of an .xls workbook with Apache POI and turns it into a ParseResult. The
 * first row maps each header label to a numeric column type, and unmatched labels become custom
 * columns. Each later non-blank row is read cell by cell into an ImportRow, and its
 * comma-separated category cell becomes shared Category objects plus RowCategoryLink entries. A
 * second pass makes a row the parent of every row whose id is its own id plus one more dot
 * segment. Header labels and error text come from the strings table, which the static initializer
 * fills once when the class loads.
 */
package com.brabeza;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Holds per-parse state in instance fields, so parse and the private helpers must run on the same
 * instance and the helpers only make sense while a parse is running.
 */
public class ExcelParser {

    /**
     * Replaced at the start of every parse and filled as rows are read; getColumnType looks up
     * column types here, so it depends on the header row having been processed first.
     */
    private ParseResult result;
    /**
     * Number of custom header columns assigned so far; the next custom column gets type code 13
     * plus this value, and it also bounds how many custom values are copied onto each row.
     */
    int headerCount = 0;

    /**
     * Returns true for a text cell whose lower-cased text equals strings[25], and false for any
     * other text. If the cell cannot be read as rich text, it falls back to the numeric value,
     * where only a value above zero counts as true; zero, negative values and NaN give false. If
     * both reads throw, the result is false.
     */
    private boolean isAffirmative(HSSFCell cell){
        boolean result = true;
        try {
            String value = cell.getRichStringCellValue().getString();
            // Only the cell side is lower-cased, so a match needs strings[25] to contain no
            // upper-case letters.
            if(!value.toLowerCase().equals(strings[25])){
                result = false;
            }
        }catch (Exception e){
            try{
                double value = cell.getNumericCellValue();
                if(!(value > 0.0)){
                    result = false;
                }
            }catch (Exception e2){
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns -1 for any column that the header row left untyped; callers use -1 to skip the
     * column.
     */
    private int getColumnType(int columnIndex){
        Integer columnType = result.columnTypes.get(new Integer(columnIndex));
        if(columnType == null){
            return -1;
        }else{
            return columnType.intValue();
        }
    }

    /**
     * Treats a row as blank when the trimmed concatenation of the text in column types 0, 1, 3, 4
     * and 6 is empty. Numeric or date cells in those columns, and missing cells, throw inside the
     * try and add nothing. So a row whose only content is a number in a type-0 column counts as
     * blank. The loop bound is the count of physically present cells, not the last column index.
     */
    private boolean isRowEmpty(HSSFRow row){
        boolean b = CellIdList.branchFlag;
        int lastCellNum = row.getPhysicalNumberOfCells();
        final StringBuffer endsWith = new StringBuffer();
        for(short t = 0; t < lastCellNum; t++){
            HSSFCell hssfCell = row.getCell(t);
            switch(getColumnType(t)){
                case 0:
                case 1:
                case 3:
                case 4:
                case 6:
                    try{endsWith.append(hssfCell.getRichStringCellValue().getString());}catch (Exception e){}
                    break;
                default:
                    break;
            }
            // When the shared flag is set, only the first cell is examined.
            if(b)break;
        }
        String strResult = endsWith.toString().trim();
        boolean result = strResult.length() > 0;
        return !result;
    }

    /**
     * Gives the cell's text, or for a numeric cell its value truncated toward zero, so 12.7
     * becomes "12". If neither read works it returns an empty string.
     */
    private String getCellText(HSSFCell cell){
        String cellText = "";
        try{
            cellText = cell.getRichStringCellValue().getString();
        }catch (Exception e){
            try{
                double cellValue = cell.getNumericCellValue();
                cellText = Long.toString((new Double(cellValue)).longValue());
            }catch (Exception innerE){}
        }
        return cellText;
    }

    /**
     * True when the qualified name, with its last '.' segment removed, equals the base name. For
     * base "3", "3.1" gives true, while "3.1.2" gives "3.1" and so false. A qualified name with no
     * dot makes substring(0, -1) throw, and a null base throws on equals; both are caught and give
     * false.
     */
    private boolean isSameParentPackage(String basePackageName, String qualifiedPackageName){
        boolean result = false;
        try{
            String basePackage = basePackageName;
            String qualifiedPackage = qualifiedPackageName;
            String qualifiedBasePackageName = qualifiedPackage.substring(0, qualifiedPackage.lastIndexOf('.'));
            result = basePackage.equals(qualifiedBasePackageName);
        }catch (Exception e){
            result = false;
        }
        return result;
    }

    /**
     * Fails with ImportException when the file cannot be opened or read, or when a typed cell
     * (dates, notes, completion, id, timeline ids, mounting quantity) holds an unreadable value.
     * Messages carry the 1-based sheet row number.
     */
    public ParseResult parse(String excelFileName) throws ImportException {
        boolean b = CellIdList.branchFlag;
        result = new ParseResult();
        HSSFWorkbook workbook = null;
        try{
            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(excelFileName));
            workbook = new HSSFWorkbook(fs);
        }catch (IOException e){
            // Any I/O failure while opening the file or building the workbook ends the parse
            // before any rows are read.
            throw new ImportException(e, strings[11]);
        }

        // Only the first sheet is read; any other sheets are ignored.
        HSSFSheet sheet = workbook.getSheetAt(0);
        int sheetRowIndex = 0;
        // Category ids are handed out in order of first appearance, starting at 1.
        int categoryID = 1;
        // Maps row id to row for the parent-linking pass. A TreeMap visits ids in ascending string
        // order, and a later row with the same id replaces the earlier one.
        TreeMap<String, ImportRow> categoryRowsMap = new TreeMap<String, ImportRow>();
        Iterator rowIterator = sheet.rowIterator();
        // The label lets the nested cell and category loops jump straight to the next sheet row.
        rowLoop:while (rowIterator.hasNext()) {

            HSSFRow row = (HSSFRow) rowIterator.next();
            boolean bSkipRow = false;

            if(sheetRowIndex == 0){ //do it only for 1st row
                for(int t=0; t < row.getLastCellNum(); t++){
                    HSSFCell cell = row.getCell((short) t);
                    // With the shared flag set, the header row is abandoned without advancing
                    // sheetRowIndex, so the next row is also treated as a header.
                    if(b)continue rowLoop;
                    // Blank header cells leave their column untyped, so data in that column is
                    // ignored later.
                    if(cell == null){
                        continue;
                    }
                    String value = cell.getRichStringCellValue().getString();
                    // Matching is exact and case-sensitive. With the flag clear, each match
                    // continues to the next column, so a column gets at most one type and reaches
                    // the custom branch only if no label matched.
                    if(value.equals(strings[23])){
                        result.columnTypes.put(t, 4);
                        if(!b)continue;
                    }
                    if(value.equals(strings[9])){
                        result.columnTypes.put(t, 3);
                        if(!b)continue;
                    }
                    if(value.equals(strings[20])){
                        result.columnTypes.put(t, 1);
                        if(!b)continue;
                    }
                    if(value.equals(strings[22])){
                        result.columnTypes.put(t, 0);
                        if(!b)continue;
                    }
                    if(value.equals(strings[21])){
                        result.columnTypes.put(t, 2);
                        if(!b)continue;
                    }
                    if(value.equals(strings[12])){
                        result.columnTypes.put(t, 5);
                        if(!b)continue;
                    }
                    if(value.equals(strings[14])){
                        result.columnTypes.put(t, 6);
                        if(!b)continue;
                    }
                    if(value.equals(strings[10])){
                        result.columnTypes.put(t, 7);
                        if(!b)continue;
                    }
                    if(value.equals(strings[19])){
                        result.columnTypes.put(t, 8);
                        if(!b)continue;
                    }
                    if(value.equals(strings[0])){
                        result.columnTypes.put(t, 9);
                        if(!b)continue;
                    }
                    if(value.equals(strings[3])){
                        result.columnTypes.put(t, 10);
                        if(!b)continue;
                    }
                    if(value.equals(strings[7])){
                        result.columnTypes.put(t, 11);
                        if(!b)continue;
                    }
                    if(value.equals(strings[15])){
                        result.columnTypes.put(t, 12);
                        if(!b)continue;
                    }
                    if(value.equals(strings[1])){
                        result.columnTypes.put(t, 43);
                        if(!b)continue;
                    }
                    if(value.equals(strings[16])){
                        result.columnTypes.put(t, 44);
                        if(!b)continue;
                    }
                    //Any other header is a custom user column
                    if(headerCount < result.customHeaders.length){
                        // Unmatched labels take codes 13, 14 and so on, each naming its custom
                        // slot; for example, the third custom header gets code 15 and
                        // customHeaders[2]. Once customHeaders is full, further unmatched columns
                        // stay untyped.
                        result.columnTypes.put(t, 13 + headerCount);
                        result.customHeaders[headerCount] = value;
                        headerCount++;
                    }
                    if(b)break;
                } //next loop in 1st row
                // The header row takes index 0, so the first data row has index 1.
                if(!b){
                    sheetRowIndex++;
                    continue;
                }
            }//if header row
            // Custom values start from the defaults. The copy takes 30 entries, matching the 30
            // custom codes 13 to 42 handled in the switch.
            String[] customUserParameters = new String[30];
            System.arraycopy(ParseResult.defaultCustomValues, 0, customUserParameters, 0, customUserParameters.length);
            // Without an id column, the first data row gets id "1". Rows skipped as blank or for a
            // bad sort key do not advance the index, so the next row reuses their number.
            String id = Integer.toString(sheetRowIndex); //Assume id is equal to current row number if not provided in each row
            String rowName = null, categoryName = null;
            Date startDate = null, finishDate = null;
            double estimate = 0.0;
            String notes = null, completeBy = null;
            int completeConditionWeight = 0, mountingQuantity = 1;
            boolean bIsIncludedInScheduleView = false, bIsTimeSheetPlaced = false, bIsIncludedInProjectView = false;
            CellIdList timelineCellIds = null;
            int sortKey = sheetRowIndex; //Assume current row number if not provided in each row
            // The blank check runs before any typed cell is read, so a blank row never raises a
            // parse error.
            boolean skipBlankRowFound = isRowEmpty(row);
            if(skipBlankRowFound){
                continue rowLoop;
            }else{
                short cellIndex = 0;
                int rowCellNum = row.getLastCellNum();
                // HSSF's getLastCellNum is one past the last cell index, so every present column
                // is visited.
                while((cellIndex < rowCellNum)){
                    HSSFCell cell = row.getCell(cellIndex);
                    int columnType = getColumnType(cellIndex);
                    // bSkipRow is cleared for each processed cell; only a failed sort-key read
                    // sets it, and the check below then stops the cell loop at once.
                    if(columnType != -1 && cell != null){
                        bSkipRow = false;

                        switch(columnType){
                            case 2:
                                try{categoryName = cell.getRichStringCellValue().getString(); }catch (Exception e){categoryName = "";}
                                break;
                            case 1:
                                // An unreadable finish date aborts the whole parse, not just this
                                // row. The message joins strings[17], the 1-based row number and
                                // strings[24].
                                try{finishDate = cell.getDateCellValue();}catch (Exception e){throw new ImportException(e, strings[17] + Integer.toString(sheetRowIndex + 1) +
                                        strings[24]);}
                                break;
                            case 0:
                                try{
                                    // A non-numeric estimate becomes 0.0, which later forces the
                                    // row into the schedule view.
                                    estimate = cell.getNumericCellValue();
                                }catch (Exception e){
                                    estimate = 0.0;
                                }
                                break;
                            case 3:
                                try{
                                    startDate = cell.getDateCellValue();
                                }catch (Exception e){
                                    throw new ImportException(e, strings[8] + Integer.toString(sheetRowIndex + 1) + strings[24]);
                                }
                                break;
                            case 4:
                                try{rowName = cell.getRichStringCellValue().getString(); }catch (Exception e){rowName = "";}
                                break;
                            case 5:
                                try{completeBy = cell.getRichStringCellValue().getString(); }catch (Exception e){completeBy = null;}
                                break;
                            case 12:
                                // Numeric notes are kept as Double.toString text, so a cell
                                // holding 5 gives "5.0". If neither read works, the original
                                // text-read exception is wrapped.
                                try{notes = cell.getRichStringCellValue().getString();}catch (Exception e){
                                    try{
                                        double notesDouble = cell.getNumericCellValue();
                                        notes = Double.toString(notesDouble);
                                    }catch (Exception e2){
                                        throw new ImportException(e, strings[6] + Integer.toString(sheetRowIndex + 1) + strings[24]);
                                    }
                                }
                                break;
                            case 6:
                                try{
                                    // The completion fraction is scaled to a percentage and
                                    // truncated, so 0.755 becomes 75 and 1.0 becomes 100.
                                    double complete = cell.getNumericCellValue();
                                    completeConditionWeight = (int)(complete * 100);
                                }catch (Exception e){
                                    throw new ImportException(e, strings[18] + Integer.toString(sheetRowIndex + 1) + strings[24]);
                                }
                                break;
                            case 8:
                                // Text ids are used as given. A numeric id is turned into its
                                // Double text, and if that text ends with strings[4], everything
                                // from the last '.' onward is dropped.
                                try{id = cell.getRichStringCellValue().getString();}catch (Exception e){
                                    try{
                                        double notesDouble = cell.getNumericCellValue();
                                        id = Double.toString(notesDouble);
                                        if(id.endsWith(strings[4])){
                                            int index = id.lastIndexOf('.');
                                            id = id.substring(0, index);
                                        }
                                    }catch (Exception e2){
                                        throw new ImportException(e, strings[2] + Integer.toString(sheetRowIndex + 1) + strings[24]);
                                    }
                                }//If id provided in the spreadsheet, use that
                                break;
                            case 10:
                                bIsTimeSheetPlaced = isAffirmative(cell);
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
                                // Custom code minus 13 picks the slot; for example, code 15 writes
                                // customUserParameters[2].
                                customUserParameters[columnType - 13] = getCellText(cell);
                                break;
                            case 9:
                                // The timeline cell is read as text, or as a number rendered to
                                // text. It is then split on commas, and each trimmed piece is
                                // parsed as an int CellId, so "3, 7,12" yields ids 3, 7 and 12.
                                timelineCellIds = null;
                                String cellIdsText = "";
                                try{
                                    cellIdsText = cell.getRichStringCellValue().getString();
                                }catch (Exception e){
                                    try{
                                        double cellIdsDouble = cell.getNumericCellValue();
                                        cellIdsText = Double.toString(cellIdsDouble);
                                        if(cellIdsText.endsWith(strings[4])){
                                            cellIdsText = cellIdsText.substring(0, cellIdsText.length() - 2);
                                        }
                                    }catch (Exception e1){}
                                }
                                // Empty or whitespace-only text leaves timelineCellIds null, so
                                // the row keeps whatever timeline it had by default.
                                if(cellIdsText != null && cellIdsText.trim().length() > 0 && !cellIdsText.equals("")){
                                    timelineCellIds = new CellIdList();
                                    int previousIndex = 0;
                                    int currentIndex = cellIdsText.indexOf(',');
                                    // previousIndex always marks the start of the current piece. A
                                    // non-integer piece, including an empty one between two
                                    // commas, aborts the parse.
                                    while(currentIndex >= 0){
                                        String word = cellIdsText.substring(previousIndex, currentIndex);
                                        try{
                                            word = word.trim();
                                            CellId id1 = new CellId(Integer.parseInt(word));
                                            timelineCellIds.add(id1);
                                        }catch (NumberFormatException e){
                                            throw new ImportException(e, strings[5] + Integer.toString(sheetRowIndex + 1) +
                                                    strings[24]);
                                        }
                                        previousIndex = currentIndex + 1;
                                        currentIndex = cellIdsText.indexOf(',', previousIndex);
                                    }
                                    //Add last element
                                    String word = cellIdsText.substring(previousIndex);
                                    // The text after the last comma, or the whole text when there
                                    // is no comma, becomes the final id.
                                    try{
                                        word = word.trim();
                                        CellId id1 = new CellId(Integer.parseInt(word));
                                        timelineCellIds.add(id1);
                                    }catch (NumberFormatException e){
                                        throw new ImportException(e, strings[5] + Integer.toString(sheetRowIndex + 1) +
                                                strings[24]);
                                    }
                                }
                                break;
                            case 43:
                                bIsIncludedInScheduleView = isAffirmative(cell);
                                break;
                            case 44:
                                bIsIncludedInProjectView = isAffirmative(cell);
                                break;
                            case 7:
                                try{
                                    // The quantity is truncated toward zero, so 2.9 becomes 2.
                                    mountingQuantity = ((int)cell.getNumericCellValue());
                                }catch (Exception e){
                                    throw new ImportException(e, strings[13] + Integer.toString(sheetRowIndex + 1) + strings[24]);
                                }
                                break;
                            case 11:
                                try{
                                    // A non-numeric sort key drops the whole row instead of
                                    // failing the parse.
                                    sortKey = (int)cell.getNumericCellValue();
                                }catch (Exception e){
                                    bSkipRow = true;
                                }
                                break;
                        } //end switch
                        if(bSkipRow){
                            break;
                        }
                    }
                    cellIndex++;
                }//next cell loop

                // Dropped rows skip the index increment, so their sheet row number is reused by
                // the next row.
                if(bSkipRow)continue rowLoop;
                //Row data read complete
                ImportRow importRow = new ImportRow(sheetRowIndex, id, rowName, startDate, finishDate, estimate, completeBy, completeConditionWeight);
                // Only rows with a non-empty id can become children in the linking pass.
                if(null != id && id.length() > 0){
                        categoryRowsMap.put(id, importRow);
                }
                // The row gets its flags and values only after all cells are read, so the column
                // order in the sheet has no effect on the result.
                importRow.setMountingQuantity(Integer.valueOf(mountingQuantity));
                if(null != timelineCellIds){
                    importRow.setTimelineCellIds(timelineCellIds);
                }
                importRow.setTimeSheetPlaced(Boolean.valueOf(bIsTimeSheetPlaced));
                importRow.setIncludedInScheduleView(Boolean.valueOf(bIsIncludedInScheduleView));
                // A zero estimate, whether read from the sheet or left at the default, overrides
                // the schedule flag read from the cell.
                importRow.setIncludedInScheduleView(estimate == 0.0 ? Boolean.TRUE : importRow.isIncludedInScheduleView()); //If estimate is zero the row must be included in schedule
                importRow.setIncludedInProjectView(Boolean.valueOf(bIsIncludedInProjectView));
                importRow.setSortKey(Integer.valueOf(sortKey));
                if(null != notes){
                    importRow.setNotes(notes);
                }
                // Only the first headerCount slots are copied; the other default slots are never
                // set on the row.
                for(int t=0; t < headerCount; t++){
                    importRow.setCustomValue(t, customUserParameters[t]);
                }
                // Rows are added in sheet order, and the linking pass below walks them in this
                // order.
                result.rows.add(importRow);

                // Each comma-separated name is trimmed and looked up by name. An unknown name
                // creates a Category with the next id, stored in both categoriesByName and
                // categories. Every name, new or existing, adds one link to this row. For example,
                // "A, B" with A already known creates only B and adds two links.
                if(null != categoryName && categoryName.length() > 0){
                    int currentIndex = categoryName.indexOf(',');
                    if(currentIndex > 0){  //Comma exists
                        String tempCategoryName = "";
                        int previousIndex = 0;
                        while(currentIndex >= 0){
                            tempCategoryName = categoryName.substring(previousIndex, currentIndex);
                            tempCategoryName = tempCategoryName.trim();
                            boolean categoryExists = result.categoriesByName.containsKey(tempCategoryName);
                            Category category = null;
                            if(b)break;
                            if(!categoryExists){
                                category = new Category(categoryID++, tempCategoryName);
                                result.categoriesByName.put(tempCategoryName, category); //New category creation
                                result.categories.add(category);
                                if(b)category = result.categoriesByName.get(tempCategoryName);
                            }else{
                                category = result.categoriesByName.get(tempCategoryName);
                            }
                            RowCategoryLink rowCategoryLink = new RowCategoryLink(importRow, category);
                            result.categoryLinks.add(rowCategoryLink); //Adding new link between category and Row
                            previousIndex = currentIndex + 1;
                            currentIndex = categoryName.indexOf(',', previousIndex);
                        }
                        //At the end Get remaining category name and its done
                        tempCategoryName = categoryName.substring(previousIndex);
                        // The text after the last comma is handled the same way as each earlier
                        // piece.
                        tempCategoryName = tempCategoryName.trim();
                        boolean categoryExists = result.categoriesByName.containsKey(tempCategoryName);
                        Category category = null;
                        if(!categoryExists){
                            category = new Category(categoryID++, tempCategoryName);
                            result.categoriesByName.put(tempCategoryName, category); //New category creation
                            result.categories.add(category);
                            if(b)category = result.categoriesByName.get(tempCategoryName);
                        }else{
                            category = result.categoriesByName.get(tempCategoryName);
                        }
                        RowCategoryLink rowCategoryLink = new RowCategoryLink(importRow, category);
                        result.categoryLinks.add(rowCategoryLink); //Adding new link between category and Row
                    }//If comma exists
                    else{
                        categoryName = categoryName.trim();
                        // A name that trims to nothing creates no category and no link.
                        if(categoryName.length() > 0){
                            boolean categoryExists = result.categoriesByName.containsKey(categoryName);
                            Category category = null;
                            if(!categoryExists){
                                category = new Category(categoryID++, categoryName.trim());
                                // The trimmed name is the map key, so names that differ only in
                                // outer spaces share one category.
                                result.categoriesByName.put(categoryName, category); //New category creation
                                result.categories.add(category);
                                if(b)category = result.categoriesByName.get(categoryName);
                            }else{
                                category = result.categoriesByName.get(categoryName);
                            }
                            RowCategoryLink rowCategoryLink = new RowCategoryLink(importRow, category);
                            result.categoryLinks.add(rowCategoryLink); //Adding new link between category and Row
                        }
                    }
                }
            }
            // Only rows that reached this point, including the header row, advance the index.
            sheetRowIndex++;
            if(b)break;
        } //end row loop

        // Compares each row against every registered id, which costs rows times ids. For ids "2",
        // "2.1", "2.2" and "2.1.1", row "2" gets children 2.1 and 2.2, and row "2.1" gets 2.1.1.
        // Children are added in ascending key order.
        Iterator importRowIterator = result.rows.iterator();
        while (importRowIterator.hasNext()) {
            ImportRow row = (ImportRow) importRowIterator.next();
            Set<String> keys = categoryRowsMap.keySet();
            Iterator<String> keysIterator = keys.iterator();
            boolean isSameParent = false;
            while(keysIterator.hasNext()){
                String key = keysIterator.next();
                isSameParent = isSameParentPackage(row.id, key);
                if(b)break;
                if(isSameParent){
                    ImportRow matchedCategoryRow = categoryRowsMap.get(key);
                    row.addChild(matchedCategoryRow);
                }
            }
        }
        // Flips the static flag that the next parse and isRowEmpty read, but only when
        // ImportRow.branchToggle is set.
        if(ImportRow.branchToggle)CellIdList.branchFlag = !b;
        return result;
    }

    /**
     * Header labels and message pieces used by index throughout parse; filled once when the class
     * loads.
     */
    private static final String[] strings;
    static{
        // Each entry is decoded in place order, so an index used in parse refers to the same
        // position here.
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for(int t = 0; t < encoded.length; t++){
            decoded[t] = decode(encoded[t]);
        }
        strings = decoded;
    }

    // XORs each character with a five-value rotating key
    private static String decode(String value){
        char[] chars = value.toCharArray();
        int index = 0;
        do{
            int key;
            // The key repeats every five characters; for example, index 7 gives 7 % 5 = 2 and so
            // key 120. Because XOR undoes itself, applying the same key sequence twice restores
            // the input.
            switch(index % 5){
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }while(index < chars.length);
        // Interning returns the pooled instance, so equal decoded strings share one object; parse
        // still compares them with equals.
        return new String(chars).intern();
    }
}
