/*
 * Swing table model for a schedule grid: each column is one time slot between DateRange2's start
 * and end, each row a DetailResultValue or Resource2 from the Project, and each cell the Duration2
 * computed for that row and slot. buildColumns must run before cells are read, since it fills the
 * static column list used by getColumnCount and getValueAt. Detail items sum their own value with
 * their children's, memoized per date in entryCache and dropped when the period changes; resource
 * values are computed fresh and replaced by a flagged empty value on non-working days.
 */
package com.brabeza.schedule;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;
import java.util.Calendar;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Activity;
import com.brabeza.DetailResultValue;
import com.brabeza.Resource2;
import com.brabeza.TimeUnit2;

public class ScheduleTableModel extends AbstractTableModel
{
    /**
     * project, columns and period are static, so every instance shares them, and constructing a
     * new model replaces the project seen by earlier ones.
     */
    private static Project project;
    private static Vector<ColumnInfo> columns;
    private static int period;

    /**
     * Recreated by buildColumns when the period changes or none exists yet, sized from the
     * project's item count.
     */
    ColumnCache cache;

    /**
     * Memo of computed values keyed first by slot date, then by item; it holds only for the period
     * stored in cacheKey.
     */
    private HashMap<Date, HashMap<DetailResultValue, Duration2>> entryCache = null;
    private int cacheKey = 0;

    private HashMap<Date, HashMap<Resource2, Duration2>> secondaryCache = null;

    /**
     * Shared flagged HOURS duration shown for resource rows on non-working days; each new model
     * replaces it for all instances.
     */
    private static Duration2 emptyValue;

    /** An opaque flag of the task usage view; false unless set. */
    static boolean guard = false;

    /**
     * Logged when a row's source is neither a DetailResultValue nor a Resource2.
     */
    private static final String errorText;

