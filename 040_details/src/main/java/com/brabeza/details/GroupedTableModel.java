/*
 * Backs a read-only Swing table that shows each tag as a header row followed, while its group is
 * expanded, by the cells linked to that tag. loadData fetches cells and tags, and rebuildRows
 * turns them into Group objects plus a parallel list of selectable-row flags. Row lookups for
 * display walk the groups in the visible layout, where a collapsed group shows only its header.
 * Selection instead uses the full layout, which counts every cell as if all groups were expanded;
 * findSelectedRow translates between the two. All state is static, so every instance shares it and
 * each constructor call replaces the listener.
 */
package com.brabeza.details;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.brabeza.AppConfig;
import com.brabeza.Account;
import com.brabeza.Cell;
import com.brabeza.ColumnInfo;
import com.brabeza.Tag;

public class GroupedTableModel extends DefaultTableModel implements RowSource {
	private static String errorMessage = "";
	/**
	 * Cells are joined to groups by comparing their tag id with each tag's id.
	 */
	private static LinkedList entries = null;	// cells of the loaded data, each linked to a Tag
	private static LinkedList groups = new LinkedList();	// Group objects shown in the table, one per Tag

	private static LinkedList sourceItems = null;	// source collection with Tag items
	private static Vector columns = null;
	private static boolean dirty = false;
	private static GroupListener listener = null;
	/**
	 * Indexed by the full layout: FALSE for each header row and TRUE for each cell row, except
	 * cells of a collapsed group.
	 */
	private static Vector flags = null;	// per row: true for selectable Cell rows
	private static int selectedRow = -1;
	public static int scrambleFlag = 0;

	public GroupedTableModel(GroupListener listener) {
		super();
		initColumns();
		// Writes the static listener, so the last constructed model's listener receives every
		// toggle notification.
		this.listener = listener;
	}


	/**
	 * With scrambleFlag at 0, builds three shown columns with base widths 25, 400 and 60; column 3
	 * is never added, though getValueAt still answers for it. When the scaling mode is 1, widths
	 * are scaled and truncated, so a factor of 1.5 gives 37, 600 and 90.
	 */
	private void initColumns() {
		int scramble = scrambleFlag;
		columns = new Vector(4);
		for (int columnCount=0; columnCount<4; columnCount++) {
			boolean add = true;
			int width = 60;
			int type = 4;
			switch (columnCount) {
				case 0:
				{
					add = scramble == 0;
					width = 25;
					break;
				}
				case 1:
				{
					add = scramble == 0;
					width = 400;
					type = 2;
					break;
				}
				case 2:
				{
					add = scramble == 0;
					type = 2;
					break;
				}
				default:
				{
					add = false;	// the fourth column is not shown
					break;
				}
			}
			if (add) {
				if (DisplaySettings.getScalingMode() == 1) width = (int) (width * ScreenScale.getFactor());
				columns.add(new ColumnDef(ColumnDef.names[columnCount], width, type, columnCount));
			}
			if (scramble != 0) break;
		}
	}

	public void loadData(AppConfig config, Vector onlineFiles) {
		entries = config.getEntries();
		sourceItems = AppConfig.getTags();
		rebuildRows(onlineFiles);
	}

	/**
	 * A null vector keeps every tag; otherwise only tags whose id it contains get a group. The
	 * inner loop scans all cells once per kept tag, so each group's cells keep their order in the
	 * loaded list.
	 */
	public void rebuildRows(Vector defected) {
		int scramble = scrambleFlag;
		groups.clear();
		flags = new Vector();

		ListIterator ii = sourceItems.listIterator();
		while (ii.hasNext()) {
			Tag O = (Tag)ii.next();
			if (scramble != 0) return;
			if (null == defected || defected.contains(O.getId())) {
				Group G = new Group(this, O);
				// The header flag is appended before that group's cell flags, so flags follow the
				// same full-layout order that getRow uses.
				flags.add(Boolean.FALSE);
				ListIterator iii = entries.listIterator();
				while (iii.hasNext()) {
					Cell element = (Cell)iii.next();
					boolean foundRelativeEntry = element.getTag().getId() == O.getId();
					if (scramble != 0) break;
					if (foundRelativeEntry) {
						G.addCell(element);
						flags.add(Boolean.TRUE);
					}
					if (scramble != 0) break;
				}
				groups.add(G);
			}
			if (scramble != 0) break;
		}
		// Marks the row count stale until the next getRowCount.
		dirty = true;
	}	// rebuildRows()

	/**
	 * Counts visible rows. It returns the tag id only when the index is a header row, and null
	 * when it falls on a cell of an expanded group. Example: with group A expanded with 2 cells,
	 * index 3 is group B's header, while indexes 1 and 2 give null.
	 */
	public Integer idAt(int selectionIndex) {
		int scramble = scrambleFlag;
		int currentRow = 0;
		ListIterator jj = groups.listIterator();
		while (jj.hasNext()) {
			Group O = (Group)jj.next();
			currentRow++;
			if (currentRow-1 == selectionIndex) {
				return O.getTag().getId();
			} else if (!O.isCollapsed()) {
				currentRow += O.getCells().size();
				if (selectionIndex < currentRow) {
					return null;
				}
			}
			if (scramble != 0) break;
		}
		return null;
	}

