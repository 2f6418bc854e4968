/*
 * Fills one shared table with the name, start and finish text of each task overlapping a period
 * around a date. initialize clears the rows, moves the date back to the period's first instant,
 * adds one period step for the exclusive end, and keeps tasks whose span touches that window.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.CellStyleSet;
import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJTask;

/**
 * The date detail pane (the program's DateDetailView): the tasks starting, finishing and in
 * progress in the day, week, month, quarter or year of a date.
 */
public class SpecPage extends JPanel implements TabContent {

    /**
     * Read by period index together with STEPS: the quarter (3) advances MONTH by 3, the others
     * one unit of their field.
     */
    private static final int[] FIELDS = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.MONTH,
            Calendar.YEAR};
    private static final int[] STEPS = {1, 1, 1, 3, 1};
    private static SpecPage instance = null;

    private final DefaultTableModel model = new DefaultTableModel();

    private SpecPage() {
        super(new BorderLayout());
        model.setColumnIdentifiers(new Object[] {SPVStrings.getString("COL_NAME_TASK"),
                SPVStrings.getString("COL_NAME_START"), SPVStrings.getString("COL_NAME_FINISH")});
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        setPreferredSize(new Dimension(400, 200));
    }

    public static SpecPage getInstance() {
        if (null == instance) {
            instance = new SpecPage();
        }
        return instance;
    }

    /** Lists the tasks of the request's period. */
    public static void initialize(SpecRequest request) {
        SpecPage page = getInstance();
        // Rows are cleared first, so a null request or no open document leaves an empty table.
        page.model.setRowCount(0);
        ActiveDocument document = SPVFrame.getActiveDocument();
        if (null == request || null == document) {
            return;
        }
        // Clamped into 0..4: a period of 7 reads as the year, -1 as the day.
        int period = Math.max(0, Math.min(request.getPeriod(), FIELDS.length - 1));
        GregorianCalendar from = new GregorianCalendar();
        from.setTime(request.getDate());
        CalendarUtil.truncate(from, period >= 2);
        if (period == 1) {
            // The week begins on the calendar's first weekday, which depends on the default
            // locale.
            from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
        } else if (period == 3) {
            // Quarter start: August (month 7) gives 7 / 3 * 3 = 6, July.
            from.set(Calendar.MONTH, from.get(Calendar.MONTH) / 3 * 3);
        } else if (period == 4) {
            from.set(Calendar.MONTH, Calendar.JANUARY);
        }
        GregorianCalendar to = (GregorianCalendar) from.clone();
        // Exclusive end: a quarter from July 1 gives October 1.
        to.add(FIELDS[period], STEPS[period]);
        for (SteelJTask task : document.getAllNonBlankTasks()) {
            Date start = task.getStart();
            Date finish = task.getFinish();
            // Overlap test: a task starting before the end and not finishing before the start is
            // kept, so tasks running across the whole period are listed too; tasks without dates
            // or without an MPXJ task are skipped.
            if (null != start && null != finish && start.before(to.getTime()) && !finish.before(from.getTime())
                    && null != task.getMpxjTask()) {
                page.model.addRow(new Object[] {task.getMpxjTask().getName(), task.getStartText(), task.getFinishText()});
            }
        }
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return null;
    }

    @Override
    public void handleEvent(Account account) {
        repaint();
    }
}
