/*
 * The table model turns the entries of the loaded document into rows. Every entry whose field 0 is
 * not 0 becomes a data row in rows, and a SelectionSet holds each entry's enabled, selected and
 * colour state. visibleRows maps table rows to data rows. Changes to the selection only mark it
 * stale, and the next getRowCount, getValueAt or toDataIndex rebuilds it. indexById maps entry ids
 * to data rows and is rebuilt whenever rows change. The 230 fixed columns are field indices, and
 * formatCell turns a field into its displayed value. currentRow, a data index, drives next and
 * previous, which step through visible rows. load must run first: until then selection is null.
 */
package com.brabeza.viewer;

import java.awt.Color;

import com.brabeza.spv.ProgressListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.ColumnInfo;
import com.brabeza.ColumnInfo2;
import com.brabeza.Alignment;
import com.brabeza.DataType;
import com.brabeza.Mode;
import com.brabeza.NamedRecord;
import com.brabeza.SubItem;
import com.brabeza.SubItemList;

/**
 * The TableColumnModelListener methods are empty; column moves and resizes do not touch the model.
 */
public class RecordTableModel extends AbstractTableModel implements TableColumnModelListener, SelectionListener, EntryNavigator, AccountTable, EntryTableModel
{
    /**
     * Filled once by the static block; entries are used as message keys, log prefixes and as the
     * marker value of fields 185 and 186.
     */
    private static final String[] texts;
    /**
     * Shown for the boolean fields listed in formatCell.
     */
    static final String trueText;
    static final String falseText;
    /**
     * Null until load; setState, setColor, toggle, setSelected, isSelected, isEnabledAt and
     * updateVisibleRows use it without a null check.
     */
    private SelectionSet selection = null;
    private Vector<Account> rows; // rows taken from the loaded document


    /**
     * Only the first visibleCount entries of visibleRows count as table rows.
     */
    private int visibleCount = 0; // number of rows with enabled=true
    /**
     * Set by markStale and cleared by updateVisibleRows or load; while set, visible, rowColors and
     * visibleRows may not match the selection.
     */
    private boolean stale = false;
    private boolean[] visible;
    private Color[] rowColors;
    /**
     * Example: enabled flags true, false, true give visibleRows 0 and 2, so table row 1 shows data
     * row 2.
     */
    private int[] visibleRows; // this array holds model's row index for each visible row of table; it is used to map table's row index to model's row index

    // This map does not own the data, its just a cache for lookups
    private HashMap<Integer,Integer> indexById;

    /**
     * Position in this vector is the table column; each ColumnInfo2 also carries the field index
     * getValueAt reads.
     */
    private Vector <ColumnInfo2> columns = null; // columns displayed in table
    /**
     * A data row index, not a table row; -1 when no row is current.
     */
    private int currentRow = -1;
    /**
     * Largest field 8 value of non-group entries, reset by each load.
     */
    private int maxLevel = 0;
    private static final String EMPTY="";

    public RecordTableModel()
    {
        rows = new Vector<Account>();
        indexById = new HashMap<Integer,Integer> ();

        initColumns();
        EventHub.instance().register(this);
    }

    public void initColumns()
    {
        // Column i shows field i of an entry, for i from 0 to 229.
        columns = new Vector<ColumnInfo2>(230); // indexes correspond to fields in job entry
        for (int i=0; i< 230; i++)
        {
            // Columns default to 60 pixels and right aligned; fields 1, 6, 150 to 179 and 184 are
            // wider and left aligned, and field 0 is narrower.
            int w = 60;
            Alignment type = Alignment.RIGHT;

            switch (i)
            {
                case 0:
                    w = 25;
                    break;
                case 1:
                    w = 280;
                    type = Alignment.LEFT;
                    break;
                case 6:
                    w = 210;
                    type = Alignment.LEFT;
                    break;

                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                case 184:
                    w = 150;
                    type = Alignment.LEFT;
                    break;

                // rest defaults to RIGHT
            }
            // Only flag value 1 scales the width through UiHelper.scale; any other value keeps the
            // pixel width.
            int flags = UiHelper.getPropertyFlag();
            if (flags == 1)
                w = (int) UiHelper.scale((float)w);
            columns.add( new ColumnInfo2(i, type, w));

        }
    }