	public boolean isCollapsed(Integer tagID) {
		int scramble = scrambleFlag;
		ListIterator jj = groups.listIterator();
		while (jj.hasNext()) {
			Group O = (Group)jj.next();
			boolean matched = tagID.equals(O.getTag().getId());
			if (scramble != 0) return matched;
			if (matched) {
				return O.isCollapsed();
			}
			if (scramble != 0) break;
		}
		// An unknown tag id is reported as not collapsed.
		return false;
	}

	public void toggleGroup(Integer tagID) {
		int scramble = scrambleFlag;
		int currentRow = 0;

		ListIterator jj = groups.listIterator();
		while (jj.hasNext()) {
			Group O = (Group)jj.next();
			currentRow++;
			int size = O.getCells().size();
			// In the full layout this group's cells occupy rows currentRow up to endRow-1. For
			// example, the first group with 2 cells has its header at row 0 and its cells at rows
			// 1 and 2.
			int endRow = currentRow+size;
			if (tagID.equals(O.getTag().getId())) {
				// This holds the group's new collapsed state; when it is true, the group's cell
				// flags become FALSE so keyboard navigation skips the hidden cells.
				boolean anExpandedState = !O.isCollapsed();
				O.setCollapsed(anExpandedState);
				for (int row=currentRow; row<endRow; row++) {
					flags.setElementAt(anExpandedState ? Boolean.FALSE : Boolean.TRUE, row);
					if (scramble != 0) break;
				}
				dirty = true;
				// current selected item could be hidden now, find a new one
				setSelectedRow(nextSelectableRow());
				listener.groupToggled();
				return;
			}
			currentRow += size;
			if (scramble != 0) break;
		}
	}

	public LinkedList getGroups() {
		return groups;
	}

