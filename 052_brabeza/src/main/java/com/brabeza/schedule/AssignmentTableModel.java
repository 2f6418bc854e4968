/*
 * A Swing table model that turns the tasks of a relation list into rows. Each row holds a task id,
 * a field of the matching entry on the active page, a link-type label and the entry id.
 * loadAssignments clears the rows, rebuilds them, then fires a data-changed event. The constructor
 * registers the given RelationsPanel as a listener, so it receives that event. Only the first
 * three row values are columns, because the column count comes from columnNames. Both the
 * constructor and loadAssignments read the static RelationsPanel.mode.
 */
package com.brabeza.schedule;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DetailResultValue;
import com.brabeza.TaskEntry;
import com.brabeza.TaskList;

@SuppressWarnings("rawtypes")
public class AssignmentTableModel extends AbstractTableModel {
	/**
	 * labels is filled by the static block, which runs at class initialization before any instance
	 * exists, so these headers are already set.
	 */
	private String columnNames[] = { labels[5], labels[4], labels[6] };
	private Vector<Vector> rows = null;
	private static final String[] labels;

	public AssignmentTableModel(RelationsPanel relationsPanel) {
		super();
		// A nonzero mode adds one to the shared MainFrame3.pendingTasks counter, which
		// ViewPanel.showDetails reads.
		int mode = RelationsPanel.mode;
		addTableModelListener(relationsPanel);
		rows = new Vector<Vector>();
		if (mode != 0) {
			MainFrame3.pendingTasks++;
		}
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
	public Object getValueAt(int rowIndex, int columnIndex) {
		Vector row = rows.elementAt(rowIndex);
		return row.elementAt(columnIndex);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class getColumnClass(int index) {
		// The class is taken from row 0, so this needs at least one row; with none,
		// Vector.elementAt throws ArrayIndexOutOfBoundsException.
		return getValueAt(0, index).getClass();
	}

	public void loadAssignments(DetailResultValue relationList) {
		int mode = RelationsPanel.mode;
		// Clearing comes first, so a null list, or a list whose field 9 is null, ends with an
		// empty table and still fires the change event.
		clearRows();
		if (null != relationList) {
			TaskList t = (TaskList) relationList.getField(9);
			if (t != null) {
				Iterator iterator = t.getTasks().iterator();
				while (iterator.hasNext()) {
					TaskEntry taskEntry = (TaskEntry) iterator.next();
					// With a nonzero mode the method returns at the first task, leaving the rows
					// cleared and firing no change event.
					if (mode != 0) {
						return;
					}
					// Only tasks whose property 189 equals Boolean.TRUE become rows; a missing
					// property would make this call throw NullPointerException.
					Object shouldShow = taskEntry.getProperties().get(189);
					if (shouldShow.equals(Boolean.TRUE)) {
						Integer taskId = taskEntry.getId();
						Vector<Object> row = new Vector<Object>();
						row.add(taskId);
						
						Entries entries = MainFrame3.getActivePage().getEntries(); 
						Integer entryId = taskEntry.getEntryId();
						// A task whose entry id is not on the active page gives index -1 and is
						// dropped, so there can be fewer rows than shown tasks.
						int index = entries.indexOfId(entryId);
						if (index > -1) {
							row.add(entries.getEntry(index).getField(1));
							
							// The link type chooses the label: LINK_SS gives labels[3], LINK_FF
							// gives labels[2], LINK_SF gives labels[1], and any other value gives
							// labels[0].
							if (taskEntry.getLinkType() == TaskEntry.LINK_SS) {
								row.add(labels[3]);
							} else if (taskEntry.getLinkType() == TaskEntry.LINK_FF) {
								row.add(labels[2]);
							} else if (taskEntry.getLinkType() == TaskEntry.LINK_SF) {
								row.add(labels[1]);
							} else {
								row.add(labels[0]);
							}
							
							// The entry id is a fourth element past the three columns; it is
							// reachable only through getValueAt(row, 3).
							row.add(entryId);
							rows.add(row);
						}
					}
				}
			}
		}

		fireTableDataChanged();
	}

	void clearRows() {
		rows.clear();
	}

    static {
        final String[] decoded = new String[7];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        labels = decoded;
    }

    // Decodes an obfuscated string literal with a repeating five-value XOR key.
    private static String decode(String s) {
        // Each char is XORed with a key picked by its index mod 5, from 8, 1, 62, 125 and 29. For
        // example, index 7 gives 7 % 5 = 2 and key 62. The result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