    /**************************************************************************
     * Rebuilds the mapping of table rows to model rows from the enabled states of the selection.
     */
    public void updateVisibleRows()
    {
        // Flag i of the enabled array is taken to belong to data row i, and colour i likewise.
        visible = selection.getEnabled();
        rowColors = selection.getColors();

        // first, compute table length
        int[] vt = new int[visible.length]; // visible table
        int vc = 0;
        for (int i=0; i < visible.length;i++)
        {
            if (visible[i])
            {
                vt[vc++] = i;
            }
        }
        visibleCount = vc;
        visibleRows = new int[visibleCount];
        // Trims to the count, so visibleRows.length equals visibleCount.
        System.arraycopy(vt, 0, visibleRows, 0, visibleCount);
        stale = false;
    }

    // TableModel methods
    @Override
    public int getRowCount()
    {
        // The mapping is rebuilt lazily here, so JTable's first call after a change sees the new
        // row count.
        if (stale)
            updateVisibleRows();
        return visibleCount;
    }


    public int getColumnCount()
    {
        return columns.size();
    }

    @Override
    public String getColumnName(int col)
    {
        return getColumn(col).getTitle();
    }

    public ColumnInfo2 getColumn(int col)
    {
        return columns.elementAt(col);
    }

    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    public Object getValueAt(int row, int col)
    {
        Object value = null;
        try
        {
            if (stale)
                updateVisibleRows();
            // Out-of-range cells show an empty string instead of throwing.
            if (row < 0 || row >= visibleRows.length || col < 0 || col >= columns.size())
                return "";
            // Turns the table row into a data row and the column position into a field index.
            row = visibleRows[row];
            value = getCell(row, getColumn(col).getIndex());
        }
        catch(Exception e)
        {
            // Any other failure while formatting is logged, and the cell shows null.
            AppLog.severe(String.valueOf(e));
        }
        return value;
    }

    /**
     * Value of a data row's field; group rows only show fields 0 and 181.
     * @param row data row index
     * @param col field index
     * @return
     */
    public Object getCell(int row, int col)
    {
        // A data row outside rows gives an empty string.
        if (row < 0 || row >= rows.size() )
            return "";
        if (rows.elementAt(row).isGroup())
        {
            // Group rows show only fields 0 and 181; every other field returns null and so shows
            // blank.
            switch (col)
            {
                case 0:
                case 181:
                    return formatCell(col, rows.elementAt(row));
            }
            return null;
        }
        return formatCell(col, rows.elementAt(row));
    }

