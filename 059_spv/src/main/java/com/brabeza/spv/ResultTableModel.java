/*
 * Table model listing the accounts linked to a given account, for display in an AccountListPanel
 * registered as its listener. loadRows empties the rows and walks the account's linked ids,
 * looking each one up through SPVFrame's project window. Ids with no account are skipped, and each
 * row stores two values plus the id. It then fires a data-changed event so listeners redraw.
 */
package com.brabeza.spv;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;

public class ResultTableModel extends AbstractTableModel {
	private String[] columnNames = {
			strings[0],strings[1]};
	/**
	 * Each inner vector holds value 0, value 1 and the Integer id; only the first two are columns,
	 * but getValueAt(row, 2) returns the id.
	 */
	private Vector<Vector> rows = null;
	
	private static final String[] strings;

	public ResultTableModel(AccountListPanel tableListener) {
		super();
		this.addTableModelListener(tableListener);
		rows = new Vector<Vector>();
	}
	public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return rows.elementAt(row).elementAt(col);
    }
	   @Override
	   public Class getColumnClass(int c) {
	        // Infers each column's type from row 0, so it must only be called while the table has
	        // at least one row.
	        return getValueAt(0, c).getClass();
	    }
	public void loadRows(Account setAttrForm) {
		boolean debug = AccountListPanel.debug;
		
		clearRows();
		if (null != setAttrForm) {
			LinkedList users = setAttrForm.getLinkedIds();
			if (null != users) {
				Iterator itr = users.iterator();
				while (itr.hasNext()) {
					Integer userKey = (Integer)itr.next();
					Account user = SPVFrame.getProjectWindow().getAccount(userKey);
					if (debug) return;
					if (null == user) continue;
					
					Vector singleRow = new Vector();
					singleRow.add(user.getValue(0));
					singleRow.add(user.getValue(1));
					// The id is kept in a third cell that getColumnCount does not expose.
					singleRow.add(userKey);
					rows.add(singleRow);
					
					if (debug) 
						break;
				}
			}
		}
		fireTableDataChanged();
	}
	/**
	 * empty table.
	 */
	void clearRows() {
		while (0 < rows.size()) {
			rows.clear();
		}
	}


	static {
		strings = new String[2];
		strings[0] = xorDecode("".toCharArray());
		strings[1] = xorDecode("".toCharArray());
	}

    /**
     * Same in-place XOR scheme as elsewhere, with the five-position key cycle 8, 33, 20, 60, 53.
     */
    private static String xorDecode(char[] value) {
        for (int i = 0, count = value.length; i < count; i++) {
            int j = i;
            char c = value[j];
            int ext = i % 5;
            switch (ext) {
                case 0:
                    ext = 8;
                    break;
                case 1:
                    ext = 33;
                    break;
                case 2:
                    ext = 20;
                    break;
                case 3:
                    ext = 60;
                    break;
                case 4:
                    ext = 53;
                default:
                    break;
            }
            c ^= ext;
            value[j] = c;
        }
        return new String(value).intern();
    }


}