    static
    {
        errorText = decode("");
        project = null;
        columns = new Vector<ColumnInfo>();
        period = 0;
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String text)
    {
        // Each character is XORed with a key picked by its index modulo 5 from five fixed values,
        // and the result is interned.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 12;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public ScheduleTableModel(Project host)
    {
        project = host;
        cache = null;
        emptyValue = new Duration2(TimeUnit2.HOURS);
        emptyValue.setFlag(true);
    }

    /**
     * Rebuilds the column list as consecutive slots from DateRange2's start up to but not
     * including its end, advancing one day for period 0, three days for 1, a week for 2 and a
     * month for 3 and 4.
     */
    public void buildColumns(int period2)
    {
        boolean loop = Project.disabled;

        // Compares with the previous static period before it is overwritten just below, so a
        // period change discards the old ColumnCache.
        if ((ScheduleTableModel.period != period2) || cache == null)
        {
            cache = new ColumnCache(this, Project.getItems().size());
        }

        period = period2;

        long start = DateRange2.getStart().getTime();
        long end = DateRange2.getEnd().getTime();
        int count = 0;

        columns.removeAllElements();

        // startWidth lives outside the loop, so in Settings mode 1 it is multiplied again for
        // every column: with factor 2 the widths run 120, 240, 480.
        int startWidth = 60;

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(start);

        while (cal.getTimeInMillis() < end)
        {
            // Each slot start is aligned before it becomes a column; the true argument is passed
            // for the monthly periods 3 and 4.
            CalendarUtil.alignCalendar(cal, ScheduleTableModel.period >= 3);

            if (Settings.getMode() == 1)
            {
                startWidth *= Settings.getFactor();
            }

            // The slot start in epoch milliseconds, as text, is passed twice; getValueAt later
            // parses info.key back into a Date.
            columns.add(new ColumnInfo(Long.toString(cal.getTimeInMillis()), startWidth,
                    4, count++, Long.toString(cal.getTimeInMillis())));

            // With Project.disabled false each case adds one step and breaks; with it true the
            // cases fall through, so period 0 adds 1, 3 and 7 days plus a month, and the loop
            // stops after one column.
            switch (period)
            {
                case 0:
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    if (!loop) break;
                case 1:
                    cal.add(Calendar.DAY_OF_MONTH, 3);
                    if (!loop) break;
                case 2:
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    if (!loop) break;
                case 3:
                case 4:
                    cal.add(Calendar.MONTH, 1);
                    break;
            }

            if (loop) break;
        }
    }

    /**
     * Returns null when nothing is cached for this item and date, including before any
     * computeValue call.
     */
    private Duration2 getCached(DetailResultValue item, Date date)
    {
        Duration2 e = null;

        if (entryCache != null)
        {
            HashMap<DetailResultValue, Duration2> map = entryCache.get(date);

            if (map != null)
            {
                e = map.get(item);
            }
        }

        return e;
    }

    /**
     * Builds an item's value for one slot from its own BaseScheduleView value plus its children's
     * values, recursing down the tree and caching each result. Example: own value 2 with children
     * 1.5 and 0.5 gives children sum 2, then 2 + 2 = 4 in a new HOURS Duration2.
     */
    private Duration2 computeValue(DetailResultValue item, Date date)
    {
        Duration2 e = getCached(item, date);
        boolean loop = Project.disabled;

        if (e == null)
        {
            e = BaseScheduleView.createValue(item, date, period);

            double value = 0.0d;

            LinkedList<DetailResultValue> children = item.getChildren();

            if (children != null)
            {
                for (DetailResultValue child : children)
                {
                    Duration2 childValue = computeValue(child, date);

                    // With Project.disabled set, the first child's value is computed and cached
                    // but not added.
                    if (loop) break;

                    if (childValue != null)
                    {
                        value += childValue.getValue();
                    }
                }
            }

            // When the children sum to 0, e keeps the base value, possibly null; a cached null
            // counts as a miss on the next lookup, so it is recomputed.
            if (value != 0)
            {
                if (e == null)
                {
                    e = new Duration2(value, TimeUnit2.HOURS);
                }

                else
                {
                    value += e.getValue();
                    e = new Duration2(value, TimeUnit2.HOURS);
                }
            }

            HashMap<DetailResultValue, Duration2> map;

            // A period change drops every memoized value, since each depends on the period passed
            // to createValue.
            if (entryCache == null || cacheKey != period)
            {
                entryCache = new HashMap<Date, HashMap<DetailResultValue, Duration2>>();
                cacheKey = period;
            }

            map = entryCache.get(date);

            if (map == null)
            {
                map = new HashMap<DetailResultValue, Duration2>();
                entryCache.put(date, map);
            }

            map.put(item, e);
        }

        return e;
    }

    /**
     * row is a source index already mapped through Project.getColumnIndexes, not a view row.
     */
    private Duration2 valueForColumn(int row, Date date)
    {
        Duration2 duration = null;
        Activity activity = null;
        Object o = Project.getSource(row);

        if (o instanceof DetailResultValue)
        {
            duration = computeValue((DetailResultValue) o, date);
        }

        else if (o instanceof Resource2)
        {
            Resource2 resource2 = (Resource2) o;

            // Only resource rows get the working-day check; detail rows leave activity null.
            activity = Activity.of(resource2.getResource());
            duration = BaseScheduleView.createValue(resource2, date, period);
        }

        else
        {
            Log.logSevere(errorText);
        }

        if (activity != null)
        {
            GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
            cal.setTime(date);
            // The date is aligned with false, as buildColumns does for periods below 3, before the
            // activity's calendar is asked whether it is a working day.
            CalendarUtil.alignCalendar(cal, false);

            if (!activity.getCalendar().isWorkDay(cal, true))
            {
                duration = emptyValue;
            }
        }

        return duration;
    }

    public Project getHost() { return project; }
    public int getPeriod() { return period; }
    @Override
    public int getRowCount() { return project.getRowCount(); }
    @Override
    public int getColumnCount() { return columns.size(); }

    /**
     * Maps the view row through Project.getColumnIndexes, rebuilds the slot Date from the column
     * key, and returns the Duration2, or an empty string when there is none so the cell renders
     * blank.
     */
    @Override
    public Object getValueAt(int row, int column)
    {
        Object o = null;
        ColumnInfo info = columns.get(column);
        int[] indices = Project.getColumnIndexes();
        Date date = new Date();

        date.setTime(Long.valueOf(info.key.toString()));
        o = valueForColumn(indices[row], date);

        if (o == null) o = "";
        return o;
    }

    /**
     * Returns the column's ColumnInfo typed as Flags, which requires ColumnInfo to be a Flags
     * subtype.
     */
    public Flags getFlagsAt(int index) { return columns.elementAt(index); }
}
