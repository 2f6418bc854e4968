/*
 * Supplies a read-only Swing table of result rows in ten fixed columns. The constructor builds the
 * column metadata, load fetches the row list from the application document, and getValueAt maps
 * each column index to one row field, turning percentages, amounts and status into strings. Rows
 * and columns are static, so all instances share them, and each new instance rebuilds the columns.
 */
package com.brabeza.ui;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Amount;
import com.brabeza.ResultRow;
import com.brabeza.SessionProfile;
import com.brabeza.Status;

public class ResultTableModel extends AbstractTableModel {

    /**
     * Stays null until load runs, so the row count is zero before then.
     */
    protected static LinkedList rows = null;
    private static Vector columns = null;

    public ResultTableModel() {
        initColumns();
    }

    private void initColumns() {
        columns = new Vector(10);

        // Columns default to width 60 and right alignment; for example column 1 becomes 200 wide
        // and left aligned, and column 0 shrinks to 25.
        for (int i = 0; i < 10; i++) {
            int size = 60;
            int alignment = JLabel.RIGHT;
            switch (i) {
                case 0 :
                    size = 25;
                    break;
                case 1 :
                    size = 200;
                    alignment = JLabel.LEFT;
                    break;
                case 2 :
                case 9 :
                    alignment = JLabel.LEFT;
                    break;
                case 3 :
                case 8 :
                    size = 80;
                    alignment = JLabel.LEFT;
                    break;
            }

            // Scaling applies only when the flag equals 1, and the compound assignment keeps the
            // product as an int width.
            if (Messages.propertyFlag() == 1) {
                size *= Messages.getScale();
            }
            columns.add(new ColumnInfo(ColumnInfo.titles[i], size, alignment, i));
        }
    }

    public void load(SessionProfile prof) {
        rows = AppState.getDocument().getRows();
        // A first row numbered 0 is removed from the returned list itself, so a second load on the
        // same list can drop another such row.
        if ((rows != null) && (rows.size() > 0)
                && ((ResultRow) rows.getFirst()).getNumber().equals(
                new Integer(0))) {
            rows.removeFirst();
        }
    }

    public Object getValueAt(int row, int col) {
        ResultRow rs = (ResultRow) rows.get(row);
        switch (col) {
            case 0 :
                return rs.getNumber();
            case 1 :
                return rs.getProcedure();
            case 2 :
                return rs.getTransactionId();
            case 3 :
                return rs.getThreadId();
            case 4 :
                // intValue truncates, so 42.7 is shown as "42%".
                Number p = rs.getPercentage();
                return (p != null) ? (Integer.toString(p.intValue())) + "%"
                        : null;
            case 5 :
                Amount start = rs.getStart();
                return (start != null) ? start.toString() : null;
            case 6 :
                Amount end = rs.getEnd();
                return (end != null) ? end.toString() : null;
            case 7 :
                return rs.getTime();
            case 8 :
                Status st = rs.getStatus();
                return (st != null) ? st.toString() : null;
            case 9 :
                return rs.getLine();
            default :
                return null;
        }
    }

    public int getRowCount() {
        return (rows != null) ? rows.size() : 0;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int col) {
        return getColumn(col).title;
    }

    public ColumnInfo getColumn(int col) {
        return (ColumnInfo) columns.elementAt(col);
    }

    @Override
	public boolean isCellEditable(int row, int col) {
        return false;
    }

    public ResultRow getRow(int row) {
        // Returns null before load, but an index outside the loaded list still throws.
        return (null != rows) ? (ResultRow) rows.get(row) : null;
    }
}
