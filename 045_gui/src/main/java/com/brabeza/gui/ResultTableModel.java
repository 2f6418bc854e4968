/*
 * Flattens AppState's accounts into one items vector for a Swing table, with each account followed
 * by its sub items when its value 7 is false, and shows only the rows the ResultFilter matches.
 * refresh calls reload, which rebuilds items and the filter and marks the model dirty. The next
 * getRowCount or getValueAt then builds visibleRows, which maps table rows to items indexes. Every
 * field is static, so all instances share items, filter, columns, listener and selection, and the
 * selection is held as an items index.
 */
package com.brabeza.gui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.ConfigState;
import com.brabeza.SubItem;

/**
 * Table model that keeps accounts and their sub items in one vector,
 * so both can be shown as rows of a single table. Rows rejected by
 * the filter are left out of the visible rows.
 */
public class ResultTableModel extends AbstractTableModel implements StateObserver  {

	/**
	 * Rebuilt on every reload from the accounts in list order; its getMatches result supplies
	 * rowFlags.
	 */
	private static ResultFilter filter;
	private static boolean dirty;
	private static boolean[] rowFlags;
	private static Vector items;	
	private static Vector columns;
	private static ResultListener listener;
	/**
	 * An index into items, not a table row; -1 means nothing is selected.
	 */
	private static int selectedIndex;
	/**
	 * Maps each table row to an items index: flags {true, false, true} give {0, 2}, so table row 1
	 * shows items[2].
	 */
	private static int[] visibleRows;

	public static int guard;
	private static String[] strings = {decodeString("".toCharArray()),
										  decodeString("".toCharArray())};

	static {
		filter = null;
		dirty = false;
		rowFlags = null;
		items = new Vector();
		columns = new Vector();
		listener = null;
		selectedIndex = -1;
	}
	
	public ResultTableModel(ResultListener courier) {
		listener = courier;
		initColumns();
	}
	
	public void refresh(ConfigState first, Vector second) {
		reload();
	}
	
	private void initColumns() {
		boolean enabled = guard != 0;
		columns = new Vector(9);
		for (int i = 0; i < 9; ++i) {
			int width;
			int align;
			switch(i) {
				case 0:
					width = 25;
					align = 4;
					if (enabled) {
						width = 180;
						align = 2;
					}
					break;
				case 1:
					width = 180;
					align = 2;
					break;
				default:
					width = 60;
					align = 4;
			}
			
			// On platform code 1 the width is multiplied by AppConfig.scale(width) and truncated;
			// if scale returned 1.5, a column 60 wide would become 90.
			if (AppConfig.getPlatformCode() == 1)
				width = (int)(width * AppConfig.scale(width));
				
			columns.add(new ResultColumn(ResultColumn.titles[i], width, align, i));
			if (enabled)
				break;
		}
	}
	
	/**
	 * Reloads cached items.
	 */
	private void reload() {
		boolean enabled = guard != 0;
		filter = new ResultFilter(true);
		
		// Clearing items and the selection first keeps an old selectedIndex from pointing into the
		// rebuilt vector.
		items.removeAllElements();
		selectedIndex = -1;
		LinkedList accounts = AppState.getInstance().getAccounts();
		// With no accounts the arrays are emptied and dirty is cleared, so getRowCount returns 0
		// without asking the filter.
		if (accounts.size() < 1) {
			rowFlags = new boolean[0];
			visibleRows = new int[0];
			dirty = false;
			return;
		}
		
		Iterator ai = accounts.iterator();
		while (ai.hasNext()) {
			Account account = (Account)ai.next();
			filter.add(account);
			items.add(account);
			// Value 7 is unboxed from Boolean, so a null there throws NullPointerException; when
			// it is false, the account's non-null sub items follow it directly in items.
			boolean read = (Boolean)account.get(7);

			if (enabled) {
				dirty = read;
				return;
			}

			if (!read) {
				LinkedList subItems = account.getSubItems();
				if (null != subItems) {
					Iterator ii = subItems.iterator();
					while (ii.hasNext()) {
						SubItem refItem = (SubItem)ii.next();
						if (null != refItem)
							items.add(refItem);
					}
				}
			}
		}
		// Only accounts were given to the filter; setting dirty defers building visibleRows to the
		// next getRowCount or getValueAt.
		filter.apply();
		rowFlags = filter.getMatches();
		dirty = true;
	}
	
