package com.brabeza.spv.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.calendar.CalendarView;
import com.brabeza.spv.gui.calendar.SPVCalendar;

/** Finding, reading and clicking the components of the views, for the view tests. */
public final class ViewFixture {

    private ViewFixture() {
    }

    /** The components of the type inside root (root included), in tree order. */
    public static <T> List<T> find(Component root, Class<T> type) {
        return AppHarness.find(root, type);
    }

    /** Presses, releases and clicks the left button at x, y of c, then lets the event queue run. */
    public static void click(Component c, int x, int y) throws Exception {
        AppHarness.onEdt(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        AppHarness.idle();
    }

    /** Clicks the middle of a table cell. */
    public static void clickCell(JTable table, int row, int column) throws Exception {
        java.awt.Rectangle r = AppHarness.onEdt(() -> table.getCellRect(row, column, true));
        click(table, r.x + r.width / 2, r.y + r.height / 2);
    }

    /** The text of one column, a row an entry ("" for null). */
    public static List<String> column(JTable table, int column) throws Exception {
        return AppHarness.onEdt(() -> {
            List<String> values = new ArrayList<String>();
            for (int row = 0; row < table.getRowCount(); row++) {
                Object value = table.getValueAt(row, column);
                values.add(null == value ? "" : value.toString());
            }
            return values;
        });
    }

    /** The first column whose cell in the row shows value. */
    public static int columnOf(JTable table, int row, Object value) throws Exception {
        return AppHarness.onEdt(() -> {
            int column = 0;
            while (!value.equals(table.getValueAt(row, column))) {
                column++;
            }
            return column;
        });
    }

    /** A usage chart row as "MM-dd=value" for the columns starting from..to (MM-dd). */
    public static String chartRow(JTable chart, int row, String from, String to) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("MM-dd");
        return AppHarness.onEdt(() -> {
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < chart.getColumnCount(); c++) {
                Object start = chart.getColumnModel().getColumn(c).getIdentifier();
                String date = day.format(new Date(Long.parseLong(start.toString())));
                if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                    text.append(text.length() == 0 ? "" : " ").append(date).append('=').append(chart.getValueAt(row, c));
                }
            }
            return text.toString();
        });
    }

    /** Opens View › Calendar and steps it with its prev/next buttons to the month (0-based). */
    public static CalendarView calendarAt(int year, int month) throws Exception {
        return AppHarness.onEdt(() -> {
            SPVFrame.getFrameMenu().viewGoToCalendar.doClick();
            CalendarView view = (CalendarView) SPVFrame.getTopView();
            List<JButton> buttons = find(view.getView(), JButton.class);
            SPVCalendar calendar = view.chart();
            int shown;
            while ((shown = calendar.getYear() * 12 + calendar.getMonth()) != year * 12 + month) {
                buttons.get(shown > year * 12 + month ? 0 : 1).doClick();
            }
            return view;
        });
    }
}
