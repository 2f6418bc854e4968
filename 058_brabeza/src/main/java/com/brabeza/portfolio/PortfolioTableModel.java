/*
 * Presents securities as group rows, each followed by its holdings as child rows, for a Swing
 * table. load fetches allocations and owners, and rebuildRows pairs them into SelectionState
 * groups while filling rowIsChild. A group whose flag is true hides its children from visible
 * indexes. Selection (selectedRow, getRowItem, countRows) uses a fully expanded layout where every
 * child is counted, and indexOfSelected maps it back to a visible index. All state is static, so
 * instances share it; a non-zero flowFlag makes most loops stop or return early.
 */
package com.brabeza.portfolio;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PortfolioTableModel extends DefaultTableModel implements Selectable, ColumnSet {

    /**
     * Static, so each new model replaces the data, columns and listener seen by every instance.
     */
    private static LinkedList holdings = null;
    private static LinkedList<SelectionState> rows = new LinkedList<SelectionState>();
    private static LinkedList<com.brabeza.Owner2> securities = null;
    private static Vector<ColumnSpec> columns = null;
    private static boolean dirty = false;
    private static MainTable listener = null;
    /**
     * One entry per row of the fully expanded layout: FALSE for a group, TRUE for a holding that
     * can currently be selected. toggleGroup flips the children's entries.
     */
    private static Vector<Boolean> rowIsChild = null;
    private static int selectedRow = -1;
    public static int flowFlag;
    public static int guard;
    private static final String NOT_FOUND_MESSAGE = "";

    public PortfolioTableModel(MainTable listener) {
        initColumns();
        this.listener = listener;
    }

    /**
     * Builds three columns: width 25 align 4, width 400 align 2, and width 60 align 2; index 3 is
     * skipped. On platform code 1 widths are multiplied by the UI scale, so 400 at scale 1.5
     * becomes 600.
     */
    private void initColumns() {
        columns = new Vector<ColumnSpec>(4);
        for (int i = 0; i < 4; i++) {
            boolean addThis = true;
            int width = 60;
            int align = 4;
            switch (i) {
                case 0:
                    width = 25;
                    break;
                case 1:
                    width = 400;
                    align = 2;
                    break;
                case 2:
                    align = 2;
                    break;
                default:
                    addThis = false;
            }
            if (flowFlag != 0) { addThis = false; }
            if (addThis) {
                if (UiFactory.getPlatformCode() == 1) {
                    width = (int) (width * UiFactory.getScale());
                }
                columns.add(new ColumnSpec(ColumnSpec.HEADERS[i], width, align, i));
            }
            if (flowFlag != 0) { break; }
        }
    }

    public void load(com.brabeza.EntrySource source, Vector filter) {
        holdings = source.getAllocations();
        securities = SPVFrame.getInstance().getOwners();
        rebuildRows(filter);
    }

    /**
     * A null filter keeps every security; otherwise only ids contained in the filter get a group.
     * Holdings are matched to a security by owner id and keep the order of the holdings list.
     */
    public void rebuildRows(Vector filter) {
        rows.clear();
        rowIsChild = new Vector<Boolean>();
        for (ListIterator securityIterator = securities.listIterator(); securityIterator.hasNext();) {
            com.brabeza.Owner2 security = (com.brabeza.Owner2) securityIterator.next();
            if (flowFlag != 0) { return; }
            if (null != filter) {
                if (!filter.contains(security.getId())) { continue; }
            }
            SelectionState row = new SelectionState(this, security);
            rowIsChild.add(Boolean.FALSE);
            for (ListIterator holdingsIterator = holdings.listIterator(); holdingsIterator.hasNext();) {
                com.brabeza.Allocation holding = (com.brabeza.Allocation) holdingsIterator.next();
                if (holding.getOwner().getId().equals(security.getId())) {
                    row.addItem(holding);
                    rowIsChild.add(Boolean.TRUE);
                }
            }
            rows.add(row);
        }
        this.dirty = true;
    }

    /**
     * Returns the security id only when the visible row is a group row; a child row gives null.
     * With group A expanded with 2 holdings, row 0 gives A, rows 1 and 2 give null, and row 3
     * gives the next group.
     */
    public Integer getRowKey(int row) {
        int tempRowIndex = 0;
        for (ListIterator rowsIterator = rows.listIterator(); rowsIterator.hasNext();) {
            SelectionState selection = (SelectionState) rowsIterator.next();
            if (tempRowIndex++ == row) {
                return selection.getSource().getId();
            } else if (!selection.getFlag()) {
                tempRowIndex += selection.getItems().size();
                if (row < tempRowIndex) { return null; }
            }
            if (flowFlag != 0) { break; }
        }
        return null;
    }

    public boolean isGroupExpanded(Integer key) {
        for (ListIterator rowsIterator = rows.listIterator(); rowsIterator.hasNext();) {
            SelectionState selection = (SelectionState) rowsIterator.next();
            boolean matchingKey = selection.getSource().getId().equals(key);
            if (flowFlag != 0) { return matchingKey; }
            if (matchingKey) { return selection.getFlag(); }
        }
        return false;
    }

    /**
     * tempRowIndex always adds every child, collapsed or not, so it indexes rowIsChild in the
     * fully expanded layout. After the flip, the selection moves to the next selectable row and
     * the listener refreshes.
     */
    public void toggleGroup(Integer key) {
        int tempRowIndex = 0;
        for (ListIterator rowsIterator = rows.listIterator(); rowsIterator.hasNext();) {
            SelectionState selection = (SelectionState) rowsIterator.next();
            tempRowIndex++;
            int entryRowsCount = selection.getItems().size();
            if (selection.getSource().getId().equals(key)) {
                boolean newState = !selection.getFlag();
                selection.setFlag(newState);
                for (int i = tempRowIndex; i < (tempRowIndex + entryRowsCount); i++) {
                    rowIsChild.setElementAt((newState ? Boolean.FALSE : Boolean.TRUE), i);
                    if (flowFlag != 0) { break; }
                }
                this.dirty = true;
                setSelectedRow(nextSelectableRow());
                this.listener.refresh();
                break;
            } else {
                tempRowIndex += entryRowsCount;
                if (flowFlag != 0) { break; }
            }
        }
    }

    public LinkedList<SelectionState> getRows() {
        return rows;
    }

    /**
     * Counts one row per group plus its children when the flag is false; it also clears dirty,
     * which is why getValueAt calls it.
     */
    @Override
    public int getRowCount() {
        int tempRowCount = 0;
        for (ListIterator rowsIterator = rows.listIterator(); rowsIterator.hasNext();) {
            tempRowCount++;
            SelectionState existingRow = (SelectionState) rowsIterator.next();
            boolean flagged = existingRow.getFlag();
            if (flowFlag != 0) { return flagged ? 1 : 0; }
            if (!flagged) {
                tempRowCount += existingRow.getItems().size();
            }
        }
        this.dirty = false;
        return tempRowCount;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    /**
     * After the group check tempRowIndex has already advanced past the group, so target minus
     * tempRowIndex is the child's offset; with an expanded first group of 3, target 2 gives child
     * 1.
     */
    public Object getRowObject(int targetRowIndex) {
        int tempRowIndex = 0;
        for (Iterator rowsIterator = rows.iterator(); rowsIterator.hasNext();) {
            SelectionState selection = (SelectionState) rowsIterator.next();
            if (tempRowIndex++ == targetRowIndex) {
                return selection.getSource();
            } else if (!selection.getFlag()) {
                int entryRowsCount = selection.getItems().size();
                int currentChildIndex = targetRowIndex - tempRowIndex;
                if (currentChildIndex >= entryRowsCount) {
                    tempRowIndex += entryRowsCount;
                    if (flowFlag != 0) { return selection.getItems().get(currentChildIndex); }
                } else {
                    return selection.getItems().get(currentChildIndex);
                }
            }
        }
        return null;
    }

    @Override
    public Object getValueAt(int targetRowIndex, int col) {
        if (this.dirty) { getRowCount(); }
        int tempRowIndex = 0;
        for (Iterator rowsIterator = rows.iterator(); rowsIterator.hasNext();) {
            SelectionState selection = (SelectionState) rowsIterator.next();
            if (tempRowIndex++ == targetRowIndex) {
                com.brabeza.Owner2 security = selection.getSource();
                switch (col) {
                    case 0:
                        return security.getIndicator();
                    case 1:
                        return security.getName();
                    case 2:
                        return security.getDetail();
                    case 3:
                        return security.getId();
                }
                if (flowFlag == 0) { continue; }
            }
            if (selection.getFlag()) { continue; }
            int entryRowsCount = selection.getItems().size();
            int currentChildIndex = targetRowIndex - tempRowIndex;
            com.brabeza.Allocation row;
            if (currentChildIndex >= entryRowsCount) {
                tempRowIndex += entryRowsCount;
                if (flowFlag != 0) { row = selection.getItems().get(currentChildIndex); } else {
                    continue;
                }
            } else {
                row = selection.getItems().get(currentChildIndex);
            }
            switch (col) {
                case 0:
                    return "";
                case 1:
                    return row.getEntry().format(1);
                case 2:
                    return row.getDescription();
                case 5:
                    return row;
            }
            if (flowFlag != 0) { break; }
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public ColumnSpec getColumn(int columnIndex) {
        return columns.elementAt(columnIndex);
    }

    /**
     * Compares by identity across the fully expanded layout, so collapsed children can still be
     * found.
     */
    private int indexOfHolding(com.brabeza.Allocation searchItem) {
        int tempRowIndex = countRows();
        for (int i = 0; i < tempRowIndex; i++) {
            Object currentObject = getRowItem(i);
            if (searchItem == currentObject) { return i; }
            if (flowFlag != 0) { break; }
        }
        return -1;
    }

    /**
     * Logs when the object is a holding that is not in the layout; any other type is ignored
     * silently.
     */
    public void setSelectedObject(Object obj) {
        if (obj instanceof com.brabeza.Allocation) {
            int index = indexOfHolding((com.brabeza.Allocation) obj);
            if (index > -1) {
                selectedRow = index;
                if (flowFlag == 0) { return; }
            }
            Logger.log(NOT_FOUND_MESSAGE);
        }
    }

    /**
     * Only indexes that land on a holding are accepted; group rows and out-of-range indexes leave
     * the selection unchanged.
     */
    public void setSelectedRow(int index) {
        Object selectedItem = getRowItem(index);
        if (selectedItem instanceof com.brabeza.Allocation) {
            selectedRow = index;
        }
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public com.brabeza.CalendarEntry getSelectedPosition() {
        Object selectedEntry = getRowItem(selectedRow);
        if ((selectedEntry != null) && selectedEntry instanceof com.brabeza.Allocation) {
            return ((com.brabeza.Allocation) selectedEntry).getEntry();
        } else {
            return null;
        }
    }

    public com.brabeza.CalendarEntry selectNext() {
        setSelectedRow(nextSelectableRow());
        return getSelectedPosition();
    }

    public com.brabeza.CalendarEntry selectPrevious() {
        setSelectedRow(previousSelectableRow());
        return getSelectedPosition();
    }

    public boolean isAutoSizing() {
        return true;
    }

    /**
     * Walks the fully expanded layout. With group A holding 2 items, index 2 passes 2 <= 0 + 2
     * after tempRowIndex becomes 1, so it returns items[1]. Index 3 fails that test, tempRowIndex
     * becomes 3, and the next group is returned.
     */
    private Object getRowItem(int index) {
        if (index > -1) {
            int tempRowIndex = 0;
            LinkedList items;
            for (Iterator rowsIterator = rows.iterator(); rowsIterator.hasNext();) {
                SelectionState selection = (SelectionState) rowsIterator.next();
                if (index == tempRowIndex) {
                    return selection.getSource();
                } else {
                    items = selection.getItems();
                    if (index <= (tempRowIndex++ + items.size())) {
                        return items.get(index - tempRowIndex);
                    } else {
                        tempRowIndex += items.size();
                    }
                }
                if (flowFlag != 0) { break; }
            }
        }
        return null;
    }

    private int countRows() {
        int rowsCount = 0;
        for (Iterator it = rows.iterator(); it.hasNext();) {
            SelectionState selection = (SelectionState) it.next();
            rowsCount++;
            rowsCount += selection.getItems().size();
            if (flowFlag != 0) { break; }
        }
        return rowsCount;
    }

    /**
     * Scans forward for the next TRUE entry in rowIsChild, which skips group rows and collapsed
     * children. When nothing is selected (-1) or no later child exists, the current index is
     * returned unchanged.
     */
    private int nextSelectableRow() {
        if (selectedRow > -1) {
            if (selectedRow < (rowIsChild.size() - 1)) {
                for (int i = selectedRow + 1; i < rowIsChild.size(); ++i) {
                    boolean currentIsChild = (rowIsChild.elementAt(i)).equals(Boolean.TRUE);
                    if (flowFlag != 0) { return currentIsChild ? 1 : 0; }
                    if (currentIsChild) { return i; }
                }
            }
        }
        return selectedRow;
    }

    /**
     * Needs selectedRow above 1, since row 0 is always a group and cannot be preceded by a child.
     */
    private int previousSelectableRow() {
        if (selectedRow > 1) {
            if (selectedRow < rowIsChild.size()) {
                for (int i = selectedRow - 1; i >= 0; --i) {
                    boolean currentIsChild = (rowIsChild.elementAt(i)).equals(Boolean.TRUE);
                    if (flowFlag != 0) { return currentIsChild ? 1 : 0; }
                    if (currentIsChild) { return i; }
                }
            }
        }
        return selectedRow;
    }

    /**
     * Maps the fully expanded selectedRow to a visible index and returns -1 when the item sits in
     * a collapsed group. With A collapsed holding 2 items and B expanded, B's first child at
     * expanded index 4 becomes visible index 2.
     */
    public int indexOfSelected() {
        Object selectedItem = getRowItem(selectedRow);
        int tempRowIndex = 0;
        LinkedList items;
        for (Iterator rowsIterator = rows.iterator(); rowsIterator.hasNext();) {
            SelectionState selection = (SelectionState) rowsIterator.next();
            tempRowIndex++;
            boolean flagged = selection.getFlag();
            if (flowFlag != 0) { return flagged ? 1 : 0; }
            if (!flagged) {
                items = selection.getItems();
                int index = items.indexOf(selectedItem);
                if (index > -1) { return tempRowIndex + index; } else { tempRowIndex += items.size(); }
            }
        }
        return -1;
    }
}