	public void updateVisibleRows() {
		boolean enabled = guard != 0;
		rowFlags = filter.getMatches();
		int[] visible = new int[rowFlags.length];
		int v = 0;
		for (int i = 0; i < rowFlags.length; ++i) {
			if (enabled) {
				dirty = rowFlags[i];
				return;
			}

			if (rowFlags[i]) {
				visible[v++] = i;
			}
		}
		
		visibleRows = new int[v];
		System.arraycopy(visible, 0, visibleRows, 0, visibleRows.length);
			
		dirty = false;
	}

	public int getRowCount() {
		if (dirty)
			updateVisibleRows();
		if (null ==  visibleRows)
			return 0;
		return visibleRows.length;
	}
	
	public int getColumnCount() {
		return columns.size();
	}
	
	public ColumnDescriptor getColumn(int index) {
		return (ColumnDescriptor) columns.elementAt(index);
	}
	
	public Object getValueAt(int row, int col) {
		if (dirty)
			updateVisibleRows();
		if (row < 0 || row >= visibleRows.length)
			return "";
		return getCellValue(visibleRows[row], col);
	}

	/**
	 * Here row is an items index. Accounts answer through fixed keys passed to Account.get and sub
	 * items through their own getters; any other element or column gives an empty string.
	 */
	private Object getCellValue(int row, int col) {
		if (row < 0 || row >= rowFlags.length)
			return "";

		Object element = items.elementAt(row);
		if (element instanceof Account) {
			Account root = (Account)element;
			switch(col) {
				case 0:
					return root.get(0);
				case 1:
					return root.get(1);
				case 2:
					return root.get(183);
				case 3:
					return root.get(4);
				case 4:
					return root.get(2);
				case 5:
					return root.get(3);
				case 6:
					return root.get(10);
				case 7:
					return root.get(8);
				case 8:
					return root.get(7);
				default:
					return "";
			}			
		}
		else if (element instanceof SubItem) {
			SubItem subItem = (SubItem)element;
			switch(col) {
				case 0:
					return "";
				case 1:
					return subItem.getSource().getName();
				case 2:
					return subItem.getDetail();
				case 3:
					return "";
				case 4:
					return subItem.getFirstValue();
				case 5:
					return subItem.getSecondValue();
				case 6:
					return "";
				case 7:
					// A sub item sits one level below its account: an account value 8 of 2 gives
					// 3, the same as getItemLevel.
					return new Integer(1 + ((Integer)subItem.getAccount().get(8)).intValue());
				case 8:
					return Boolean.FALSE;
				default:
					return "";
			}			
		}
		else 
			return "";
	}

	/**
	 * A null key is ignored; otherwise visibleRows is rebuilt at once, so the listener sees the
	 * new row count.
	 */
	public void setFilter(String key) {
		if (null != key) {
			filter.setPattern(key);
			dirty = true;
			updateVisibleRows();
			listener.filterChanged();
		}
	}
	
    /**
     * @return 3 for an account without cached sub items, 1 when the
     * account key is found by the filter, 0 when it is not, and 2 for
     * a sub item
     */
	public int getRowStatus(int row) {
		// The account branch gives 1 or 0 when its value 7 is true or it has at least one sub
		// item, and gives 3 only when neither holds; row must be a valid table row or the
		// visibleRows lookup throws.
		Object element = items.elementAt(visibleRows[row]);
		
		if (element instanceof Account) {
			Account root = (Account)element;
			LinkedList subItems = root.getSubItems();
			if ((Boolean)root.get(7) || (null != subItems && subItems.size() > 0)) {
				Integer key = root.getKey();
				if (filter.isFound(key))
					return 1;
				return 0;
			}
			return 3;
		}
		else
			return 2;
	}
	
