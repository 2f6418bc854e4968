/*
 * Three-column table model listing the task relations of a detail result. loadRows clears the
 * rows, reads the task list and builds one row per task whose id is found in the active page's
 * entry table. Each row holds the task level, field 1 of the matching entry, a label for the
 * relation type, and the task id as a fourth element that no column shows. A completed load ends
 * by firing a data-changed event to the RelationsPanel registered in the constructor.
 */
package com.brabeza.schedule;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DetailResultValue;
import com.brabeza.TaskEntry;
import com.brabeza.TaskList;

public class ProjectTableModel extends AbstractTableModel {

	private String[] columnNames = {
			decodedStrings[2],
			decodedStrings[1],
			decodedStrings[0]
	};

	private Vector<Vector> rows = null;

	public ProjectTableModel(RelationsPanel rpanel) {
		this.addTableModelListener(rpanel);

		this.rows = new Vector<Vector>();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (row == -1) {
			System.out.println(decodedStrings[7]);
		}

		// Rows at or past the end yield null instead of an exception.
		if (row < rows.size()) {
			return (rows.elementAt(row)).elementAt(column);
		}

		return null;
	}

	@Override
	public Class getColumnClass(int column) {
		// The class comes from the value in row 0, so an empty table reports Object for every
		// column.
		Object value = getValueAt(0, column);
		return (value == null) ? Object.class : value.getClass();
	}

	public void loadRows(DetailResultValue detailResult) {
		// A nonzero RelationsPanel.branchFlag ends the load at the first task, before any row is
		// added.
		int _loopBranch = RelationsPanel.branchFlag;
	
		this.clearRows();

		if (null == detailResult ) {
			this.fireTableDataChanged();
			return;
		}

		// Detail 9 is cast to a TaskList; when it is null the rows stay cleared.
		TaskList taskList = (TaskList)detailResult.getDetail(9);

		if (taskList != null) {
			for (Object entry : taskList.getTasks()) {
				TaskEntry te = (TaskEntry) entry;
				Vector row = new Vector();

				row.add(te.getLevel());

				EntryTableModel etm = MainFrame3.getActivePage().getEntryTableModel();

				Integer idInt= te.getId();

				// indexOfId gives -1 when the id has no entry, and such tasks are skipped below.
				int rowIdx = etm.indexOfId(idInt);

				if (_loopBranch != 0) return;
				// skip tasks whose entry is not in the table
				if (rowIdx > -1) {

					row.add(etm.getEntry(rowIdx).getField(1));

					// Picks the type label: START_TO_START, FINISH_TO_FINISH and START_TO_FINISH
					// each have their own string, and any other type gets a fallback string.
					typeLabel: {
						if (te.getType() == TaskEntry.START_TO_START) {
							row.add(decodedStrings[3]);
							if (_loopBranch == 0) break typeLabel;
						}

						if (te.getType() == TaskEntry.FINISH_TO_FINISH) {
							row.add(decodedStrings[6]);
							if (_loopBranch == 0) break typeLabel;
						}

						if (te.getType() == TaskEntry.START_TO_FINISH) {
							row.add(decodedStrings[4]);
							if (_loopBranch != 0) row.add(decodedStrings[5]);
						} else row.add(decodedStrings[5]);
					}

					// Example: a task at level 2 with id 5 gives the row [2, field 1 of entry 5,
					// label, 5], of which only the first three values appear as columns.
					row.add(idInt);
					this.rows.add(row);
				}
			}

		}

		// notify the JTable so it updates
		this.fireTableDataChanged();
	
	}

	void clearRows() {
		rows.clear();
	}

    private static final String[] decodedStrings;
    static {
        // Builds the eight shared strings for column names, labels and the message. Each character
        // is XOR-ed with one of five keys picked by its position modulo 5, so position 7 uses 127,
        // and the result is interned.
        String[] o = new String[8];
        for (int b = 0; b < o.length; b++) {
            char[] _ctc = "".toCharArray();
            int offset = 0;
            if (_ctc.length > 0) do {
                switch (offset % 5) {
                    case 0: _ctc[offset] ^= 115;
                    break;
                    case 1: _ctc[offset] ^= 8;
                    break;
                    case 2: _ctc[offset] ^= 127;
                    break;
                    case 3: _ctc[offset] ^= 17;
                    break;
                    default: _ctc[offset] ^= 42;
                }
                offset++;
            } while (offset < _ctc.length);
            o[b] = new String(_ctc).intern();
        }
        decodedStrings = o;
    }
}
