/*
 * Static helpers that respond to actions on listing table cells by fetching the row's Record and
 * passing it to the main frame, a view switch, a listener or a validator. toggleDateCell acts only
 * on model column 1 and on records whose field 7 differs from a localized marker. copyDateValue
 * dispatches on the code ActionMapping.typeMap gives for the column's kind.
 */
package com.brabeza.ui;

import java.util.Date;

import com.brabeza.ColumnType;
import com.brabeza.Record;

public class CellActions {
    /**
     * Decoded once in the static block and compared, after localization, with field 7 in
     * toggleDateCell.
     */
    private static final String skipMarker;

    static {
        char[] encoded = "".toCharArray();
        for (int index = 0; index < encoded.length; index++) {
            int key;
            switch (index % 5) {
                case 0: {
                    key = 42;
                    break;
                }
                case 1: {
                    key = 54;
                    break;
                }
                case 2: {
                    key = 126;
                    break;
                }
                case 3: {
                    key = 111;
                    break;
                }
                default: {
                    key = 92;
                }
            }
            encoded[index] = (char) (encoded[index] ^ key);
        }
        skipMarker = new String(encoded).intern();
    }

    /**
     * Converts the view row and column to model indices. Returns false for any column other than 1
     * or for a marked record. Otherwise it opens a deletable record that is not yet open and
     * selects its row, registers the record with Registry, and returns true.
     */
    public static boolean toggleDateCell(ListingTableModel tableModel, ColumnTable columnTable, int row, int column) {
        int selected = tableModel.visibleRowAt(row);
        int kind = columnTable.convertColumnIndexToModel(column);
        if (kind != 1) {
            return false;
        }
        Record record = tableModel.getEntry(selected);
        if (record.getField(7).equals(Messages.localize(skipMarker))) {
            return false;
        }
        if (record.isDeletable() && !MainFrame.isOpen(record)) {
            MainFrame.instance.openDocument(record);
            tableModel.setRowSelected(record.getRowIndex(), true);
            if (AppConstants.FALLTHROUGH != 0) {
                tableModel.visibleRowAt(record.getRowIndex());
            }
        } else {
            tableModel.visibleRowAt(record.getRowIndex());
        }
        Registry.get().register(record);
        return true;
    }

    /**
     * stage1 decides whether a case falls through to the next. When AppConstants.FALLTHROUGH is
     * nonzero, a code of 2 switches to view 2, then view 6 for the cell's day, then validates. An
     * empty path or null date stops the chain early; when stage1 is false, each case returns after
     * its own step.
     */
    public static void copyDateValue(ListingTableModel tableModel, int row, int col, CellHandler listener, String copiedText) {
        boolean stage1 = AppConstants.FALLTHROUGH != 0;
        Record record = tableModel.getEntry(row);
        switch (ActionMapping.typeMap[ColumnType.fromCode(col).kind().ordinal()]) {
            case 1: {
                listener.handle(record);
                if (!stage1) return;
            }
            case 2: {
                String path = (String) record.getField(6);
                if (path.length() <= 0) return;
                MainFrame.switchView(2, record);
                if (!stage1) return;
            }
            case 3: {
                Date day = (Date) tableModel.getCellValue(row, col);
                if (null == day) return;
                MainFrame.switchView(6, new DateRange(day, TimeUnit2.DAY));
                if (!stage1) return;
            }
            case 4: {
                String retrievedString = (String) record.getField(186);
                String postfix = (String) record.getField(187);
                // The postfix is joined on only when present and non-empty; otherwise field 186 is
                // validated alone.
                if (postfix != null && postfix.length() > 0) {
                    retrievedString = retrievedString + "" + postfix;
                }
                Validator.validateWithFallback(retrievedString, copiedText);
                return;
            }
            default: {
                return;
            }
        }
    }
}
