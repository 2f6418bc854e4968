/*
 * Turns the first sheet of an Excel .xls workbook, read with Apache POI's HSSF classes, into an
 * ImportResult. The header row maps each column to a numeric field type, either from a fixed set
 * of captions or as one of up to 30 extra columns. Each later non-empty row becomes an ImportRow,
 * and its comma-separated tag cell adds shared ImportAttribute entries and AttributeLink records.
 * After all rows are read, each row is linked as parent to the rows whose keys extend its own key
 * by one dot-separated segment. The result field is shared by the helpers and is set only by
 * readWorkbook, so the helpers work only during that call.
 */
package com.brabeza;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class SpreadsheetReader {
    /**
     * Set to a fresh ImportResult at the start of each readWorkbook call. columnTypeOf and
     * isEmptyRow read its column map, so they depend on readWorkbook having filled in the header
     * first.
     */
    private ImportResult result;
    /**
     * Number of header captions given extra-column slots so far. It picks the next slot (type 13
     * plus this count) and limits how many extra values each row copies. readWorkbook never sets
     * it back to zero.
     */
    int extraColumnCount = 0;
    /**
     * Table of captions, messages, a property name and regex patterns. Entries are known only by
     * index and by where the code below uses them.
     */
    private final static String[] strings;
    static {
        // each entry is stored XOR-ed with a repeating five-value sequence
        String[] enc = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        String[] strs = new String[30];
        for (int pos = 0; pos < strs.length; pos++) {
            char[] arr = enc[pos].toCharArray();
            for (int i = 0; i < arr.length; i++) {
                int mask;
                // The mask depends only on the character position modulo 5. For example, character
                // 7 uses 7 % 5 = 2 and so mask 61. Since XOR undoes itself, applying the same mask
                // again gives back the stored value.
                switch (i % 5) {
                    case 0: mask = 62; break;
                    case 1: mask = 122; break;
                    case 2: mask = 61; break;
                    case 3: mask = 63; break;
                    default: mask = 87; break;
                }
                arr[i] = (char) (arr[i] ^ mask);
            }
            // Interning lets each table entry share the JVM's canonical instance of an equal
            // string.
            strs[pos] = new String(arr).intern();
        }
        strings = strs;
    }
    /**
     * A cell that reads as text is true only if its lower-cased text equals table entry 29. Text
     * that doesn't match returns false straight away, without trying the numeric read.
     */
    private boolean isTruthyCell(HSSFCell cell) {
        try {
            return cell.getRichStringCellValue().getString().toLowerCase().equals(strings[29]);
        } catch (Exception e) {
        }
        // Reached only when the text read threw, as POI does for a numeric cell or for a null
        // cell. A numeric value of 2 gives true, while 0 or a negative value gives false.
        try {
            return (cell.getNumericCellValue() > 0);
        } catch (Exception e) {
        }
        return false;
        
    }
    /**
     * Looks up the type the header gave a column. It returns -1 for a column with no recognised or
     * extra caption, which the row loop treats as "ignore this column".
     */
    private int columnTypeOf(int cellNum) {
        final Integer i = result.columnTypes.get(new Integer(cellNum));
        return null == i ? -1 : i.intValue();
    }
    /**
     * A row counts as empty when the text in its columns of types 0, 1, 3, 4 and 6 adds up to
     * nothing but whitespace. Columns of other types don't count, even if they hold data.
     */
    private boolean isEmptyRow(HSSFRow row) {
        final int columnCount = row.getPhysicalNumberOfCells();
        StringBuffer accumulator = new StringBuffer();
        // The loop runs from column 0 up to the count of physically present cells, not up to the
        // last column index. With cells only in columns 0 and 5 the count is 2, so it looks at
        // columns 0 and 1.
        for (short loop = 0; loop < columnCount; loop++) {
            HSSFCell cell = row.getCell(loop);
           switch (columnTypeOf(loop)) {
                case 0:
                case 1:
                case 3:
                case 4:
                case 6:
                // A null cell or a non-text cell throws here, and the exception is swallowed, so
                // that column adds nothing to the text.
                try {
                    accumulator.append(cell.getRichStringCellValue().getString());
                } catch (Exception e) {
                }
                break;
            }
        }
        return 0 >= accumulator.toString().trim().length();
    }
    /**
     * Returns the cell's text if it has any. Otherwise it returns the number cast to long, which
     * drops the fraction (3.7 becomes "3"). If neither read works, for example on a null cell, it
     * returns an empty string.
     */
    private String cellToString(HSSFCell cell) {
        String result = "";
        try {
            result = cell.getRichStringCellValue().getString();
        } catch (Exception e) {
            try {
                result = Long.toString((long)cell.getNumericCellValue());
            } catch (Exception e1) {
                result = "";
            }
        }
        return result;
    }
    /**
     * True when keyName with its last '.' segment removed equals packageName. With packageName
     * "4", key "4.1" matches but "4.1.2" does not, because its prefix is "4.1".
     */
    private boolean isInPackage(String packageName, String keyName) {
        try {
            // A key with no '.' makes lastIndexOf return -1, so substring throws and the catch
            // returns false. A null packageName ends in the same false result.
            return packageName.equals(keyName.substring(0, keyName.lastIndexOf('.')));
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Opens the file, reads the header and then the data rows one at a time, and finally links
     * parent and child rows. Any failure to open or parse the workbook becomes an ImportException
     * carrying table entry 19. A bad cell in a data row aborts the whole import with a message
     * that names the row.
     */
    public ImportResult readWorkbook(String importFilePath) throws ImportException { 
        // The global IdSet.flowState is captured before the import. At the end it is written as
        // this value plus one, so any change made to it during the call is replaced.
        int flowState = IdSet.flowState;
        HSSFWorkbook workbook;
        result = new ImportResult();
        try {
            // The canonical path has ".." and links resolved, so checkPath sees the real path
            // segments before the file is opened.
            checkPath(new File(importFilePath).getCanonicalPath());
            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(new File(importFilePath).getCanonicalPath()));
            workbook = new HSSFWorkbook(fs);
        } catch (Exception e) {
            throw new ImportException(e, strings[19]);
        }
        // Only the first sheet is read; any other sheets are ignored.
        HSSFSheet sheet = workbook.getSheetAt(0);
        final Iterator rowIterator = sheet.rowIterator();
        // row_id counts the header and every kept row. Empty and skipped rows do not advance it,
        // so it drives the default key, the default rank and the row number in error messages.
        int row_id = 0, attribute_id = 1;
        // Maps each non-empty row key to its record, with keys in sorted string order. A repeated
        // key keeps only the later row here, although both rows stay in result.rows.
        TreeMap keyRecordSet = new TreeMap();
        while (rowIterator.hasNext()) {
        boolean skipRow = false;
        Date flagD = null, flagE = null;
        HSSFRow row = (HSSFRow)rowIterator.next();
        // One slot for each possible extra column, 13 through 42.
        String[] extra_strings = new String[30];
        if (row_id == 0) {
            // header row: map each column to the field type named by its caption
            for (int i = 0; i < row.getLastCellNum(); i++) {
                HSSFCell cell = row.getCell((short)i);
                if (null != cell) {
                    final String v = cell.getRichStringCellValue().getString();
                    // The checks run in order and the first matching caption decides the type. A
                    // caption that matches none of them once all extra slots are taken leaves the
                    // column unmapped (-1).
                    if (v.equals(strings[23])) {
                        result.columnTypes.put(i, 4);
                    } else if (v.equals(strings[6])) {
                        result.columnTypes.put(i, 3);
                    } else if (v.equals(strings[20])) {
                        result.columnTypes.put(i, 1);
                    } else if (v.equals(strings[9])) {
                        result.columnTypes.put(i, 0);
                    } else if (v.equals(strings[24])) {
                        result.columnTypes.put(i, 2);
                    } else if (v.equals(strings[10])) {
                        result.columnTypes.put(i, 5);
                    } else if (v.equals(strings[12])) {
                        result.columnTypes.put(i, 6);
                    } else if (v.equals(strings[4])) {
                        result.columnTypes.put(i, 7);
                    } else if (v.equals(strings[22])) {
                        result.columnTypes.put(i, 8);
                    } else if (v.equals(strings[18])) {
                        result.columnTypes.put(i, 9);
                    } else if (v.equals(strings[14])) {
                        result.columnTypes.put(i, 10);
                    } else if (v.equals(strings[15])) {
                        result.columnTypes.put(i, 11);
                    } else if (v.equals(strings[8])) {
                        result.columnTypes.put(i, 12);
                    } else if (v.equals(strings[0])) {
                        result.columnTypes.put(i, 43);
                    } else if (v.equals(strings[21])) {
                        result.columnTypes.put(i, 44);
                    } else if (extraColumnCount < result.extraNames.length) {
                        // any other caption becomes an extra column (types 13 and up)
                        result.columnTypes.put(i, 13 + extraColumnCount);
                        // The caption is stored at the same index the row values use later, which
                        // is the column type minus 13.
                        result.extraNames[extraColumnCount] = v;
                        extraColumnCount++;
                    }
                }
            }
            row_id++;
            continue;
        }
        boolean flagA=false, flagB=false, flagC=false;
        // Every row starts from the default extra values. This needs ImportResult.defaultNames to
        // have at least 30 entries, or arraycopy throws.
        System.arraycopy(ImportResult.defaultNames, 0, extra_strings, 0, extra_strings.length);
        String row_key = Integer.toString(row_id);
        String label=null, group=null, name=null, series_str=null, extra_tag=null;
        // These defaults hold when a row has no cell for the field: sequence 1, price 0, and rank
        // equal to the row's position among kept rows.
        int sequence_no = 1, price = 0, rank = row_id;
        double start_flagD_number = 0;
        IdSet numbers = null;
        // Empty rows are dropped before any field is read, so they never cause a type error.
        if (isEmptyRow(row)) {
            continue;
        }
        for (short j = 0; j < row.getLastCellNum(); j++) {
            final HSSFCell cell = row.getCell(j);
            final int col_type = columnTypeOf(j);
            // A missing cell or an unmapped column leaves the field at its default.
            if (-1 != col_type && null != cell) {
                switch (col_type) {
                    case 8:
                        try {
                            row_key = cell.getRichStringCellValue().getString();
                        } catch (Exception e) {
                            try {
                                // A numeric key goes through Double.toString, so 12 becomes
                                // "12.0". When the result ends with table entry 13, everything
                                // from the last '.' on is removed.
                                row_key = Double.toString(cell.getNumericCellValue());
                                if (row_key.endsWith(strings[13])) {
                                    row_key = row_key.substring(0, row_key.lastIndexOf('.'));
                                }
                            } catch (Exception e1) {
                                throw new ImportException(e, strings[1] + Integer.toString(row_id + 1) + strings[3]);
                            }
                        } 
                        break;
                    case 1:
                        try {
                            // Date columns must hold something POI can read as a date. Otherwise
                            // the import stops, with the row number set between two table entries.
                            flagD = cell.getDateCellValue();
                        } catch (Exception e) {
                            throw new ImportException(e, strings[11] + Integer.toString(row_id + 1) + strings[3]);
                        }
                        break;
                    case 3:
                        try {
                            flagE = cell.getDateCellValue();
                        } catch (Exception e) {
                            throw new ImportException(e, strings[7] + Integer.toString(row_id + 1) + strings[3]);
                        }
                        break;
                    case 6:
                        try {
                            // The price is stored in hundredths, cut toward zero by the int cast.
                            // For example, 12.5 gives 1250.
                            price= (int)(cell.getNumericCellValue() * 100);
                        } catch (Exception e) {
                            throw new ImportException(e, strings[5] + Integer.toString(row_id + 1) + strings[3]);
                        }
                        break;
                    case 7:
                        try {
                            sequence_no = (int)cell.getNumericCellValue();
                        } catch (Exception e) {
                            throw new ImportException(e, strings[2] + Integer.toString(row_id + 1) + strings[3]);
                        }
                        break;
                    case 10:
                        // Types 10, 43 and 44 all go through isTruthyCell. A cell that can't be
                        // read just gives false, so these columns never abort the import.
                        flagA = isTruthyCell(cell); 
                        break;
                    case 43:
                        flagB = isTruthyCell(cell); 
                        break;
                    case 44:
                        flagC = isTruthyCell(cell); 
                        break;
                    case 9:
                        // series_str starts as empty, so if both reads fail, the emptiness check
                        // below sets numbers to null.
                        series_str = "";
                        try {
                            series_str = cell.getRichStringCellValue().getString();
                        } catch (Exception e) {
                            try {
                                series_str = Double.toString(cell.getNumericCellValue());
                                if (series_str.endsWith(strings[13])) {
                                    // For a numeric cell, the last two characters are cut instead
                                    // of cutting at the '.', with the same table-suffix test as
                                    // for the key.
                                    series_str = series_str.substring(0, series_str.length() - 2);
                                }
                            } catch (Exception e1) {
                            }
                        }
                        // The text is split on commas and each trimmed piece must be an integer.
                        // For example, "3, 5,8" gives the items 3, 5 and 8. An empty piece, as in
                        // "1,,2", fails parseInt and aborts the import.
                        if (series_str != null && series_str.trim().length() > 0 && !series_str.equals("")) {
                            numbers = new IdSet();
                            int l = 0;
                            int n = series_str.indexOf(',');
                            int p = 0;
                            while (n >= 0) {
                                String sub = series_str.substring(l, n).trim();
                                try {
                                    p= Integer.parseInt(sub);
                                } catch (NumberFormatException nfe) {
                                    throw new ImportException(nfe, strings[17] + Integer.toString(row_id + 1) + strings[3]);
                                }
                                numbers.add(new IdItem(p));
                                l = n + 1;
                                n = series_str.indexOf(',', l);
                            }
                            // The text after the last comma, or the whole text when there is no
                            // comma, is parsed here.
                            String sub = series_str.substring(l).trim();
                            try {
                                p= Integer.parseInt(sub);
                            } catch (NumberFormatException nfe) {
                                throw new ImportException(nfe, strings[17] + Integer.toString(row_id + 1) + strings[3]);
                            }
                            numbers.add(new IdItem(p));
                        } else {
                            numbers = null;
                        }
                        break;
                    case 5:
                        try {
                            name = cell.getRichStringCellValue().getString();
                        } catch (Exception e) {
                            name = null;
                        }
                        break;
                    case 4:
                        try {
                            label = cell.getRichStringCellValue().getString();
                        } catch (Exception e) {
                            label = "";
                        }
                        break;
                    case 11:
                        try {
                            // A rank cell that isn't numeric does not raise an error. Instead it
                            // marks the whole row to be dropped.
                            rank = (int)cell.getNumericCellValue();
                        } catch (Exception e) {
                            skipRow = true;
                        }
                        break;
                    case 0:
                        try {
                            // An unreadable start number falls back to 0. That also forces flagB
                            // to true later on.
                            start_flagD_number = cell.getNumericCellValue();
                        } catch (Exception e) {
                            start_flagD_number = 0;
                        }
                        break;
                    case 12:
                        try {
                            group = cell.getRichStringCellValue().getString();
                        } catch (Exception e) {
                            try {
                                // A numeric group keeps Double.toString's form, so 5 becomes
                                // "5.0". Unlike the key, nothing is cut from it.
                                group = Double.toString(cell.getNumericCellValue());
                            } catch (Exception e1) {
                                throw new ImportException(e, strings[16] + Integer.toString(row_id + 1) + strings[3]);
                            }
                        }
                        break;
                    case 2:
                        try {
                            extra_tag = cell.getRichStringCellValue().getString();
                        } catch (Exception e) {
                            extra_tag = "";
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
                        // The extra type minus 13 gives a slot from 0 to 29, matching the
                        // extraNames index chosen in the header loop.
                        extra_strings[col_type - 13] = cellToString(cell);
                        break;
                }
                // Once the rank marks the row as skipped, the remaining cells are not read.
                if (skipRow) break;
            }
        }
        // a row whose rank cell is not numeric is dropped without advancing the row counter
        if (skipRow) {
            continue;
        }

        // The record is built only after every cell has been read, so a row that throws never
        // reaches result.rows or keyRecordSet.
        ImportRow record = new ImportRow(row_id, row_key, label, flagE, flagD, start_flagD_number, name, price);
        // An empty text key leaves the row out of parent/child linking, but it is still added to
        // the rows.
        if (null != row_key && row_key.length() > 0) {
            keyRecordSet.put(row_key, record);
        }
        record.setSequenceNumber(Integer.valueOf(sequence_no));
        if (numbers != null) {
            record.setNumbers(numbers);
        }
        record.setFlagA(Boolean.valueOf(flagA));
        record.setFlagB(Boolean.valueOf(flagB));
        // A start number of 0, whether read, defaulted or missing, overrides the flagB column with
        // true.
        record.setFlagB(start_flagD_number == 0.0 ? Boolean.TRUE : record.getFlagB());
        record.setFlagC(Boolean.valueOf(flagC));
        record.setRank(Integer.valueOf(rank));
        if (group != null) {
            record.setGroup(group);
        }
        // Only slots that have a header caption are copied. Later slots keep their defaults and
        // are not set on the record.
        for (int k = 0; k < extraColumnCount; k++) {
            record.setExtraValue(k, extra_strings[k]);
        }
        result.rows.add(record);

        // comma separated attribute names; each distinct name gets its own id
        if (extra_tag != null && extra_tag.length() > 0) {
            // A single attribute id counter runs across the whole workbook, starting at 1. A name
            // seen before reuses its attribute and only adds another link.
            int n = extra_tag.indexOf(',');
            // This branch also handles a tag whose first character is a comma. For example, ",a"
            // does not split and becomes one attribute named ",a".
            if (n <= 0) {
                extra_tag = extra_tag.trim();
                if (extra_tag.length() > 0) {
                    ImportAttribute attribute;
                    if (!result.attributesByName.containsKey(extra_tag)) {
                        attribute = new ImportAttribute(attribute_id++, extra_tag.trim());
                        result.attributesByName.put(extra_tag, attribute);
                        result.attributes.add(attribute);
                    } else {
                        attribute = result.attributesByName.get(extra_tag);
                    }
                    result.attributeLinks.add(new AttributeLink(record, attribute));
                }
            } else {
                int l = 0;
                String part;
                while (n >= 0) {
                    // Each part is trimmed before the lookup. Unlike the single-name branch, a
                    // part that is blank after trimming is still used as a name.
                    part = extra_tag.substring(l, n).trim();
                    ImportAttribute attribute;
                    if (!result.attributesByName.containsKey(part)) {
                        attribute = new ImportAttribute(attribute_id++, part);
                        result.attributesByName.put(part, attribute);
                        result.attributes.add(attribute);
                    } else {
                        attribute = result.attributesByName.get(part);
                    }
                    result.attributeLinks.add(new AttributeLink(record, attribute));
                    l = n + 1;
                    n = extra_tag.indexOf(',', l);
                }
                // The text after the last comma forms the final name.
                part = extra_tag.substring(l).trim();
                ImportAttribute attribute;
                if (!result.attributesByName.containsKey(part)) {
                    attribute = new ImportAttribute(attribute_id++, part);
                    result.attributesByName.put(part, attribute);
                    result.attributes.add(attribute);
                } else {
                    attribute = result.attributesByName.get(part);
                }
                result.attributeLinks.add(new AttributeLink(record, attribute));
            }
        }

        // Advanced only here and in the header branch, after a row has been kept.
        row_id++;
        }

        // link each row to the rows whose key, up to its last '.', equals this row's key
        for (Iterator it = result.rows.iterator(); it.hasNext();) {
            ImportRow record = (ImportRow) it.next();
            // Every key is tested against every row, so the cost grows with rows times keys.
            // Children are added in TreeMap order, which is string order, so "1.10" comes before
            // "1.2".
            for (String key : (Set<String>) keyRecordSet.keySet()) {
                if (isInPackage(record.key, key)) {
                    // The child is whichever record the map holds for that key, which is the last
                    // row seen with it. A row keyed "1" gets "1.1" and "1.2", but not "1.1.1".
                    record.addChild((ImportRow) keyRecordSet.get(key));
                }
            }
        }
        ImportResult imported = result;
        // The global counter moves forward only when this ImportRow switch is set, and only once
        // per successful import.
        if (ImportRow.flowSwitch) {
            IdSet.flowState = flowState + 1;
        }
        return imported;
    }

    /**
     * Splits the path into segments and rejects it with an IOException carrying table entry 27 if
     * either of two table patterns is found anywhere in any segment. The patterns are compiled
     * again on each call.
     */
    public static void checkPath(String path) throws IOException {
        final String SUSPICIOUS = strings[25];
        final String ALSO_SUSPICIOUS = strings[26];
        final Pattern SUSPICIOUS_P = Pattern.compile(SUSPICIOUS);
        final Pattern ALSO_SUSPICIOUS_P = Pattern.compile(ALSO_SUSPICIOUS);

        // The separator comes from the system property named by table entry 28. Pattern.quote
        // makes split treat it as literal text rather than as a regex.
        final String[] parts = path.split(Pattern.quote(System.getProperty(strings[28])));

        for (String part : parts) {
            Matcher m = SUSPICIOUS_P.matcher(part);
            Matcher f = ALSO_SUSPICIOUS_P.matcher(part);
            if (m.find() || f.find()) {
                throw new IOException(strings[27]);
            }
        }
    }


}