    private Object formatCell(int col, Account job)
    {
        // Fields past the 230 columns are logged and shown empty.
        if (col >= 230)
        {
            AppLog.severe (Messages.getText(texts[9]));
            return "";
        }
        ColumnInfo ci = ColumnInfo.forIndex(col);
        // Duration fields show the entry's duration text when there is one, otherwise the stored
        // range wrapped for display.
        if (ci.getDataType() == DataType.DURATION)
        {
            // prefer the textual duration, otherwise wrap the stored range
            String info = job.getDurationText();
            if (info != null && !info.isEmpty())
                return info;
            return new TimeSpan((DateRange)job.getField(col));
        }

        switch (col)
        {
            // Each listed status maps to its own message text; a null field or any other status
            // shows empty.
            case 25:
                Status v = (Status) job.getField(col);
                if (null == v)
                    return EMPTY;
                switch (v)
                {
                    case S_DRAFT:
                        return  Messages.getText(texts[4]);
                    case S_PUBLISHED:
                        return  Messages.getText(texts[12]);
                    case S_ACTIVE:
                        return  Messages.getText(texts[8]);
                    case S_LOCKED:
                        return  Messages.getText(texts[14]);
                    case S_CLOSED:
                        return  Messages.getText(texts[10]);
                    case S_CONFIRMED:
                        return  Messages.getText(texts[18]);
                    case S_REJECTED:
                        return  Messages.getText(texts[11]);
                    case S_ERROR:
                        return  Messages.getText(texts[13]);
                }
                return EMPTY;
            // Virtual and Real each have their own text; every other mode shares one fallback
            // text.
            case 180:
                Mode mode = (Mode)job.getField(col);
                switch (mode)
                {
                    case Virtual:
                        return Messages.getText(texts[6]);
                    case Real:
                        return Messages.getText(texts[17]);
                }
                return Messages.getText(texts[15]);


            case 226:
                Kind k = (Kind)job.getField(col);
                switch (k)
                {
                    case I:
                        return Messages.getText(texts[5]);

                }
                return Messages.getText(texts[16]);

            // A null text field shows as an empty string.
            case 1:
            case 6:
                String plain = (String) job.getField(col);
                if (plain == null || plain == "")
                    plain = "";
                return plain;

            // Falls back to field 10 when field 182 is null.
            case 182:
                String nm = (String) job.getField(col);
                if (null == nm)
                    nm = (String) job.getField(10);
                return nm;


            // Joins field 0 of each sub-item's entry in list order; no list gives an empty string.
            case 9:
                SubItemList list = (SubItemList) job.getField(9);
                String text = EMPTY;
                if (null != list)
                {
                    for (SubItem sub : list.getItems())
                    {
                        Account task = sub.getEntry();
                        text += task.getField(0);
                        text += ""; // line separator
                    }
                }
                if (text.length() > 1) // remove last line separator
                    text = text.substring(0, text.length()-1);
                return text;

            // Child ids are resolved through the frame's navigator; ids with no account are
            // skipped, and no children give an empty string.
            case 188:
                LinkedList<Integer> childIds = job.getChildIds();
                if (null == childIds || childIds.size()==0)
                    return "";
                text = "";
                for (Integer id : childIds)
                {
                    Account str = SPVFrame.navigator().getAccount(id);
                    if (null != str)
                    {
                        text += str.getField(0);
                        text += ""; // line separator
                    }
                }
                if (text.length() > 1) // remove last line separator
                    text = text.substring(0, text.length()-1);
                return text;


            // Fields 2 and 3 prefer the entry's label and description, and show the raw field when
            // those are null or empty.
            case 2:
                String v2 = job.getLabel();
                if (v2 == null || v2.isEmpty())
                    return job.getField(col);
                return v2;
            case 3:
                v2 = job.getDescription();
                if (v2 == null || v2.isEmpty())
                    return job.getField(col);
                return v2;

            // Field 190 is never shown.
            case 190:
                return null;
            // Boolean fields show trueText or falseText; the field is cast to Boolean.
            case 7:
            case 11:
            case 60:
            case 61:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 139:
            case 189:
            case 191:
                return ((Boolean)job.getField(col)).booleanValue() ? trueText : falseText;

            // A value equal to the marker shows blank, and a marker at the very start is cut off
            // before the value is shown.
            case 185:

                v2 = (String) job.getField(col);
                if (null != v2  && v2.length()>0)
                {
                    if (v2.equals(texts[7]))
                        return null;
                    StringBuffer sb = new StringBuffer(v2);
                    int pos = sb.indexOf(texts[7]);
                    if (pos == 0)
                        sb.delete(pos, texts[7].length());
                    if (v2.endsWith(EMPTY))
                        sb.deleteCharAt(sb.length()-1);
                    v2 = sb.toString();
                }
                return v2;

            // Shows field 186 unless it is empty or the marker. Otherwise it shows the raw field
            // 185 under the same test, else null. The raw value is used, not 185's formatted text.
            case 186:
                v2 = (String) job.getField(col);
                if (null != v2 && v2.length() >= 1 && !v2.equals(texts[7]))
                    return v2;
                String ref = (String) getValue(job, 185);
                if (null != ref && ref.length() >= 1 && !ref.equals(texts[7]))
                    return ref;
                return null;

        }
        // Every field without a case above is shown as stored.
        return job.getField(col);
    }

