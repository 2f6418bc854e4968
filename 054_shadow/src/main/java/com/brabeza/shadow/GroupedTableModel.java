package com.brabeza.shadow;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.brabeza.ShadowItem;

/**
 * Table model that flattens groups of entries into rows.
 * Every row is either a Row object (the group header) or an Entry object.
 * Groups can be collapsed or expanded.
 */

public class GroupedTableModel extends DefaultTableModel implements ItemSelector {

    private static final int COLUMN_COUNT = 4;
    private static final int COL_EXPAND = 0;
    private static final int COL_COLUMN = 1;
    private static final int COL_TYPE = 2;
    private static final int COL_ATTR = 3;
    private static final int COL_WEIGHT = 5;

    private static final String MESSAGE = "";

    private static LinkedList items;			// document shadow items
    private static LinkedList<Group> groups = new LinkedList<Group>();    // groups of entries, one per shown row
    private static LinkedList<Row> rows;		// full list of rows
    private static Vector<Column> columns;      // table columns
    private static boolean dirty;				// row count has to be recalculated
    private static RowListener listener;		// notified when a group is toggled
    private static Vector<Boolean> rowSelected; // selectable flag of every row (only rows of entries are selectable)
    private static int selectedRow = -1;

    public static int mode;

    /**
     * The constructor. Defines available table columns and associated widths.
     */
    public GroupedTableModel(RowListener listener) {
        initColumns();
        GroupedTableModel.listener = listener;
    }

    /**
     * Initializes table columns set. The last column is not shown,
     * widths are scaled when the platform flag is 1.
     */
    private void initColumns() {
        columns = new Vector<Column>(COLUMN_COUNT);

        for ( int i = 0; i < COLUMN_COUNT; i++ ) {
            int width = 60;
            int align = 4;
            boolean visible = true;

            switch ( i ) {
                case COL_EXPAND:
                    width = 25;
                    break;
                case COL_COLUMN:
                    width = 400;
                    align = 2;
                    break;
                case COL_TYPE:
                    align = 2;
                    break;
                default:
                    visible = false;
                    break;
            }
            if ( visible ) {
                int platform = SpvUtils.getPlatformFlag();
                if ( platform == 1 ) {
                    width *= SpvUtils.getScale();
                }

                Column col = new Column(Column.names[i], width, align, i);
                columns.add(col);
            }
        }
    }

    /**
     * Refreshes all the model data
     * @param document where items list is located
     * @param ids shadow items identities which are visible
     */
    public void load(DocumentView document, Vector ids) {

        items = document.getItems();
        rows = SPVFrame.getView().getRows();
        rebuildRows(ids);
    }

    /**
     * Re-fills rows structure according to showing identities
     * @param ids showing identities
     */
    public void rebuildRows(Vector ids) {
        groups.clear();
        Row row;
        Group group;
        Entry item;
        rowSelected = new Vector<Boolean>();
        for ( ListIterator i = rows.listIterator(); i.hasNext() ; ) {
            row = (Row)i.next();
            if ( null == ids || ids.contains(row.getId()) ) {
                group = new Group(this, row);
                rowSelected.add(Boolean.FALSE);
                for ( ListIterator it = items.listIterator(); it.hasNext() ; ) {
                    item = (Entry)it.next();
                    boolean match = item.getRow().getId().equals(row.getId());
                    if ( match ) {
                        group.add(item);
                        rowSelected.add(Boolean.TRUE);
                    }
                }
                groups.add(group);
            }
        }
        // the row count has to be recalculated
        dirty = true;
    }