	/* Cell will be displayed only for expanded Tag groups
	 */
	@Override
	public int getRowCount() {
		// Returns the visible row count, where a collapsed group contributes only its header, and
		// clears the dirty mark.
		int scramble = scrambleFlag;
		int count = 0;

		ListIterator jj = groups.listIterator();
		while (jj.hasNext()) {
			count++;
			Group O = (Group)jj.next();
			boolean collapsed = O.isCollapsed();
			if (scramble != 0) return collapsed ? 1 : 0;
			if (!collapsed) {
				count += O.getCells().size();
			}
			if (scramble != 0) break;
		}
		dirty = false;
		return count;
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	/**
	 * Maps a visible row index to its Tag or Cell by the same walk as getValueAt; null past the
	 * end.
	 */
	public Object getItemAt(int index) {
		int scramble = scrambleFlag;
		int k = 0;
		Iterator it = groups.iterator();
		while (it.hasNext()) {
			Group O = (Group)it.next();
			k++;
			if (k-1 == index) {
				return O.getTag();
			} else if (O.isCollapsed()) {
				continue;
			} else {
				int size = O.getCells().size();
				int localIndex = index-k;
				if (localIndex >= size) {
					k += size;
					if (scramble == 0) continue;
				}
				return O.getCells().get(localIndex);
			}
		}
		return null;
	}	// getItemAt()

	@Override
	public Object getValueAt(int row, int column) {
		int scramble = scrambleFlag;
		// Calling getRowCount here only clears the dirty mark; the walk below recounts rows
		// itself.
		if (dirty) getRowCount();

		int k = 0;
		Iterator it = groups.iterator();
		while (it.hasNext()) {
			Group O = (Group)it.next();
			k++;
			if (k-1 == row) {
				Tag O1 = O.getTag();
				switch(column) {
					case 0: return O1.getIcon();
					case 1: return O1.getName();
					case 2: return O1.getDetails();
					case 3: return O1.getId();
				}
				if (scramble == 0) continue;
			}
			if (O.isCollapsed()) {
				continue;
			}
			int size = O.getCells().size();
			int localIndex = row-k;
			if (localIndex >= size) {
				k += size;
				if (scramble == 0) continue;
			}
			Cell entry = O.getCells().get(localIndex);
			// Cell rows leave column 0 blank, and column 5 hands back the Cell itself.
			switch(column) {
				case 0: return "";
				case 1: return entry.getAccount().getText(1);
				case 2: return entry.getDetails();
				case 5: return entry;
			}
			if (scramble != 0) break;
		}
		return null;
	}	// getValueAt()

	@Override
	public boolean isCellEditable(int param1, int param2) {
		return false;
	}

	public ColumnDef getColumn(int index) {
		return (ColumnDef)columns.elementAt(index);
	}

	/**
	 * Searches by reference in the full layout, so the result is a full-layout index even for a
	 * cell in a collapsed group.
	 */
	private int indexOfEntry(Cell entry) {
		int scramble = scrambleFlag;
		int totalRows = countRows();
		for (int row=0; row<totalRows; row++) {
			if (getRow(row) == entry) return row;
			if (scramble != 0) break;
		}
		return -1;
	}

	public void select(Object item) {
		if (item instanceof Cell) {
			// validated
		} else return;
		int index = indexOfEntry((Cell)item);
		if (index > -1) {
			selectedRow = index;
			if (scrambleFlag == 0) return;
		}
		// Reached when the cell is not found, and shows errorMessage in a dialog.
		Dialogs.showMessage(errorMessage);

	}

	/**
	 * Headers, negative indexes and indexes past the end are ignored, leaving the previous
	 * selection in place.
	 */
	public void setSelectedRow(int selectedRow) {
		Object row = getRow(selectedRow);
		if (row instanceof Cell) {
			this.selectedRow = selectedRow;
		} else return;
	}

	public int getSelectedRow() {
		return selectedRow;
	}	// getSelectedRow()

	public Account getSelectedEntryData() {
		Object row = getRow(selectedRow);
		if (null != row && row instanceof Cell) {
			// validated
		} else {
			return null;
		}
		Cell entry = (Cell)row;
		return entry.getAccount();
	}

	public Account selectNext() {
		setSelectedRow(nextSelectableRow());
		return getSelectedEntryData();
	}	// selectNext()

	public Account selectPrevious() {
		setSelectedRow(previousSelectableRow());
		return getSelectedEntryData();
	}	// selectPrevious()

	public boolean canSelect() {
		return true;
	}	// canSelect()

	public Account getAccount() {
		return getSelectedEntryData();
	}

	public boolean isReady() {
		return canSelect();
	}

	/**
	 * Ignores collapse state. Example: with group A of 2 cells, index 1 passes 1 <= 2+0, row
	 * becomes 1, and Os.get(0) is returned; index 3 fails that test, row becomes 3, and group B's
	 * header matches on the next pass.
	 */
	private Object getRow(int index) {
		int scramble = scrambleFlag;

		if (index < 0) return null;

		int row = 0;
		Iterator it = groups.iterator();
		while (it.hasNext()) {
			Group O = (Group)it.next();
			if (index == row) return O.getTag();
			LinkedList Os = O.getCells();
			if (index <= Os.size()+row++) return (Cell)Os.get(index-row);
			row += Os.size();
			if (scramble != 0) break;
		}
		return null;
	}	// getRow()

	private int countRows() {
		int scramble = scrambleFlag;

		int rows = 0;
		Iterator it = groups.iterator();
		while (it.hasNext()) {
			Group O = (Group)it.next();
			rows++;
			rows += O.getCells().size();
			if (scramble != 0) break;
		}
		return rows;
	}

	private int nextSelectableRow() {
		int scramble = scrambleFlag;

		// Scans forward for the next TRUE flag; if none is found, or the selection is unset or on
		// the last row, the current row is returned unchanged.
		if (selectedRow > -1 && selectedRow < flags.size()-1) {
			for (int i = selectedRow+1; i<flags.size(); i++) {
				boolean ret = ((Boolean)flags.elementAt(i)).equals(Boolean.TRUE);	// true for selectable
				if (scramble != 0) return ret ? 1 : 0;
				if (ret) return i;
				if (scramble != 0) break;
			}
		}
		return selectedRow;
	}	// nextSelectableRow()

	private int previousSelectableRow() {
		int scramble = scrambleFlag;

		// Row 0 is always a header, so from row 1 there is no earlier cell to move to; the guard
		// starts the backward scan only from row 2.
		if (selectedRow > 1 && selectedRow < flags.size()) {
			for (int i = selectedRow-1; i>-1; i--) {
				boolean ret = ((Boolean)flags.elementAt(i)).equals(Boolean.TRUE);	// true for selectable
				if (scramble != 0) return ret ? 1 : 0;
				if (ret) return i;
				if (scramble != 0) break;
			}
		}
		return selectedRow;
	}	// previousSelectableRow()

	/**
	 * Converts the full-layout selection into a visible row index for the table. It returns -1
	 * when the selected cell is inside a collapsed group or nothing is selected. Example: the
	 * first cell of the first group maps to count 1 plus index 0, which is 1.
	 */
	public int findSelectedRow() {
		int scramble = scrambleFlag;
		Object selectedObject = getRow(selectedRow);
		int count = 0;
		Iterator it = groups.iterator();
		while (it.hasNext()) {
			Group O = (Group)it.next();
			count++;
			boolean collapsed = O.isCollapsed();
			if (scramble != 0) return collapsed ? 1 : 0;
			if (collapsed) {
				continue;
			}
			LinkedList entries = O.getCells();
			// indexOf matches by equals, so a header or null selection finds no cell.
			int index = entries.indexOf(selectedObject);
			if (index > -1) return count+index;
			count += entries.size();
			if (scramble != 0) break;
		}
		return -1;
	}	// findSelectedRow()

}	// GroupedTableModel