    /**
     * Returns true if the cell value is a string that passes Messages.isEnglish.
     * @param row data row index
     * @param col field column
     * @return
     */
    public boolean hasText(int row, int col)
    {
        String value = null;
        Object v = null;
        try
        {
            v = getCell(row, col);
            if (v != null)
                value = (String)v;
        }
        catch(ClassCastException e)
        {
            // A cell that is not a string is logged with its value and counts as no text.
            AppLog.severe(texts[20]+v);
        }
        return (null != value && Messages.isEnglish(value));
    }

    /**
     * Loads the entries of the document into the table.
     *
     * @param doc
     */
    public void load(ActiveDocument doc) throws OutOfMemoryError, Exception
    {
        // Loads the document without a progress listener.
        load(doc,false, null);
    }

    /**
     *
     * @param doc
     * @param subListOnly - when true, the progress listener is not notified
     * @param plv - notified with the maximal fold level after loading
     * @throws OutOfMemoryError
     * @throws Exception
     */
    public void load(ActiveDocument doc, boolean subListOnly, ProgressListener plv) throws OutOfMemoryError, Exception
    {
        // Reset before the empty check; an empty document returns early and keeps the rows and
        // selection of the previous load.
        maxLevel = 0;

        boolean isGroup = false;
        try
        {
            LinkedList <Account> nodes = doc.getEntries();
            if (0==nodes.size())
                return;
            rows = new Vector<Account>(nodes.size());
            int maxIdx = 0;
            Integer level;
            for (Account job : nodes)
            {
                // Entries whose field 0 is 0 are left out of the table.
                level = (Integer) job.getField(0);
                if (level == 0)
                    continue;
                rows.add(job);
            }
            // A fresh selection for every load. Non-group entries are registered with their
            // expanded state, and group entries are added.
            selection = new SelectionSet();
            visible = new boolean[rows.size()];
            this.visibleRows = new int[rows.size()];
            rowColors = new Color[rows.size()];
            maxIdx = 0;
            this.visibleCount =0;
            for (Account job : rows)
            {
                isGroup = job.isGroup();
                if (!isGroup)
                {
                    selection.setExpanded(job, job.isExpanded());
                    maxIdx = Math.max(maxIdx, (Integer) job.getField(0));
                    // maxLevel is taken from field 8 of non-group entries only.
                    maxLevel = Math.max(maxLevel, (Integer) job.getField(8));
                } else
                    selection.add(job);

                // After a load every row is visible, table row i is data row i, and no row has a
                // colour.
                visible[visibleCount] = true;
                this.visibleRows[visibleCount] = visibleCount;
                rowColors[visibleCount] = null;
                visibleCount++;
            }
            // The mapping was just built directly, so it is not stale; the id index must follow
            // the new rows.
            stale = false;
            rebuildIndex();
        }
        catch( Exception e)
        {
            // A failure is logged and returns without notifying the listener, possibly leaving
            // rows replaced but the selection or arrays from before.
            AppLog.severe (texts[1]+e.getMessage());
            e.printStackTrace();
            return;
        }
        // The listener hears the max level only for a full load with a listener.
        if (!subListOnly && plv!=null)
            plv.onLoaded(maxLevel);
    }

    /**
     * Must run after every change to rows; with duplicate ids, the last position wins.
     */
    private void rebuildIndex()
    {
        int i=0;
        indexById.clear();
        for (Account entry : rows)
        {
            indexById.put(entry.getId(), Integer.valueOf(i++));
        }
    }

