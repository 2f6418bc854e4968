/*
 * Serves a Swing table of accounts, each optionally followed by its cells, and a filter decides
 * which of these entries are shown. reloadEntries builds the flat entries list from AppConfig,
 * runs the SelectionFilter and marks the model stale. getRowCount and getValueAt then lazily
 * rebuild visibleRows, which maps each shown row to an index in entries. Every field is static, so
 * all instances share one entry list, filter, column set, owner and selection, and a new instance
 * replaces the owner and columns. setFilterText, rebuildVisibleRows and isChecked need
 * reloadEntries to have run first, since filter and checked start null.
 */
package com.brabeza.details;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.AppConfig;
import com.brabeza.BaseColumnInfo;
import com.brabeza.Cell;
import com.brabeza.Money;

public class EntryTableModel extends AbstractTableModel implements RowSource
{
    /**
     * Built anew by each reloadEntries; null until then.
     */
    private static SelectionFilter filter;
    /**
     * Set after a reload so that the next getRowCount or getValueAt rebuilds visibleRows;
     * rebuildVisibleRows clears it.
     */
    private static boolean needsRefresh;
    /**
     * Filter matches, read with the same indices as entries by isChecked and valueAt.
     */
    private static boolean[] checked;
    /**
     * Flat list that mixes Account and Cell objects: each account is followed by its cells unless
     * account.get(7) is true.
     */
    private static Vector entries;
    private static Vector columns;
    private static OwnerPanel owner;
    /**
     * Index into entries of the selected entry; -1 means nothing is selected.
     */
    private static int selectedIndex;
    /**
     * Maps each visible table row to an index in entries, in ascending order.
     */
    private static int[] visibleRows;
    /**
     * Any nonzero value switches initColumns, reloadEntries, rebuildVisibleRows and indexOfRow to
     * one-item paths; it is read at call time.
     */
    public static int mode = 0;
    /**
     * Messages shown by select (strings[0]) and by getSelectedEntry (strings[1]).
     */
    static private String[] strings;

    /**
     * Replaces the shared owner and columns, so only the latest instance's owner gets refreshView
     * calls from setFilterText.
     */
    public EntryTableModel( OwnerPanel ownerPanel )
    {
        owner = ownerPanel;
        initColumns();
    }

    /**
     * Both arguments are ignored; any data change triggers a full reload.
     */
    public void onDataChanged( AppConfig config, Vector commandParts )
    {
        reloadEntries();
    }

    /**
     * Builds nine columns with titles taken from ColumnInfo.titles by index: column 1 is 180 wide
     * with alignment 2, column 0 is 25 wide in mode 0, and the rest are 60 wide with alignment 4.
     * In any other mode only column 0 is built, 180 wide.
     */
    private void initColumns()
    {
        columns = new Vector(9);
        for ( int i = 0; i < 9; ++i ) {
            int width = 60;
            int alignment = 4;

            switch (i) {
                case 1:
                    width = 180;
                    alignment = 2;
                    break;
                case 0:
                    if (mode == 0) {
                        width = 25;
                    }
                    else {
                        width = 180;
                        alignment = 2;
                    }
                    break;
                default:
                    break;
            }

            // The compound assignment narrows the product back to int, so a scale of 1.5 turns a
            // width of 25 into 37.
            if ( AppFrame.getSizeMode() == 1 ) {
                width *= DpiScale.getScale();
            }

            columns.add(new ColumnInfo(ColumnInfo.titles[i], width, alignment, i));

            if (mode != 0) {
                break;
            }
        }
    }

