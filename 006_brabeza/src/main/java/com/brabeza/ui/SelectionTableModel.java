/*
 * Supplies a Swing table model that lists the current document's tasks, with each task whose field
 * 7 is false followed by its assignment rows, and shows only the entries a SelectionSet flags as
 * visible. loadItems fills the shared items vector and the visibility flags and marks the model
 * dirty. getRowCount and getValueAt then rebuild visibleRows, which maps table rows to positions
 * in items, before they read it. selectTask toggles a task in the selection set, rebuilds the map
 * at once and notifies the listener. Every field is static, so all instances share one item list,
 * selection and listener.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.EnumColumnMaps;
import com.brabeza.Project;

public class SelectionTableModel extends AbstractTableModel implements RowNavigator
{
	/**
	 * Rebuilt on each load; it supplies the visibility flags and the expansion state read by
	 * getStatus.
	 */
	private static SelectionSet selectionSet;
	/**
	 * True when checked has changed since visibleRows was last built; readers call
	 * updateVisibleRows first when it is set.
	 */
	private static boolean dirty;
	/**
	 * Visibility flags from the selection set, read by position in items (see isChecked and
	 * getCellValue).
	 */
	private static boolean[] checked;
	/**
	 * Tasks in document order, each task whose field 7 is false followed by its non-null
	 * assignments.
	 */
	private static java.util.Vector items = new java.util.Vector();
    private static java.util.Vector<Mode> columns = new java.util.Vector<Mode>();
    private static ChangeListener listener;

    /**
     * Read as a position in items by getSelectedItem and the navigation methods; -1 means nothing
     * is selected.
     */
    private static int selectedIndex = -1;
    /**
     * Maps a table row to a position in items; it stays null until the first load or rebuild.
     */
    private static int[] visibleRows;


	/**
	 * When set, the loops in initColumns, loadItems, updateVisibleRows and indexOfItem stop after
	 * their first pass, so only column 0, the first task and the first index are handled.
	 */
	public static boolean fastPath;
	public static boolean alternateStyle;
	public static boolean available;
    /**
     * Log messages written by getSelectedItem and setSelectedObject.
     */
    private static final String[] strings = { decode(""), decode("") };

    // XOR-decodes an obfuscated string constant
    private static String decode(String s)
    {
        // Each char is XORed with one of five keys picked by its position modulo 5, so index 7
        // uses the case 2 key; intern makes equal results share one instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Both arguments are ignored; the rows are always reloaded from the current document.
     */
    public void refresh(Project project, java.util.Vector resourceAssignmentInfo)
    {
        loadItems();
    }

    public SelectionTableModel(ChangeListener listener)
	{
        // The listener is stored in a static field, so a new instance replaces the listener for
        // every instance.
        this.listener = listener;
        initColumns();
	}

    private void initColumns()
    {
        // Nine columns, 60 wide and right aligned by default; column 0 is 25 wide and column 1 is
        // 180 wide and left aligned.
        columns = new java.util.Vector<Mode>(9);
        for (int i = 0; i < 9; i++)
        {
            int width = 60;
            int alignment = SwingConstants.RIGHT;
            switch (i)
            {
                case 0:
                    width = 25;
                    if (fastPath)
                    {
                        width = 180;
                        alignment = SwingConstants.LEFT;
                    }
                    break;
                case 1:
                    width = 180;
                    alignment = SwingConstants.LEFT;
                    break;
                default:
                    break;
            }
            // In scale mode 1 the width is multiplied by a factor computed from that width; for
            // example, a factor of 1.5 turns 60 into 90, and the int cast drops any fraction.
            if (UiScale.getScaleMode() == 1)
            {
                width = (int) (width * UiScale.getScaleFactor((float) width));
            }
            columns.add(new Mode(Mode.labels[i], width, alignment, i));
            if (fastPath) break;
        }
    }

    private void loadItems()
    {
        selectionSet = new SelectionSet(true);
        items.removeAllElements();
        // The old selection is cleared because positions in the new item list do not match the old
        // ones.
        selectedIndex = -1;
        LinkedList list = MainFrame.getCurrentDocument().getTaskList();

        // With no tasks the arrays are emptied and dirty is cleared, so getRowCount returns 0
        // without asking the selection set for flags.
        if (list.size() < 1)
        {
            checked = new boolean[0];
            visibleRows = new int[0];
            dirty = false;
            return;
        }

        Iterator it = list.iterator();

        while (it.hasNext())
        {
            Account item = (Account) it.next();
            selectionSet.add(item);
            items.add(item);
            // Unboxing field 7 throws NullPointerException if the task holds null there.
            boolean topLevel = (Boolean) item.getField(7);

            if (!topLevel)
            {
                // Assignments go into items only; only tasks are added to the selection set.
                LinkedList list2 = item.getAssignments();
                if (list2 != null)
                {
                    for (Iterator iterator = list2.iterator(); iterator.hasNext(); )
                    {
                        EnumColumnMaps element2 = (EnumColumnMaps) iterator.next();
                        if (element2 != null) items.add(element2);
                        if (fastPath) break;
                    }
                }
            }
            if (fastPath) break;
        }

        // Flags are taken after update, and dirty defers building visibleRows until the next
        // reader.
        selectionSet.update();
		checked = selectionSet.getVisibility();
		dirty = true;
	}

	public void updateVisibleRows()
	{
		checked = selectionSet.getVisibility();
		// Indices with a set flag are packed into tmp and then copied to an array of exact size;
		// flags {true, false, true} give visibleRows {0, 2}.
		int[] tmp = new int[checked.length];
		int count = 0;
		for (int i = 0; i < checked.length; i++)
		{
			if (checked[i])
			{
				tmp[count++] = i;
			}
			if (fastPath) break;
		}
		visibleRows = new int[count];
		System.arraycopy(tmp, 0, visibleRows, 0, visibleRows.length);
		dirty = false;
	}

	@Override
	public int getRowCount()
	{
		if (dirty) updateVisibleRows();
		// Before the first load visibleRows is null, and this reports zero rows.
		return visibleRows == null ? 0 : visibleRows.length;
	}

	@Override
	public int getColumnCount()
	{
        return columns.size();
	}

    public BaseOption getColumn(int col)
    {
        return columns.elementAt(col);
    }

    @Override
    public Object getValueAt(int row, int col)
	{
        if (dirty) updateVisibleRows();
        // A row outside the visible range yields an empty string instead of throwing.
        return ((row >= 0) && (row < visibleRows.length)) ? getCellValue(visibleRows[row], col) : "";
	}

	private Object getCellValue(int row, int col)
	{
        // Here row is a position in items, already translated through visibleRows.
        return ((row >= 0) && (row < checked.length)) ? processRow(row, col) : "";
	}

    private Object processRow(int row, int col)
    {
        // Task rows map each column to a field code; assignment rows fill only columns 1, 2, 4, 5,
        // 7 and 8; every other cell and every other object type yields an empty string.
        Object obj = items.elementAt(row);
        if (obj instanceof Account)
        {
            Account item = (Account) obj;
            switch (col)
            {
                case 0:
                    return item.getField(0);
                case 1:
                    return item.getField(1);
                case 2:
                    return item.getField(183);
                case 3:
                    return item.getField(4);
                case 4:
                    return item.getField(2);
                case 5:
                    return item.getField(3);
                case 6:
                    return item.getField(10);
                case 7:
                    return item.getField(8);
                case 8:
                    return item.getField(7);
            }
        }
        // EnumColumnMaps
        else if (obj instanceof EnumColumnMaps) {
            EnumColumnMaps item = (EnumColumnMaps) obj;
            switch (col) {
                case 1:
                    return item.getResource().getName();
                case 2:
                    return item.getWork();
                case 4:
                    return item.getStart();
                case 5:
                    return item.getFinish();
                case 7:
                    // The task's value at 8 (the one getIndent uses) plus one, so a task at 2
                    // shows its assignments at 3.
                    return ((Integer) item.getTask().get(8)).intValue() + 1;
                case 8:
                    return Boolean.FALSE;
            }
        }
        return "";
    }

    public void selectTask(Integer taskId)
	{
		// A null id is ignored; otherwise the map is rebuilt before the listener runs, so the
		// listener sees the new row count.
		if (taskId != null)
		{
			selectionSet.toggle(taskId);
			dirty = true;
			updateVisibleRows();
            listener.dataChanged();
		}
	}

	public int getStatus(int currentRow)
	{
		// currentRow is a table row and must be below the visible row count, or the array access
		// throws.
		Object object = items.elementAt(visibleRows[currentRow]);

        if (object instanceof Account) {
            Account item = (Account) object;
            LinkedList list = item.getAssignments();
            boolean topLevelBool = (Boolean) item.getField(7);

            // 3: nothing to expand, 1/0: state from the selection set, 2: not a task row
            if (!topLevelBool && ((list == null) || (list.size() <= 0))) return 3;
            return (selectionSet.isExpanded(item.getId())) ? 1 : 0;
        }
        return 2;
	}

	public Object getItemAt(int currentRow)
	{
		return items.elementAt(visibleRows[currentRow]);
	}

	public int indexOfItem(int i)
	{
		// Reverse lookup from a position in items to its table row by a linear scan; with
		// visibleRows {0, 2}, item 2 gives row 1 and item 1 gives -1.
		int index = -1;
		for (int cnt = 0; cnt < visibleRows.length; cnt++)
		{
			if (visibleRows[cnt] == i)
			{
				index = cnt;
				break;
			}
			if (fastPath) break;
		}
		return index;
	}

	public boolean isChecked(int row)
	{
		// Takes a position in items; positions out of range count as not visible.
		return ((row >= 0) && (row < checked.length)) && checked[row];
	}

    public int getIndent(int currentRow)
    {
        // Tasks indent by their field 8 value; assignments indent one step deeper than their task;
        // anything else gets 0.
        Object obj = items.elementAt(visibleRows[currentRow]);
        if (obj instanceof Account)
        {
            return (Integer) ((Account) obj).getField(8);
        }
        else if (obj instanceof EnumColumnMaps)
        {
            return ((Integer) ((EnumColumnMaps) obj).getTask().get(8)) + 1;
        }
        return 0;
    }

    public static Vector getItems()
    {
        // Returns the shared vector itself, so callers see and can alter the live list.
        return items;
    }

    public static int[] getVisibleRows()
    {
        return visibleRows;
    }

    @Override
    public void setSelectedObject(Object object)
    {
        // Only task objects change the selection; an unknown task is logged and the selection is
        // kept.
        if (object instanceof Account) {
            Account sel = (Account) object;
            int index = items.indexOf(sel);
            if (index > -1) {
                selectedIndex = index;
            } else {
                AppLog.info(strings[1]);
            }
        }
    }

    @Override
    public void setSelectedRow(int row)
    {
        // Bounds are checked against the visible row count, and getRowCount may rebuild
        // visibleRows first.
        if ((row > -1) && (row < getRowCount()))
        {
            selectedIndex = row;
        }
    }

    @Override
    public int getSelectedRow()
    {
        return selectedIndex;
    }

    @Override
    public Account getSelectedItem()
    {
        Account sel = null;
        if (selectedIndex > -1)
        {
            // If the index points at an assignment, a message is logged and null is returned.
            Object obj = items.elementAt(selectedIndex);
            if (obj instanceof Account)
            {
                sel = (Account) obj;
            }
            else
            {
                AppLog.info(strings[0]);
            }
        }
        return sel;
    }

    @Override
    public Account selectNext()
    {
        // Scans forward from the current index for the next task whose flag is set, skipping
        // assignments and hidden tasks; from -1 the scan starts at index 0, and if nothing
        // qualifies the selection stays.
        if (selectedIndex < items.size() - 1)
        {
            int i = selectedIndex;
            while (i < items.size() - 1)
            {
                Object element = items.elementAt(++i);
                if ((element instanceof Account) || (i >= items.size()))
                {
                    boolean accessible = isChecked(i);
                    if (!accessible) continue;
                    if (element instanceof Account)
                    {
                        selectedIndex = i;
                        setSelectedRow(selectedIndex);
                    }
                    break;
                }
            }
        }
        return getSelectedItem();
    }

    @Override
    public Account selectPrevious()
    {
        // Scans backward toward index 0 for the previous visible task; if none is found the
        // selection stays.
        if (selectedIndex > 0)
        {
            int i = selectedIndex;
            while (i > 0)
            {
                Object element = items.elementAt(--i);
                if ((element instanceof Account) || (i <= 0))
                {
                    boolean accessible = isChecked(i);
                    if (!accessible) continue;
                    if (element instanceof Account)
                    {
                        selectedIndex = i;
                        setSelectedRow(selectedIndex);
                    }
                    break;
                }
            }
        }
        return getSelectedItem();
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    @Override
    public boolean isAvailable()
	{
		return true;
	}
}