    public void setState(Integer id, boolean enable, boolean completed)
    {
        // Only marks the mapping stale; the table sees the change on its next row count or cell
        // request.
        selection.setState(id, enable, completed);
        markStale();
    }

    public void setColor(Integer id, Color c)
    {
        selection.setColor(id, c);
        markStale();
    }

    public boolean isVisible(Integer id)
    {
        int index = indexOf(id);
        // Reads the visible flags as last rebuilt, which may be stale.
        return (index > -1 && index < visible.length && visible[index]);
    }

    /**
     * Linear scan in data order that skips groups; returns the first match, and name must not be
     * null.
     */
    public Account findByName(String name)
    {
        for (Account job : rows)
        {
            if (job.isGroup())
                continue;
            if (name.equals(job.getName()))
                return job;
        }
        return null;
    }

    // convert ID to row index
    public int indexOf(Integer id)
    {
        // An unknown id gives -1.
        Integer ix = indexById.get(id);
        if (ix == null)
            return -1;
        return ix.intValue();
    }

    /**
     * @param row is table row, but list is using data indexes
     * @return
     */
    public int toDataIndex(int row)
    {
        // A negative row is treated as row 0. A row past the end forces a rebuild, and if it is
        // still out of range the answer is data row 0.
        if (row < 0)
            row = 0;
        if (row >= visibleRows.length)
            stale = true;
        if (stale)
            updateVisibleRows();
        try
        {
            return visibleRows[row];
        }
        catch(Exception e)
        {
            return 0;
        }
    }

    public Color getColor(int row)
    {
        try{
        // Any out-of-range row gives no colour instead of throwing.
        return rowColors[row];} catch(Exception e) {return null;}
    }

