/*
 * Shows one month as a six-row, seven-column table, each cell an HTML label with the day number
 * and the names of tasks starting that day. initialize creates the panel, label and model, so it
 * must run before handleDocument or refresh. handleDocument stores the document and jumps to
 * LayoutState's start date; the arrow buttons move the month field one month and refresh.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.CellStyleSet;
import com.brabeza.steelj.SteelJTask;

/**
 * The calendar view of the window (the program's calendar): a month, week by week, with the
 * tasks starting on each day; buttons step to the month before and after.
 */
public class ChartController implements TabContent, DocumentHandler {

    /**
     * Any date inside the month shown; refresh works on a clone, so only the buttons and
     * handleDocument change it.
     */
    private final GregorianCalendar month = new GregorianCalendar();
    private JPanel panel;
    private JLabel monthLabel;
    private DefaultTableModel model;
    private ActiveDocument document = null;

    @Override
    public void initialize() {
        panel = new JPanel(new BorderLayout());
        JPanel top = new JPanel(new BorderLayout());
        JButton previous = new JButton("<");
        JButton next = new JButton(">");
        monthLabel = new JLabel("", SwingConstants.CENTER);
        previous.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                month.add(Calendar.MONTH, -1);
                refresh();
            }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                month.add(Calendar.MONTH, 1);
                refresh();
            }
        });
        top.add(previous, BorderLayout.WEST);
        top.add(monthLabel, BorderLayout.CENTER);
        top.add(next, BorderLayout.EAST);
        Vector<String> days = new Vector<String>();
        // getShortWeekdays is indexed from Calendar.SUNDAY (1) to SATURDAY (7), so index 0 is
        // skipped and columns run Sunday to Saturday.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            days.add(names[day]);
        }
        // Six rows fit any month: a 31-day month starting on Saturday fills 1 + 28 + 2 days over
        // rows 0 to 5.
        model = new DefaultTableModel(days, 6) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        JTable table = new JTable(model);
        table.setRowHeight(80);
        table.setCellSelectionEnabled(true);
        panel.add(top, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return null;
    }

    /** The calendar lists tasks by date; the expanding of tasks changes nothing in it. */
    @Override
    public void handleEvent(Account account) {
        panel.repaint();
    }

    @Override
    public void handleDocument(ActiveDocument document) {
        this.document = document;
        month.setTime(LayoutState.getStartDate());
        refresh();
    }

    /** Fills the month shown. */
    public void refresh() {
        GregorianCalendar day = (GregorianCalendar) month.clone();
        CalendarUtil.truncate(day, true);
        monthLabel.setText(new SimpleDateFormat("MMMM yyyy").format(day.getTime()));
        // Clears all 42 cells first so days from a longer previous month do not remain.
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                model.setValueAt("", row, column);
            }
        }
        int row = 0;
        int thisMonth = day.get(Calendar.MONTH);
        // Stops at the first day of the next month. Columns run 0 for Sunday to 6 for Saturday: a
        // month starting on Wednesday puts day 1 at column 3, day 4 at column 6, and day 5 at row
        // 1, column 0.
        while (day.get(Calendar.MONTH) == thisMonth) {
            int column = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            StringBuffer text = new StringBuffer("<html>" + day.get(Calendar.DAY_OF_MONTH));
            if (null != document) {
                // Tasks with no start or no MPXJ task are skipped.
                for (SteelJTask task : document.getAllNonBlankTasks()) {
                    if (null != task.getStart() && sameDay(task.getStart(), day) && null != task.getMpxjTask()) {
                        text.append("<br>").append(task.getMpxjTask().getName());
                    }
                }
            }
            model.setValueAt(text.toString(), row, column);
            if (column == 6) {
                row++;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Compares year and day of year in the default time zone, so the time of day is ignored.
     */
    private static boolean sameDay(java.util.Date date, GregorianCalendar day) {
        GregorianCalendar other = new GregorianCalendar();
        other.setTime(date);
        return other.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && other.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
