/*
 * Supplies a read-only Swing table view of the inventory items in the session's result list. The
 * constructor builds the column specifications, loadRows replaces the row list, and getValueAt
 * turns each item field into the cell for one of ten model columns. Both the row list and the
 * column specs are static, so every instance shares whatever the latest constructor or loadRows
 * call set.
 */
package com.brabeza.desktop;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * <p>Table model for the result rows held by the application state.</p>
 */
public class ResultTableModel extends AbstractTableModel {
    /**
     * Stays null until loadRows runs. getRowCount and getRow treat null as an empty model, while
     * getValueAt expects the list to be set.
     */
    protected static LinkedList<com.brabeza.InventoryItem> rows = null;
    private static Vector<ColumnSpec> columns = null;

    public ResultTableModel() {
        initColumns();
    }

    /**
     * <p>Creates the column specifications with their widths and alignments.</p>
     */
    private void initColumns() {
        boolean flag = Flags.flag;

        columns = new Vector<ColumnSpec>(10);
        for (int idx = 0; idx < 10; idx++) {
            int width = 60;  // default width
            int alignment = SwingConstants.RIGHT;
            // when the flag is set, each case falls through to the next one
            switch (idx) {
                // With the flag clear, the outcomes are: column 0 is 25 wide and right-aligned;
                // column 1 is 200 wide and left-aligned; columns 3 and 8 are 80 wide and
                // left-aligned; columns 2 and 9 keep 60 and are left-aligned; columns 4 to 7 keep
                // 60 and are right-aligned.
                case 0:
                    width = 25;
                    if (!flag) {
                        break;
                    }
                case 1:
                    width = 200;
                    alignment = SwingConstants.LEFT;
                    if (!flag) {
                        break;
                    }
                case 3:
                case 8:
                    width = 80;
                case 2:
                case 9:
                    alignment = SwingConstants.LEFT;
                    if (!flag) {
                        break;
                    }
                default:
                    alignment = SwingConstants.RIGHT;
            }
            // the widths are scaled for launch type 1
            if (AppSupport.getLaunchType() == 1) {
                // Example: with a scale factor of 1.5, the 200-wide column becomes 300. The cast
                // drops any fraction.
                width = (int) (width * AppSupport.getScaleFactor());
            }
            // idx serves both as the lookup into ColumnSpec.names and as the model column index
            // given to the spec, so names needs at least ten entries.
            ColumnSpec col = new ColumnSpec(ColumnSpec.names[idx], width, alignment, idx);
            columns.add(col);
            if (flag) {
                break;
            }
        }
    }

    /**
     * <p>Reloads the rows from the application state, dropping a leading row whose id is 0.</p>
     *
     */
    public void loadRows(com.brabeza.Query query) {
        rows = AppState.getSession().getResults();
        // A null result leaves rows null, which getRowCount reports as zero rows.
        if (rows != null) {
            int qty = rows.size();
            // Only the head is checked. A list of three whose first id is 0 ends with two rows,
            // and any later id-0 rows stay.
            if ((qty > 0) && rows.getFirst().getId().equals(new Integer(0))) {
                rows.removeFirst();
            }
        }
    }

    public Object getValueAt(int row, int col) {
        Object rval = null;
        // A LinkedList's get walks the list, so each cell lookup costs time linear in the row
        // index.
        com.brabeza.InventoryItem book = rows.get(row);

        // Columns outside 0 to 9 return null. The rating is shown as a whole percent via intValue,
        // so 87.6 becomes "87%". A missing rating, date or sold count gives a null cell.
        switch (col) {
            case 0:
                rval = book.getId();
                break;
            case 1:
                rval = book.getCondition();
                break;
            case 2:
                rval = book.getTitle();
                break;
            case 3:
                rval = book.getAuthor();
                break;
            case 4: {
                Number rating = book.getRating();
                if (rating != null) {
                    int rate = rating.intValue();
                    rval = Integer.toString(rate) + "%";
                }
            }
            break;
            case 5: {
                com.brabeza.MonthDate date = book.getListedDate();
                if (date != null) {
                    rval = date.toString();
                }
            }
            break;
            case 6: {
                com.brabeza.MonthDate date = book.getPublishedDate();
                if (date != null) {
                    rval = date.toString();
                }
            }
            break;
            case 7: {
                rval = book.getQuantity();
            }
            break;
            case 8: {
                com.brabeza.SoldCount qty = book.getSold();
                if (qty != null) {
                    rval = qty.toString();
                }
            }
            break;
            case 9:
                rval = book.getSellerRating();
                break;
        }
        return rval;
    }

    public int getRowCount() {
        return (rows != null) ? rows.size() : 0;
    }

    public int getColumnCount() {
        // Reports however many specs initColumns built, rather than a fixed ten.
        return columns.size();
    }

    @Override
    public String getColumnName(int col) {
        return getColumn(col).name;
    }

    public ColumnSpec getColumn(int col) {
        return columns.elementAt(col);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;  // no cell is editable
    }

    public com.brabeza.InventoryItem getRow(int row) {
        // Unlike getValueAt, this returns null for an unloaded model instead of reading the list.
        return (null != rows) ? rows.get(row) : null;
    }
}
