/*
 * Reads the first sheet of a binary Excel workbook through Apache POI's HSSF classes and turns it
 * into a SheetModel of records, tags, record-tag links and custom column values. parseWorkbook
 * reads the first row as headers, giving each column a numeric type code in result.columnTypes. It
 * then reads every later row cell by cell according to that code, building one Record per kept
 * row. After all rows are read, it links each record to the records whose id extends its own by
 * one dotted segment. The helper methods read the shared result field, so they are only meaningful
 * after parseWorkbook has set it.
 */
package com.brabeza;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ExcelParser
{
    /**
     * Built once in the static block and used by index: some entries are compared with header
     * text, some become parts of ImportException messages, and one is used as a suffix test.
     */
    private static final String[] constants;
    static
    {
        String[] values = new String[26];
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        for (int cursor = 0; cursor < encoded.length; cursor++) {
            char[] chars = encoded[cursor].toCharArray();
            int length = chars.length;
            int i = 0;
            // Each character is XOR-ed with a rolling five-value key; the first one is always processed.
            do {
                char key;
                // The key depends only on the character position modulo five, so it repeats every
                // five characters; for example position 7 gives 7 % 5 = 2 and uses 'k'.
                switch (i % 5) {
                    case 0:
                        key = '\001';
                        break;
                    case 1:
                        key = '\037';
                        break;
                    case 2:
                        key = 'k';
                        break;
                    case 3:
                        key = '\177';
                        break;
                    default:
                        key = 'e';
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            } while (++i < length);
            // Each decoded entry lands at the same index as its encoded source, so the indexes
            // used elsewhere stay fixed.
            values[cursor] = new String(chars).intern();
        }
        // The field is assigned only after every entry has been built.
        constants = values;
    }

    /**
     * Replaced with a new SheetModel at the start of each parseWorkbook call; getColumnType and
     * isRowEmpty read its columnTypes, so they depend on that call having run first.
     */
    private SheetModel result;
    /**
     * Number of unrecognised headers given custom slots so far; it also bounds how many custom
     * values are copied into each record. It starts at zero when the parser is constructed, and
     * parseWorkbook increments it without resetting it.
     */
    int headerCount = 0;

    /**
     * Reads the cell as text first and returns true only when the lower-cased text equals
     * constants[25]. If reading text throws, it reads the cell as a number and returns true for
     * any value above zero: 1.0 gives true, while 0 and -2 give false. If both reads throw, the
     * result is false.
     */
    private boolean isFlagCell (HSSFCell cell) {
        try {
            String value = cell.getRichStringCellValue().getString();
            return value.toLowerCase().equals(constants[25]);
        } catch (Exception e) {
            try {
                double value = cell.getNumericCellValue();
                return value > 0.0;
            } catch (Exception inner) {
                return false;
            }
        }
    }

    /**
     * Returns the type code assigned to the column by the header row, or -1 when the column got
     * none; parseWorkbook skips cells in columns with -1.
     */
    private int getColumnType (int column) {
        Integer type = this.result.columnTypes.get(new Integer(column));
        return type == null?-1:type.intValue();
    }

    /**
     * Treats a row as empty when the trimmed, concatenated text of its cells in columns typed 0,
     * 1, 3, 4 or 6 is blank. Cells in other columns are never looked at. A cell whose text cannot
     * be read, including a missing cell that throws inside the try, adds nothing.
     */
    private boolean isRowEmpty (HSSFRow row) {
        int mode = IdList.mode;
        int cellCount = row.getPhysicalNumberOfCells();
        StringBuffer buffer = new StringBuffer();
        short index = 0;

        // Column indexes run from 0 up to the row's physical cell count minus one. When
        // IdList.mode is non-zero, the loop stops after the first index.
        while (index < cellCount) {
            HSSFCell cell = row.getCell(index);
            switch (this.getColumnType(index)) {
                case 0:
                    try {
                        String text = cell.getRichStringCellValue().getString();
                        buffer.append(text);
                    } catch (Exception e) {
                        ;
                    }
                    break;
                case 1:
                    try {
                        String text = cell.getRichStringCellValue().getString();
                        buffer.append(text);
                    } catch (Exception e) {
                        ;
                    }
                    break;
                case 3:
                    try {
                        String text = cell.getRichStringCellValue().getString();
                        buffer.append(text);
                    } catch (Exception e) {
                        ;
                    }
                    break;
                case 4:
                    try {
                        String text = cell.getRichStringCellValue().getString();
                        buffer.append(text);
                    } catch (Exception e) {
                        ;
                    }
                    break;
                case 6:
                    try {
                        String text = cell.getRichStringCellValue().getString();
                        buffer.append(text);
                    } catch (Exception e) {
                        ;
                    }
                    break;
                default:
                    break;
            }

            ++index;
            if (mode != 0) {
                break;
            }
        }

        // Trimming means a row whose only text is whitespace also counts as empty.
        String content = buffer.toString().trim();
        return content.length() <= 0;
    }

    /**
     * Returns the cell text, or failing that the numeric value cast to long, which truncates
     * toward zero: 12.9 becomes "12" and -3.7 becomes "-3". It returns an empty string when
     * neither read works. Custom columns are filled through this method.
     */
    private String getCellText (HSSFCell cell) {
        String text;
        try {
            HSSFRichTextString richText = cell.getRichStringCellValue();
            text = richText.getString();
        } catch (Exception e) {
            try {
                double number = cell.getNumericCellValue();
                text = Long.toString((long)number);
            } catch (Exception inner) {
                text = "";
            }
        }

        return text;
    }

    /**
     * True when childId with its last '.' segment removed equals parentId; for example "1.2.3"
     * loses ".3" and matches parent "1.2". An id with no '.' makes lastIndexOf return -1, so
     * substring throws, and a null childId also throws; both are caught and give false.
     */
    private boolean matchesParentPath (String parentId, String childId) {
        try {
            int lastDot = childId.lastIndexOf(46);
            String prefix = childId.substring(0, lastDot);
            return parentId.equals(prefix);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the file at path and reads only sheet 0. Row 0 fills columnTypes and custom headers,
     * and each later non-empty row becomes a Record plus its tags. Records are then linked to
     * their dotted-id children, and the same SheetModel kept in result is returned. Any
     * IOException while opening is wrapped in an ImportException with constants[17]; unreadable
     * date, percent, quantity, id, link or code cells also abort with an ImportException naming
     * the row.
     */
    public SheetModel parseWorkbook (String path) throws ImportException {
        int mode = IdList.mode;
        this.result = new SheetModel();
        HSSFWorkbook workbook;

        try {
            POIFSFileSystem fileSystem = new POIFSFileSystem(new FileInputStream(path));
            workbook = new HSSFWorkbook(fileSystem);
        } catch (IOException e) {
            throw new ImportException(e, constants[17]);
        }

        HSSFSheet sheet = workbook.getSheetAt(0);
        // Tag ids start at 1 and are handed out in the order tag names are first met anywhere in
        // the sheet.
        int tagId = 1;
        // Advanced only for the header row and for rows that become records, since empty and
        // skipped rows continue before the increment. It therefore serves as the default id and
        // sequence, and as rowIndex + 1 in error messages.
        int rowIndex = 0;
        // Maps id strings to records for the child-linking pass. A later row with the same id
        // replaces an earlier one, and keys iterate in string order.
        TreeMap recordsById = new TreeMap();
        Iterator rowIterator = sheet.rowIterator();

        while (rowIterator.hasNext()) {
            HSSFRow row = (HSSFRow)rowIterator.next();
            // Per-row defaults that a value keeps when its column is absent or its cell is null;
            // quantity starts at 1 and amount at 0.0.
            String name = null;
            Date firstDate = null;
            Date secondDate = null;
            double amount = 0.0;
            String tagList = null;
            String text = null;
            int percent = 0;
            int quantity = 1;
            String code = null;
            boolean marked = false;
            boolean flagged = false;
            IdList links = null;
            boolean skipRow = false;

            // The first row holds the column headers
            if (rowIndex == 0) {
                int column = 0;

                // A null header cell leaves its column untyped, so that column is ignored in every
                // data row.
                while (column < row.getLastCellNum()) {
                    HSSFCell cell = row.getCell((short)column);
                    if (mode != 0) {
                        break;
                    }

                    if (cell != null) {
                        // This read is outside any try, so a header cell whose text cannot be read
                        // ends the whole parse with POI's exception rather than an
                        // ImportException.
                        HSSFRichTextString richText = cell.getRichStringCellValue();
                        String header = richText.getString();
                        // Fixed headers map to fixed codes: constants[5] gives 4 (name), [4] gives
                        // 3 (first date), [1] gives 1 (second date), [16] gives 0 (amount), [10]
                        // gives 2 (tags), [0] gives 5 (text), [19] gives 6 (percent), [18] gives 7
                        // (quantity), [15] gives 8 (id), [2] gives 9 (links), [23] gives 10
                        // (checked), [13] gives 11 (sequence), [12] gives 12 (code), [20] gives 43
                        // (marked) and [11] gives 44 (flagged).
                        if (header.equals(constants[5])) {
                            this.result.columnTypes.put(column, 4);
                            // With mode zero, a match moves to the next column and skips the rest
                            // of the chain, so the first matching header wins and a recognised
                            // header never becomes a custom column.
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[4])) {
                            this.result.columnTypes.put(column, 3);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[1])) {
                            this.result.columnTypes.put(column, 1);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[16])) {
                            this.result.columnTypes.put(column, 0);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[10])) {
                            this.result.columnTypes.put(column, 2);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[0])) {
                            this.result.columnTypes.put(column, 5);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[19])) {
                            this.result.columnTypes.put(column, 6);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[18])) {
                            this.result.columnTypes.put(column, 7);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[15])) {
                            this.result.columnTypes.put(column, 8);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[2])) {
                            this.result.columnTypes.put(column, 9);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[23])) {
                            this.result.columnTypes.put(column, 10);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[13])) {
                            this.result.columnTypes.put(column, 11);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[12])) {
                            this.result.columnTypes.put(column, 12);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[20])) {
                            this.result.columnTypes.put(column, 43);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        if (header.equals(constants[11])) {
                            this.result.columnTypes.put(column, 44);
                            if (mode == 0) {
                                ++column;
                                if (mode == 0) {
                                    continue;
                                }
                                break;
                            }
                        }

                        // Unrecognised headers become custom columns with type codes from 13 upwards
                        if (this.headerCount < this.result.customHeaders.length) {
                            // The first custom column gets code 13, the next 14, and so on. The
                            // data switch handles codes 13 to 42, which covers the 30 slots of
                            // customValues. Once customHeaders is full, further unknown headers
                            // leave their column untyped.
                            this.result.columnTypes.put(column, 13 + this.headerCount);
                            this.result.customHeaders[this.headerCount] = header;
                            ++this.headerCount;
                        }
                    }

                    ++column;
                    if (mode != 0) {
                        break;
                    }
                }

                // The header row yields no record; rowIndex becomes 1 for the first data row.
                if (mode == 0) {
                    ++rowIndex;
                    continue;
                }
            }

            // A fresh copy for each row, so values written for one row never reach another row or
            // SheetModel.defaultCustomValues. The copy reads 30 entries, so the defaults array
            // must hold at least that many.
            String[] customValues = new String[30];
            System.arraycopy(SheetModel.defaultCustomValues, 0, customValues, 0, customValues.length);
            // Without an id column, the id is the row counter as text, such as "3" for the third
            // kept data row.
            String id = Integer.toString(rowIndex);
            boolean checked = false;
            int sequence = rowIndex;
            // Empty rows produce no record and do not advance rowIndex.
            if (this.isRowEmpty(row) && mode == 0) {
                continue;
            }

            short column = 0;

            while (column < row.getLastCellNum()) {
                HSSFCell cell = row.getCell(column);
                int columnType = this.getColumnType(column);

                if (columnType != -1 && cell != null) {
                    // skipRow becomes true only through a sequence cell that is not numeric, and
                    // that ends the cell loop at once.
                    skipRow = false;
                    switch (columnType) {
                        case 0:
                            try {
                                // A non-numeric amount falls back to 0.0, which later forces the
                                // record's marked flag to true.
                                amount = cell.getNumericCellValue();
                            } catch (Exception e) {
                                amount = 0.0;
                            }
                            break;
                        case 1:
                            try {
                                // Unlike the text columns, an unreadable date aborts the whole
                                // import, and the message reports row rowIndex + 1.
                                secondDate = cell.getDateCellValue();
                            } catch (Exception e) {
                                throw new ImportException(e, constants[22] + Integer.toString(rowIndex + 1) + constants[6]);
                            }
                            break;
                        case 2:
                            try {
                                tagList = cell.getRichStringCellValue().getString();
                            } catch (Exception e) {
                                tagList = "";
                            }
                            break;
                        case 3:
                            try {
                                firstDate = cell.getDateCellValue();
                            } catch (Exception e) {
                                throw new ImportException(e, constants[3] + Integer.toString(rowIndex + 1) + constants[6]);
                            }
                            break;
                        case 4:
                            try {
                                HSSFRichTextString richText = cell.getRichStringCellValue();
                                name = richText.getString();
                            } catch (Exception e) {
                                name = "";
                            }
                            break;
                        case 5:
                            try {
                                text = cell.getRichStringCellValue().getString();
                            } catch (Exception e) {
                                text = null;
                            }
                            break;
                        case 6:
                            try {
                                // The cell holds a fraction and is stored as a whole percent,
                                // truncated: 0.5 gives 50 and 0.257 gives 25.
                                percent = (int)(cell.getNumericCellValue() * 100.0);
                            } catch (Exception e) {
                                throw new ImportException(e, constants[7] + Integer.toString(rowIndex + 1) + constants[6]);
                            }
                            break;
                        case 7:
                            try {
                                // Truncated toward zero, so 2.9 gives a quantity of 2.
                                quantity = (int)cell.getNumericCellValue();
                            } catch (Exception e) {
                                throw new ImportException(e, constants[21] + Integer.toString(rowIndex + 1) + constants[6]);
                            }
                            break;
                        case 8:
                            try {
                                HSSFRichTextString richText = cell.getRichStringCellValue();
                                // A text id is used as it is. A numeric id is turned into text
                                // with Double.toString, and when that text ends with
                                // constants[14], everything from the last '.' onward is removed.
                                id = richText.getString();
                            } catch (Exception e) {
                                try {
                                    double number = cell.getNumericCellValue();
                                    id = Double.toString(number);
                                    if (id.endsWith(constants[14])) {
                                        id = id.substring(0, id.lastIndexOf(46));
                                    }
                                } catch (Exception inner) {
                                    // The error wraps the exception from the text read, not the
                                    // one from the numeric read.
                                    throw new ImportException(e, constants[8] + Integer.toString(rowIndex + 1) + constants[6]);
                                }
                            }
                            break;
                        case 9: {
                            // Comma-separated list of numeric ids
                            String idText = "";
                            try {
                                HSSFRichTextString richText = cell.getRichStringCellValue();
                                idText = richText.getString();
                            } catch (Exception e) {
                                try {
                                    double number = cell.getNumericCellValue();
                                    idText = Double.toString(number);
                                    if (idText.endsWith(constants[14])) {
                                        // Here the suffix is removed by cutting the last two
                                        // characters, not by searching for the last '.'.
                                        idText = idText.substring(0, idText.length() - 2);
                                    }
                                } catch (Exception inner) {
                                    ;
                                }
                            }

                            // Blank or whitespace-only text leaves the record with no links.
                            if (idText != null && idText.trim().length() > 0 && !idText.equals("")) {
                                links = new IdList();
                                // Splits on ',' and parses each trimmed part as an int; "3, 5,8"
                                // gives ids 3, 5 and 8. An empty part, as in "3,,5", fails
                                // parseInt and aborts the import.
                                int start = 0;
                                int comma = idText.indexOf(44);

                                while (comma >= 0) {
                                    String part = idText.substring(start, comma).trim();

                                    int value;
                                    try {
                                        value = Integer.parseInt(part);
                                    } catch (NumberFormatException e) {
                                        throw new ImportException(e, constants[9] + Integer.toString(rowIndex + 1) + constants[6]);
                                    }

                                    Id linkId = new Id(value);
                                    links.add(linkId);
                                    start = comma + 1;
                                    comma = idText.indexOf(44, start);
                                }

                                // The text after the last comma, or the whole text when it has no
                                // comma, is parsed the same way.
                                String lastPart = idText.substring(start).trim();

                                int lastValue;
                                try {
                                    lastValue = Integer.parseInt(lastPart);
                                } catch (NumberFormatException e) {
                                    throw new ImportException(e, constants[9] + Integer.toString(rowIndex + 1) + constants[6]);
                                }

                                Id lastId = new Id(lastValue);
                                links.add(lastId);
                            } else {
                                links = null;
                            }
                            break;
                        }
                        case 10:
                            // Uses the shared flag test: text equal to constants[25], or a number
                            // above zero.
                            checked = this.isFlagCell(cell);
                            break;
                        case 11:
                            try {
                                // A sequence cell that is not numeric drops the whole row. No
                                // record is created, and rowIndex is not advanced.
                                sequence = (int)cell.getNumericCellValue();
                            } catch (Exception e) {
                                skipRow = true;
                            }
                            break;
                        case 12:
                            try {
                                // A numeric code is kept exactly as Double.toString gives it, so
                                // 42 becomes "42.0", with no suffix removed.
                                code = cell.getRichStringCellValue().getString();
                            } catch (Exception e) {
                                try {
                                    code = Double.toString(cell.getNumericCellValue());
                                } catch (Exception inner) {
                                    throw new ImportException(e, constants[24] + Integer.toString(rowIndex + 1) + constants[6]);
                                }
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
                            // The slot is the type code minus 13; for example code 15 writes slot
                            // 2.
                            customValues[columnType - 13] = this.getCellText(cell);
                            break;
                        case 43:
                            marked = this.isFlagCell(cell);
                            break;
                        case 44:
                            flagged = this.isFlagCell(cell);
                            break;
                        default:
                            break;
                    }

                    // Stops reading further cells once the row is marked for skipping.
                    if (skipRow && mode == 0) {
                        break;
                    }
                }

                ++column;
            }

            if (skipRow && mode == 0) {
                continue;
            }

            // The id passed here is the default row counter unless an id column overrode it.
            Record rowRecord = new Record(rowIndex, id, name, firstDate, secondDate, amount, text, percent);
            // Only records with a non-empty id can be found as children in the linking pass.
            if (null != id && id.length() > 0) {
                recordsById.put(id, rowRecord);
            }

            rowRecord.setQuantity(Integer.valueOf(quantity));
            if (links != null) {
                rowRecord.setLinks(links);
            }

            rowRecord.setChecked(Boolean.valueOf(checked));
            rowRecord.setMarked(Boolean.valueOf(marked));
            // Overrides the marked column: an amount of exactly 0.0, whether read, defaulted
            // because the column is absent, or substituted for an unreadable cell, always marks
            // the record.
            rowRecord.setMarked(amount == 0.0 ? Boolean.TRUE : rowRecord.getMarked());
            rowRecord.setFlagged(Boolean.valueOf(flagged));
            rowRecord.setSequence(Integer.valueOf(sequence));
            if (code != null) {
                rowRecord.setCode(code);
            }

            int index = 0;

            // Only the first headerCount slots are copied; the rest of customValues is never
            // stored.
            while (index < this.headerCount) {
                rowRecord.setCustomValue(index, customValues[index]);
                ++index;
                if (mode != 0) {
                    break;
                }
            }

            // Records are stored in sheet order before their tags, so each RecordTag refers to a
            // record already in the list.
            this.result.records.add(rowRecord);
            if (tagList != null && tagList.length() > 0) {
                int comma = tagList.indexOf(44);
                // A tag string without a comma, or whose first comma is at index 0, becomes a
                // single tag name after trimming; for example ",x" becomes one tag named ",x".
                if (comma <= 0) {
                    tagList = tagList.trim();
                    if (tagList.length() > 0) {
                        Tag tag;
                        // Tags are looked up by trimmed name, so the same name on several rows
                        // shares one Tag and one id.
                        if (!this.result.tagsByName.containsKey(tagList)) {
                            tag = new Tag(tagId++, tagList.trim());
                            this.result.tagsByName.put(tagList, tag);
                            this.result.tags.add(tag);
                        } else {
                            tag = this.result.tagsByName.get(tagList);
                        }

                        RecordTag recordTag = new RecordTag(rowRecord, tag);
                        this.result.recordTags.add(recordTag);
                    }
                } else {
                    int start = 0;

                    // Each comma-separated name is trimmed and reused or created. For example,
                    // "red, blue,red" creates red and blue and adds three RecordTag links, two of
                    // them to red.
                    while (comma >= 0) {
                        String tagName = tagList.substring(start, comma).trim();
                        boolean known = this.result.tagsByName.containsKey(tagName);

                        Tag tag;
                        if (!known) {
                            tag = new Tag(tagId++, tagName);
                            this.result.tagsByName.put(tagName, tag);
                            this.result.tags.add(tag);
                        } else {
                            tag = this.result.tagsByName.get(tagName);
                        }

                        RecordTag recordTag = new RecordTag(rowRecord, tag);
                        this.result.recordTags.add(recordTag);
                        start = comma + 1;
                        comma = tagList.indexOf(44, start);
                    }

                    // The segment after the last comma is handled the same way, because the loop
                    // only handles text that comes before a comma.
                    String lastName = tagList.substring(start).trim();
                    boolean lastKnown = this.result.tagsByName.containsKey(lastName);

                    Tag lastTag;
                    if (!lastKnown) {
                        lastTag = new Tag(tagId++, lastName);
                        this.result.tagsByName.put(lastName, lastTag);
                        this.result.tags.add(lastTag);
                    } else {
                        lastTag = this.result.tagsByName.get(lastName);
                    }

                    RecordTag lastRecordTag = new RecordTag(rowRecord, lastTag);
                    this.result.recordTags.add(lastRecordTag);
                }
            }

            // Reached only for rows that produced a record.
            ++rowIndex;
            if (mode != 0) {
                break;
            }
        }

        // Attach to each record the records whose id is its own id plus one dotted segment
        Iterator recordIterator = this.result.records.iterator();

        // Every record is compared with every registered id, so the cost grows with records times
        // ids. Children are added in the TreeMap's string order, so "1.10" comes before "1.2".
        // Records sharing an id each receive the same children.
        while (recordIterator.hasNext()) {
            Record parent = (Record)recordIterator.next();
            Iterator keyIterator = recordsById.keySet().iterator();

            while (keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                boolean isChild = this.matchesParentPath(parent.id, key);
                // When IdList.mode is non-zero, linking stops at the first comparison and the
                // model is returned as it stands.
                if (mode != 0) {
                    return this.result;
                }

                if (isChild) {
                    Record child = (Record)recordsById.get(key);
                    parent.addChild(child);
                }

                if (mode != 0) {
                    break;
                }
            }
        }

        // The returned model is the same object kept in result, so a later parseWorkbook call on
        // this parser replaces the field but not a model already returned.
        return this.result;
    }
}