    public Account getEntry(final int row)
    {
        try
        {
            // Takes a data index; an index outside rows is logged and gives null.
            Account job = rows.elementAt(row);
            if (null != job)
                return job;
        }
        catch(IndexOutOfBoundsException e)
        {
            AppLog.severe(texts[2] + row + texts[3] + rows.size());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Table row action is passed by table row number - in this method converted to list row number.
     * @param row
     * @return
     */
    public Account getEntryAtRow(final int row)
    {
        // Converts the table row first; an index outside rows gives null.
        int d = toDataIndex(row);
        if (rows.size() > d)
            return rows.elementAt(d);
        return null;
    }

    private void markStale()
    {
        stale = true;
    }

    public void selectAll()
    {
        if (selection != null)
        {
            selection.selectAll();
            markStale();
        }
    }

    public void clearSelection()
    {
        if (selection != null)
        {
            selection.clearSelection();
            markStale();
        }
    }

    public void toggle(Integer index)
    {
        // A null index changes nothing in the selection but still marks the mapping stale.
        if (index != null)
            selection.toggle(index);
        markStale();
    }

    public void setSelected(Integer index, boolean selected)
    {
        if (index != null)
            selection.setSelected(index, selected);
        markStale();
        // Unlike toggle, rebuilds the mapping at once.
        updateVisibleRows();
    }

    /**
     * @param datarow data row index
     */
    public boolean isEnabledAt(int datarow)
    {
        Account job = getEntry(datarow);
        if (job == null)
            return false;
        // Enabled means the selection does not hold the entry's id as disabled; a missing row
        // counts as disabled.
        return !selection.isDisabled(job.getId());
    }

    public boolean isEnabledEntry(Account job)
    {
        // An id not in the table gives -1, which getEntry logs and turns into null, so the answer
        // is false.
        int row = indexOf(job.getId());
        return isEnabledAt(row);
    }


    public boolean isSelected(int row)
    {
        Account job = getEntry(row);
        return selection.isSelected(job.getId());
    }

    @Override
    public void setCurrent(Object rowobj)
    {
        // Objects that are not entries are ignored; an entry not in rows is logged and currentRow
        // stays as it was.
        if (rowobj instanceof Account)
        {
            Account row = (Account) rowobj;
            int datarow = rows.indexOf(row);
            if (datarow > -1)
            {
                currentRow = datarow;
                return;
            }
            AppLog.info(texts[0]);
        }
    }

    @Override
    public void setCurrentIndex(int rowindex)
    {
        // Negative indices are ignored; there is no upper bound check here.
        if (rowindex > -1)
        {
            currentRow = rowindex;
        }
    }

    @Override
    public int getCurrentIndex()
    {
        return currentRow;
    }

    @Override
    public Account getCurrent()
    {
        if (currentRow > -1)
        {
            // currentRow is a data index, so hidden rows can be current.
            return rows.elementAt(currentRow); // data row!
        }
        return null;
    }

    @Override
    public boolean isNavigable()
    {
        // Navigation is always allowed, even with no rows.
        return true;
    }

    /**
     *
     * @param row ; - model row index
     * @return visual row index
     */
    public int visiblePosition(int row)
    {
        // A linear search that returns the table position of a data row, or -1 when the row is
        // hidden.
        for (int i=0; i< visibleRows.length; i++)
        {
            if (row == visibleRows[i])
                return i;
        }
        return -1;
    }

    public int currentVisiblePosition()
    {
        for (int i=0; i< visibleRows.length; i++)
        {
            if (currentRow == visibleRows[i])
                return i;
        }
        return -1;
    }

    @Override
    public Account next()
    {
        // With visibleRows 0, 2, 3 and current row 2, the position is 1. It moves to 2, and the
        // current row becomes 3. At the last position it stays put.
        int visible = visiblePosition(currentRow);
        if (visible != -1)
        {
            visible++;
            if (visible < visibleRows.length)
            {
                setCurrentIndex(toDataIndex(visible));
            }
            else
                visible--;
            return rows.elementAt(visibleRows[visible]);
        }
        // A current row that is not visible steps to the next data row, hidden or not.
        setCurrentIndex(++currentRow);
        return rows.elementAt(currentRow);
    }

    @Override
    public Account previous()
    {
        // Moves to the previous visible row, staying on the first one; a row that is not visible
        // steps back one data row, but not below 0.
        int visible = visiblePosition(currentRow);
        if (visible != -1)
        {
            visible--;
            if (visible > -1)

            {
                setCurrentIndex(toDataIndex(visible));
            }
            else
                visible++;
            return rows.elementAt(visibleRows[visible]);
        }
        setCurrentIndex(Math.max(currentRow - 1, 0));
        return rows.elementAt(currentRow);
    }

    public Object getValue(Account task, final int field)
    {
        // Returns the stored field, without the formatting of formatCell.
        return task.getField(field);
    }

    public boolean isExpandable(int row)
    {
        Account entry = getEntry(row);
        // Expandable when the entry is expanded or has a children list, even an empty one.
        if (entry != null)
            return entry.isExpanded() || entry.getChildren()!=null;
        return false;
    }

    /**************************************************************************
     * Implement TableColumnModelListener interface
     */
    @Override
    public void columnAdded(TableColumnModelEvent e) {}

    /**
     * Column model events are ignored.
     */
    @Override
    public void columnRemoved(TableColumnModelEvent e) {}

    @Override
    public void columnMoved(TableColumnModelEvent e) {}

    @Override
    public void columnMarginChanged(ChangeEvent e) {}

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {}

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        Object o = super.clone();
        RecordTableModel model = null;
        if (o instanceof RecordTableModel)
        {
            model = (RecordTableModel) o;
        }
        return model;
    }

    @Override
    public void onOpen()
    {
    }

    @Override
    public void onClose()
    {
    }

    public SubItemList getSubItems(int row)
    {
        // Field 9 of a data row holds its sub-item list.
        Account article = rows.elementAt(row);
        if (null != article)
        {
            return (SubItemList) article.getField(9);
        }
        return null;
    }

    private void addRecursively(Account article)
    {
        // Each entry reached is added to the selection; groups stop the descent and do not count
        // toward maxLevel.
        selection.add(article);
        if (article.isGroup())
            return;

        maxLevel = Math.max(maxLevel, (Integer) article.getField(8));
        if (null != article.getChildren())
        {
            for (Account child : article.getChildren())
            {
                addRecursively(child);
            }
        }
    }

    @Override
    public void insertChildren(Account root, List<Account> children)
    {
        if (selection != null)
        {
            // Registers the root and all its descendants in the selection before rows change.
            addRecursively(root);
            if (null != children && children.size()>0)
            {
                Account ch = children.get(0);  // just check for one
                if (null != ch)
                {
                    // Only the first child is tested; when it is already present, the whole list
                    // is taken as inserted.
                    if (!rows.contains(ch))
                    {
                        int pos = rows.indexOf(root);       // insert right after the parent
                        // Root at data row 4 with three children puts them at rows 5 to 7; a root
                        // not in rows gives position 0.
                        rows.addAll(pos + 1, children);
                    }
                }
            }
            // Ids and visibility are rebuilt at once, because insertion shifted every later data
            // row.
            rebuildIndex();
            updateVisibleRows();
        }
    }

    @Override
    public void onListChanged(List<NamedRecord> reason)
    {
    }


    public int getMaxLevel()
    {
        return maxLevel;
    }

    public String getSelectionString()
    {
        return selection.toString();
    }
    public SelectionSet getSelection()
    {
        return selection;
    }

    public String describe()
    {
        StringBuilder sb = new StringBuilder();
        // texts[19] is put before the selection's text.
        sb.append(texts[19]);
        sb.append(getSelectionString());
        return sb.toString();
    }

    public int getEntryCount()
    {
        return rows.size();
    }

    static
    {
        // Runs once when the class loads, before any model exists; trueText and falseText are
        // resolved through Messages at that point.
        String[] list = new String[21];
        list[0] = decodeString(decodeChars(""));
        list[1] = decodeString(decodeChars(""));
        list[2] = decodeString(decodeChars(""));
        list[3] = decodeString(decodeChars(""));
        list[4] = decodeString(decodeChars(""));
        list[5] = decodeString(decodeChars(""));
        list[6] = decodeString(decodeChars(""));
        list[7] = decodeString(decodeChars(""));
        list[8] = decodeString(decodeChars(""));
        list[9] = decodeString(decodeChars(""));
        list[10] = decodeString(decodeChars(""));
        list[11] = decodeString(decodeChars(""));
        list[12] = decodeString(decodeChars(""));
        list[13] = decodeString(decodeChars(""));
        list[14] = decodeString(decodeChars(""));
        list[15] = decodeString(decodeChars(""));
        list[16] = decodeString(decodeChars(""));
        list[17] = decodeString(decodeChars(""));
        list[18] = decodeString(decodeChars(""));
        list[19] = decodeString(decodeChars(""));
        list[20] = decodeString(decodeChars(""));

        texts = list;
        trueText = Messages.getText(decodeString(decodeChars("")));
        falseText = Messages.getText(decodeString(decodeChars("")));
    }

    private static char[] decodeChars(String data)
    {
        char[] array = data.toCharArray();
        if (array.length < 2)
            array[0] = (char) (array[0] ^ 0x26);
        return array;
    }

    // XOR every character with a key cycling over five values
    private static String decodeString(char[] array)
    {
        // The length is read again each round, and the inner loop only returns once every
        // character is done. The result is interned.
        int len = array.length;
        int i = 0;
        while (true)
        {
            while (len <= i)
            {
                String value = new String(array).intern();
                return value;
            }
            char encodedChar = array[i];
            int key;
            // The key is chosen by the character's position modulo 5, so the sixth character uses
            // the same key as the first.
            switch (i % 5)
            {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 38;
                    break;
            }
            array[i] = (char) (encodedChar ^ key);
            i++;
            len = array.length;
        }

    }


}