    /**
     * Each account goes into both the filter and entries. When its get(7) Boolean is false, its
     * cells follow it, so accounts [A, B], where A has cells c1 and c2, give entries [A, c1, c2,
     * B].
     */
    private void reloadEntries()
    {
        filter = new SelectionFilter( true );
        entries.removeAllElements();

        Object data[] = AppConfig.getAccounts().toArray();
        for (int j = 0; j < data.length; ++j) {
            Account account = (Account)data[j];
            filter.add(account);
            entries.add(account);
            Boolean flag = (Boolean)account.get(7);
            // When mode is nonzero the method stops after the first account without applying the
            // filter, so checked keeps its previous value.
            if (mode != 0) {
                needsRefresh = false;
                return;
            }
            if (flag.booleanValue() == false) {
                LinkedList financialCells = account.getCells();
                // The body runs at most once: it is skipped when getCells returns null, and it
                // ends at the break after copying the cells.
                scan:
                for (Object item = null; item != financialCells;)
                {
                    Object[] cells = financialCells.toArray();
                    if (null == cells) {
                        break;
                    }
                    for (int i = 0; i < cells.length; ++i) {
                        Cell cell = (Cell)cells[i];
                        if (mode != 0)
                            continue scan;

                        // item is always null here, so this test only drops null cells.
                        if (item != cell) {
                            entries.add(cell);
                        }
                    }
                    break;
                }
            }
        }

        // Filtering runs once all accounts have been added; needsRefresh defers building
        // visibleRows until the table next asks for rows.
        filter.apply();
        checked = filter.getMatches();
        needsRefresh = true;
    }

    /**
     * Builds the array of indices of the entries accepted by the filter.
     */
    public void rebuildVisibleRows()
    {
        checked = filter.getMatches();
        int[] visible = new int[checked.length];
        int count = 0;
        int length = -1;
        for ( int i = 0; i < checked.length; ++i ) {
            boolean row = checked[i];
            if (mode != 0) {
                length = row ? 1 : 0;
                break;
            }

            if (row == true) {
                visible[count++] = i;
            }
        }
        visibleRows = new int[length < 0 ? count : length];
        System.arraycopy( visible, 0, visibleRows, 0, visibleRows.length );
        needsRefresh = false;
    }

    /*============================================================
    /* TableModel implementation
    /*============================================================*/