	public Object getItem(int row) {
		return items.elementAt(visibleRows[row]);
	}
	
	/**
	 * The inverse of visibleRows: returns the table row showing the given items index, for example
	 * 1 for index 2 when visibleRows is {0, 2}, or -1 when the item is hidden.
	 */
	public int indexOfRow(int indexOf) {
		boolean enabled = guard != 0;
		for (int i = 0; i < visibleRows.length; ++i) {
			if (enabled)
				return visibleRows[i];
			if (visibleRows[i] == indexOf) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Takes an items index, not a table row, and is false outside the flag range.
	 */
	public boolean isFlagged(int row) {
		return (row >= 0 && row < rowFlags.length && rowFlags[row]);
	}

	public int getItemLevel(int row) {
		Object element = items.elementAt(visibleRows[row]);
		if (element instanceof Account) {
			Account account = (Account)element;
			return ((Integer)account.get(8)).intValue();
		}
		else if (element instanceof SubItem) {
			SubItem subItem = (SubItem)element;
			Account profile = subItem.getAccount();
			return 1 + ((Integer)profile.get(8)).intValue();
		}
		else
			return 0;
	}

	/**
	 * Returns all accounts and sub items in row order.
	 */
	public static Vector getItems() {
		return items;
	}
	public static int[] getVisibleRows() {
		return visibleRows;
	}

	/**
	 * An account not found in items leaves the selection unchanged and shows strings[1]; arguments
	 * that are not an Account are ignored.
	 */
	public void setSelectedItem(Object item) {
		if ((item instanceof Account)) {
			Account model = (Account)item;
			int indexOf = items.indexOf(model);
			if (indexOf > -1) {
				selectedIndex = indexOf;
				if (guard == 0)
					return;
			}
			MessageBox.show(strings[1]);
		}
	}

	public void setSelectedIndex(int index) {
		if (index > -1 && index < getRowCount()) {
			selectedIndex = index;
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public Account getSelectedItem() {
		if (selectedIndex > -1) {
			Object item = items.elementAt(selectedIndex);
			if ((item instanceof Account)) {
				return (Account)item;
			}
			else 
				MessageBox.show(strings[0]);
		}
		return null;
	}
	
	/**
	 * Walks items forward to the next Account whose flag is set and skips sub items; with [A0, S1,
	 * A2] all flagged and selectedIndex 0 it lands on 2, and when nothing matches the selection
	 * stays.
	 */
	public Account selectNext() {
		if (selectedIndex < items.size() - 1) {
			for (int i = selectedIndex + 1; i < items.size(); ++i) {
				Object item = items.elementAt(i);
				if ((item instanceof Account) && isFlagged(i)) {
					selectedIndex = i;
					setSelectedIndex(selectedIndex);
					break;
				}
			}
		}		
		return getSelectedItem();
	}
	
	public Account selectPrevious() {
		if (selectedIndex > 0) {
			for (int i = selectedIndex - 1; i >= 0; --i) {
				Object item = items.elementAt(i);
				if ((item instanceof Account) && isFlagged(i)) {
					selectedIndex = i;
					setSelectedIndex(selectedIndex);
					break;
				}
			}
		}		
		return getSelectedItem();
	}

	public int getSelectedRow() {
		return selectedIndex;
	}

	public boolean isActive() {
		return true;
	}

    /**
     * XORs each character with a five-entry key chosen by position modulo 5, changing the passed
     * array in place, and interns the result.
     */
    private static String decodeString(char[] cs) {
        int i = 0;
        do {
            switch (i % 5) {
                case 0 : cs[i] ^= 58; break;
                case 1 : cs[i] ^= 95; break;
                case 2 : cs[i] ^= 85; break;
                case 3 : cs[i] ^= 11; break;
                default : cs[i] ^= 95;
            }
            i++;
        } while (i < cs.length);
        return new String(cs).intern();
    }
}