    /**
     * Returns the id of the group whose header is at the given row index
     * @param rowIndex ordinal row number in the rows view
     * @return associated group id, null if the row is not a group header
     */
    public Integer getIdAt(int rowIndex) {
        int count = 0;
        for ( ListIterator it = groups.listIterator(); it.hasNext() ; ) {
            Group group = (Group)it.next();
            if ( count++ == rowIndex ) {
                return group.getRow().getId();
            }
            // skip the entry rows of an expanded group
            if ( !group.isCollapsed() ) {
                count += group.getEntries().size();
                if ( rowIndex < count ) {
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Tells whether the group with the given id is collapsed
     * @param id given group global id
     * @return true if the group is collapsed
     */
    public boolean isCollapsed(Integer id) {
        for ( ListIterator it = groups.listIterator(); it.hasNext() ; ) {
            Group group = (Group)it.next();
            boolean found = group.getRow().getId().equals(id);
            if ( found ) {
                return group.isCollapsed();
            }
        }
        return false;
    }

    /**
     * Toggles the collapsed state of the group with the given id
     * and updates which of its rows are selectable.
     *
     * @param rowId identity of the group to toggle
     */
    public void toggleGroup(Integer rowId) {
        int count = 0;
        for ( ListIterator it = groups.listIterator(); it.hasNext(); ) {
            Group group = (Group)it.next();
            count++;
            int rowsSize = group.getEntries().size();
            boolean found = group.getRow().getId().equals(rowId);
            if ( found ) {
                boolean collapsed = !group.isCollapsed();
                group.setCollapsed(collapsed);
                int max = count + rowsSize;
                for ( int i = count; i < max; i++ ) {
                    rowSelected.setElementAt(collapsed ? Boolean.FALSE : Boolean.TRUE, i);
                }
                dirty = true;
                setSelectedRow(nextSelectableRow());
                listener.rowsChanged();
                break;
            }
            count += rowsSize;
        }
    }

    /**
     * Returns groups list structure
     * @return groups list structure
     */
    public LinkedList<Group> getGroups() {
        return groups;
    }

    /**
     * Returns rows count in flattened view
     * @return rows count in flattened view
     */
    @Override
    public int getRowCount() {
        int count = 0;
        for ( ListIterator it = groups.listIterator(); it.hasNext() ; ) {
            count++;
            Group group = (Group)it.next();
            boolean collapsed = group.isCollapsed();
            if ( !collapsed ) {
                count += group.getEntries().size();
            }
        }
        dirty = false; // rows count recalculated
        return count;
    }

    /**
     * Returns number of columns
     * @return columns count
     */
    @Override
    public int getColumnCount() {
        return columns.size();
    }

    public Object getRowItem(int rowIndex) {
        int count = 0;
        for ( ListIterator it = groups.listIterator(); it.hasNext() ; ) {
            Group group = (Group)it.next();
            if ( count++ == rowIndex ) {
                return group.getRow(); // return a Row
            }
            if ( group.isCollapsed() ) {
                continue;
            }
            int size = group.getEntries().size();
            if ( rowIndex - count >= size ) {
                count += size;
                continue;
            }
            return group.getEntries().get(rowIndex - count); // return an Entry
        }
        return null;
    }

    /**
     * Returns item value within given row index and column index
     * @param row given row index
     * @param col given column index
     * @return item value
     */
    @Override
    public Object getValueAt(int row, int col) {
        
        if ( dirty ) { 	// items changed, should recalculate
            getRowCount();
        }

        int count = 0;
        for ( ListIterator it = groups.listIterator(); it.hasNext() ; ) {
            Group group = (Group)it.next();
            if ( count++ == row ) {
                Row r = group.getRow(); // return a Row item
                switch ( col ) {
                    case COL_EXPAND:
                        return r.getExpandIndicator();
                    case COL_COLUMN:
                        return r.getTitle();
                    case COL_TYPE:
                        return r.getType();
                    case COL_ATTR:
                        return r.getId();
                }
                continue;
            }
            if ( group.isCollapsed() ) {
                continue;
            }

            int size = group.getEntries().size();
            if ( row - count >= size ) {
                count += size;
                continue;
            }
            Entry value = group.getEntries().get(row - count); // return an Entry

            switch ( col ) {
                case COL_EXPAND:
                    return "";
                case COL_COLUMN:
                    return ( value.getItem() ).getText(1);
                case COL_TYPE:
                    return value.getType();
                case COL_WEIGHT:
                    return value;
            }
        }
        return null;
    }

    /**
     * Tells whether given cell is editable
     * @param row given row index
     * @param col given column index
     * @return flag if it is editable
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Returns column at given column index
     * @param colDex given column index
     * @return column object
     */
    public Column getColumn(int colDex) {
        return columns.elementAt(colDex);
    }

    /**
     * Returns index of given item.
     * @param item given item
     * @return position in rows view, -1 if can't find
     */
    private int indexOfItem(Entry item) {
        Object row;
        int index = -1;
        int count = countRows();

        for ( int i = 0; i < count; i++ ) {
            row = rowAt(i);
            if ( row == item ) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Given item will be select.
     * @param item given item to be selected
     */
    public void setSelectedItem(Object item) {

        if ( item instanceof Entry ) {
            int index = indexOfItem((Entry)item);
            if ( index > -1 ) {
                selectedRow = index;
            } else {
                ErrorReporter.report(MESSAGE);
            }
        }
    }

    /**
     * Sets current row index
     * @param i given new row index
     */
    public void setSelectedRow(int i) {

        if ( rowAt(i) instanceof Entry ) {
            selectedRow = i;
        }
    }

    /**
     * Returns selected row index
     * @return selected row index
     */
    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * Returns shadow items information related to selected row
     * if no selected value - return null
     * @return selected shadow item
     */
    public ShadowItem getSelectedValue() {

        Object item = rowAt(selectedRow);
        if ( null != item && item instanceof Entry ) {
            return ( (Entry)item ).getItem();
        }
        return null; // can't find
    }

    /**
     * Returns next selectable shadow item based on current selection
     * @return next selectable shadow item
     */
    public ShadowItem selectNext() {
        setSelectedRow(nextSelectableRow());
        return getSelectedValue();
    }

    /**
     * Returns previous selectable shadow item based on current selection
     * @return previous selectable shadow item
     */
    public ShadowItem selectPrevious() {
        setSelectedRow(previousSelectableRow());
        return getSelectedValue();
    }

    public boolean isSelectable() {
        return true;
    }

    /**
     * Return item found at specified position
     * @param row given position on rows view
     * @return found item
     */
    private Object rowAt(int row) {

        Object value = null;
        int count = 0;

        if ( row > -1 ) {
            for ( Iterator i = groups.iterator(); i.hasNext() ; ) {
                Group group = (Group)i.next();
                if ( row == count ) {
                    value = group.getRow();
                    break;
                }
                LinkedList list = group.getEntries();
                if ( row <= list.size() + count++ ) {
                    value = list.get(row - count);
                    break;
                }
                count += list.size();
            }
        }

        return value;
    }

    /**
     * Returns number of rows including the entries of every group
     * @return calculated rows number
     */
    private int countRows() {
        int count = 0;
        for ( Iterator i = groups.iterator(); i.hasNext() ; ) {
            Group group = (Group)i.next();
            count++;
            count += group.getEntries().size();
        }
        return count;
    }

    /**
     * Returns next selectable value
     * @return next selectable value index
     */
    private int nextSelectableRow() {
        int index = selectedRow;
        if ( selectedRow > -1 && selectedRow < rowSelected.size() - 1 ) {
            boolean selectable;
            for ( int i = selectedRow + 1; i < rowSelected.size(); i++ ) {
                selectable = rowSelected.elementAt(i).equals(Boolean.TRUE);
                if ( selectable ) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns previous selectable value
     * @return previous selectable value index
     */
    private int previousSelectableRow() {
        int index = selectedRow;
        if ( selectedRow > 1 && selectedRow < rowSelected.size() ) {
            boolean selectable;
            for ( int i = selectedRow - 1; i >= 0; i-- ) {
                selectable = rowSelected.elementAt(i).equals(Boolean.TRUE);
                if ( selectable ) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns position in rows view of current item
     * @return found item's position
     */
    public int indexOfSelected() {
        Object item = rowAt(selectedRow);
        int index = -1, rowNumber = 0;
        LinkedList rows;
        for ( ListIterator it = groups.listIterator(); it.hasNext() ; ) {
            Group group = (Group)it.next();
            rowNumber++;
            if ( group.isCollapsed() ) {
                continue;
            }
            rows = group.getEntries();
            index = rows.indexOf(item);
            if ( index > -1 ) {
                index += rowNumber;
                break;
            }
            rowNumber += rows.size();
        }
        return index;
    }

}