    public int getRowCount()
    {
        // Rebuilds lazily after a reload; before any load visibleRows is null and the count is 0.
        if ( needsRefresh == true )
            rebuildVisibleRows();
        return visibleRows == null ? 0 : visibleRows.length;
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    public BaseColumnInfo getColumn( int columnIndex )
    {
        return (BaseColumnInfo)columns.elementAt( columnIndex );
    }

    /**
     * Returns the value of the cell at the given visible row and column.
     */
    public Object getValueAt( int rowIndex, int columnIndex )
    {
        if ( needsRefresh == true )
            rebuildVisibleRows();
        // A row outside the visible range yields an empty string rather than an exception.
        return rowIndex >= 0 && rowIndex < visibleRows.length ?
            valueAt( visibleRows[rowIndex], columnIndex ) : "";
    }

    /**
     * rowIndex is an index into entries here. Account columns read fixed keys from account.get,
     * and column 3 wraps the Money in a MoneyValue; for a cell, columns 0, 3 and 6, like any
     * unknown column, give an empty string.
     */
    private Object valueAt( int rowIndex, int columnIndex )
    {
        if (rowIndex < 0 || rowIndex >= checked.length )
            return "";

        Object entry = entries.elementAt(rowIndex);
        if (entry instanceof Account) {
            Account account = ((Account)entry);

            switch (columnIndex) {
	            case 0:
	                return account.get(0);
	            case 1:
	                return account.get(1);
	            case 2:
                    return account.get(183);
	            case 3:
                    return new MoneyValue((Money)account.get(4));
	            case 4:
	                return account.get(2);
	            case 5:
	                return account.get(3);
	            case 6:
                    return account.get(10);
                case 7:
                    return account.get(8);
	            case 8:
                    return account.get(7);
            }
        }
        else if (entry instanceof Cell) {
            Cell cell = (Cell)entry;
            switch (columnIndex) {
                case 1:
                    return cell.getSchedule().getName();
                case 2:
                    return cell.getDescription();
                case 4:
                    return cell.getBalance();
                case 5:
                    return cell.getDefaultAmount();
                case 7:
                    // Column 7 holds the level, so a cell reports one more than its account,
                    // matching getRowLevel.
                    return new Integer(1 + ((Integer)cell.getAccount().get(8)).intValue());
                case 8:
                    // For accounts, column 8 is the get(7) flag that decides whether cells are
                    // listed; cells always show false.
                    return Boolean.FALSE;
            }
        }
        return "";
    }

    /*------------------------------------------------------------
    /* filter-related functions
    /*------------------------------------------------------------*/

    public void setFilterText( String text )
    {
		// Null text is ignored; any other text refilters the rows at once and asks the owner to
		// redraw.
		if (text != null) {
			filter.setText(text);
			needsRefresh = true;
			rebuildVisibleRows();
			owner.refreshView();
		}
	}

    /**
     * row is a visible row. Returns 3 for an account whose get(7) flag is false and that has no
     * cells, 1 or 0 for other accounts depending on whether the filter contains the account's key,
     * and 2 for cells.
     */
    public int getRowStatus( int row )
    {
        Object entry = entries.elementAt(visibleRows[row]);
        if (entry instanceof Account) {
            Account account = (Account)entry;
            LinkedList cells = account.getCells();
            if (((Boolean)account.get(7)).booleanValue() != true
                    && (null == cells || cells.size() <= 0 || null == account)) {
                return 3;
            }
            boolean hasName = filter.contains( account.getKey() );
            return hasName ? 1 : 0;
        }
        return 2;
    }

    public Object getEntry(int row)
    {
        return entries.elementAt(visibleRows[row]);
    }

    /**
     * Maps an entries index back to its visible row by linear search and returns -1 when the entry
     * is filtered out; when mode is nonzero it returns the first visible entry's index instead.
     */
    public int indexOfRow( int entryIndex )
    {
        for (int i = 0; ; ++i)
        {
            if (i < visibleRows.length)
            {
                int position = visibleRows[i];
                if (mode != 0)
					return position;
					
                if (position == entryIndex)
                    return i;
            } else {
                break;
            }
        }
        return -1;
    }

    public boolean isChecked( int row )
    {
        // row is an index into entries, as checked is; out of range gives false.
        return row >= 0 && row < checked.length ? checked[row] : false;
    }

    /**
     * Returns level of the entry stored in the specified row.
     */
    public int getRowLevel( int row )
    {
        // An account's level comes from account.get(8); a cell sits one level below its account,
        // and any other entry is at level 0.
        Object entry = entries.elementAt(visibleRows[row]);
        if (entry instanceof Account) {
            Account account = (Account)entry;
            return ((Integer)account.get(8)).intValue();
        } else if (entry instanceof Cell) {
            Cell cell = (Cell)entry;
            Account owner = cell.getAccount();
            return 1 + ((Integer)owner.get(8)).intValue();
        }
        return 0;
    }

    public static Vector getEntries()
    {
        // Returns the shared vector itself, so callers see later reloads, which clear and refill
        // this same vector.
        return entries;
    }

    public static int[] getVisibleRows()
    {
        // Returns the array itself; each rebuild replaces it, so a reference kept by a caller goes
        // stale.
        return visibleRows;
    }

    /**
     * Stores the account's index in entries, not its visible row. An account not found in entries,
     * or any account when mode is nonzero, shows strings[0]; arguments that are not accounts are
     * ignored.
     */
    public void select( Object entry )
    {
        if (entry instanceof Account) {
            Account account = (Account)entry;
            int rowIndex = entries.indexOf(account);
            if (rowIndex > -1) {
                selectedIndex = rowIndex;
                if (mode == 0)
					return;
            }
            Dialogs.showMessage( strings[0] );
        }
    }

    public void setSelectedRow( int row )
    {
        // The bound is the visible row count, which may itself trigger a rebuild.
        if (row > -1 && row < getRowCount()) {
            selectedIndex = row;
        }
    }
    public int getSelectedRow()
    {
        return selectedIndex;
    }

    /**
     * Returns account which is currently selected.
     */
    public Account getSelectedEntry()
    {
        // Reads selectedIndex as an index into entries; a selected cell shows strings[1] and
        // yields null, and no selection also yields null.
        if (selectedIndex > -1) {
            Object entry = entries.elementAt(selectedIndex);
            if (entry instanceof Account) {
                return (Account)entry;
            }
            Dialogs.showMessage( strings[1] );
        }
        return null;
    }

    /**
     * Walks forward through entries to the next account whose checked flag is true; if there is
     * none, the selection stays. With entries [A0, c, A1 unchecked, A2 checked] and A0 selected, c
     * is skipped, A1 fails the check and A2 at index 3 is chosen.
     */
    public Account selectNext()
    {
        if (selectedIndex < entries.size() - 1) {
            int i = selectedIndex;
            search:
            while (i < entries.size() - 1)
            {
                Object highlighted = entries.elementAt(++i);
                // Inside the loop the second test is always true, so every cell is skipped.
                if (!(highlighted instanceof Account) && i < entries.size())
                {
                    continue;
                }
                boolean selectable = false;
                // In mode 0 the body runs once: an unchecked entry restarts the search at the next
                // index, and a checked account becomes selectable.
                do {
                    if (selectable == isChecked(i))
                        continue search;
                    selectable = highlighted instanceof Account;
                } while (mode != 0);

                if (selectable) {
                    selectedIndex = i;
                    // setSelectedRow stores the same index again, and only when it is below the
                    // visible row count.
                    setSelectedRow(selectedIndex);
                }
                break;
            }
        }
        return getSelectedEntry();
    }

    /**
     * Walks backward like selectNext; entry 0 is tested even if it is a cell, and a checked cell
     * there ends the search without changing the selection.
     */
    public Account selectPrevious()
    {
        if (selectedIndex > 0) {
            int i = selectedIndex;
            search:
            while (i > 0)
            {
                Object highlighted = entries.elementAt(--i);
                if (!(highlighted instanceof Account) && i > 0)
                {
                    continue;
                }
                boolean selectable = false;
                do {
                    if (selectable == isChecked(i))
                        continue search;
                    selectable = highlighted instanceof Account;
                } while (mode != 0);

                if (selectable) {
	                selectedIndex = i;
	                setSelectedRow( selectedIndex );
                }
                break;
            }
        }
        return getSelectedEntry();
    }

    public int getCurrentIndex()
    {
        return selectedIndex;
    }

    /**
     * Always true, so isReady is always true as well.
     */
    public boolean isAvailable()
    {
        return true;
    }

    /**
     * Same result as getSelectedEntry, including its message when a cell is selected.
     */
    public Account getAccount()
    {
        return getSelectedEntry();
    }

    public boolean isReady()
    {
        return isAvailable();
    }

    static {
        // Decode the obfuscated message strings.
        strings = new String[2];

		// Each character is XORed with one of five keys chosen by its position modulo 5, and the
		// result is interned.
		char[] chars = "".toCharArray();
		for (int j = 0; j < chars.length; j++) {
			int key;
			switch (j % 5) {
				case 0: key = 101; break;
				case 1: key = 122; break;
				case 2: key = 82; break;
				case 3: key = 17; break;
				default: key = 37; break;
			}
			chars[j] = (char)(chars[j] ^ key);
		}
        strings[0] = new String(chars).intern();
        
		// Same transformation, here for the message that getSelectedEntry shows.
		chars = "".toCharArray();
		for (int j = 0; j < chars.length; j++) {
			int key;
			switch (j % 5) {
				case 0: key = 101; break;
				case 1: key = 122; break;
				case 2: key = 82; break;
				case 3: key = 17; break;
				default: key = 37; break;
			}
			chars[j] = (char)(chars[j] ^ key);
		}
        strings[1] = new String(chars).intern();
        
        // Starts with no filter, no matches and no selection; the empty vectors let getColumnCount
        // and reloadEntries run before anything is loaded.
        filter = null;
        needsRefresh = false;
        checked = null;
        entries = new Vector();
        columns = new Vector();
        owner = null;
        selectedIndex = -1;
    }
}
