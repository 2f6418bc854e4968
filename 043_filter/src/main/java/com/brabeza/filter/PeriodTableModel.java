/*
 * Table model with one row per RowSource row and one column per time period between the TimeBounds
 * start and end. setPeriod first rebuilds the per-row caches and then the period columns by
 * stepping a calendar cursor. refreshCaches fills one map per row through CellValues.compute,
 * walking each node and, for non-leaf nodes, each of its entries. getValueAt looks a row's map up
 * by the column's key. All state is static, so every instance shares it. setPeriod must run before
 * getValueAt, because rowCaches starts out null.
 */
package com.brabeza.filter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Column;
import com.brabeza.Locales;
import com.brabeza.Metric;
import com.brabeza.SourceEntry;

public class PeriodTableModel extends AbstractTableModel {
    private static Vector columns = null;
    private static RowSource source = null;
    private static int period = 0;
    private static HashMap[] rowCaches = null;

    public PeriodTableModel(RowSource source) {
        columns = new Vector();
        // Assigns the shared static source, replacing it for every instance.
        this.source = source;
    }

    public Column getColumn(int i) {
        return (Column) columns.elementAt(i);
    }

    public void setPeriod(int period) {
        boolean flag = RowSource.flag;
        this.period = period;
        refreshCaches();
        long startTime = TimeBounds.start().getTime();
        long endTime = TimeBounds.end().getTime();
        // Width starts at 60 and, in view mode 1, is multiplied by the display scale inside the
        // loop.
        int columnWidth = 60;
        int i = 0;
        columns.removeAllElements();
        GregorianCalendar cursor = new GregorianCalendar();
        cursor.setTimeInMillis(startTime);
        while (cursor.getTimeInMillis() < endTime) {
            // The second argument is true for periods 3 and above.
            CalendarUtils.advance(cursor, true == (this.period >= 3));
            if (MainWindow.getViewMode() == 1)
                columnWidth *= DisplayScale.getScale();
            // Both the key and the label are the cursor's time in milliseconds as text, and i
            // numbers the columns from 0. getValueAt looks maps up by this key.
            columns.add(new PeriodColumn(Long.toString(cursor.getTimeInMillis()), columnWidth, 4, i++, Long.toString(cursor.getTimeInMillis())));
            // Steps are one day for period 0, three days for 1, seven days for 2, and one month
            // for 3 and 4. With RowSource.flag set, the cases fall through and add the later steps
            // too. Other periods add no step here.
            switch (this.period) {
                case 0:
                    cursor.add(Calendar.DAY_OF_MONTH, 1);
                    if (!flag) break;
                case 1:
                    cursor.add(Calendar.DAY_OF_MONTH, 3);
                    if (!flag) break;
                case 2:
                    cursor.add(Calendar.DAY_OF_MONTH, 7);
                    if (!flag) break;
                case 3:
                case 4:
                    cursor.add(Calendar.MONTH, 1);
                    if (!flag) break;
            }
            // With RowSource.flag set, only one column is built.
            if (flag) break;
        }
    }

    public void onSourceChanged(Locales locales) {
    }

    public void refreshCaches() {
        boolean flag = RowSource.flag;
        // The array is sized by the source's row count, so the nodes plus the entries of non-leaf
        // nodes must not exceed that count.
        rowCaches = new HashMap[source.getRowCount()];
        int i = 0;
        SourceEntry entry = null;
        Metric metric = null;
        SourceNode node = null;
        LinkedList entries = null;
        Iterator entryIterator = null;
        Iterator nodeIterator = source.getNodes().iterator();
        nodes:
        while (nodeIterator.hasNext()) {
            node = (SourceNode) nodeIterator.next();
            metric = node.getMetric();
            rowCaches[i++] = CellValues.compute(metric, period);
            if (!node.isLeaf()) {
                entries = node.getEntries();
                entryIterator = entries.iterator();
                while (entryIterator.hasNext()) {
                    entry = (SourceEntry) entryIterator.next();
                    rowCaches[i++] = CellValues.compute(entry, period);
                    // With RowSource.flag set, only the first entry of a node is cached before
                    // moving to the next node.
                    if (flag) continue nodes;
                }
            }
            if (flag) break;
        }
    }

    public RowSource getSource() {
        return source;
    }

    public int getPeriod() {
        return period;
    }

    public int getRowCount() {
        return source.getRowCount();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        PeriodColumn column = (PeriodColumn) columns.get(columnIndex);
        // Yields null when the row's map has no value for this column's key.
        return rowCaches[rowIndex].get(column.key);
    }
}
