package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Date;

import javax.swing.JPanel;

import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * The date detail of the 008 main window (view 6, shown below another view): the tasks that
 * start, end or run in a date range, as the main program's {@link DateDetailView}, which it holds.
 */
public class DateRangePanel extends JPanel implements ProjectView {

    private static final long serialVersionUID = 1L;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static DateRangePanel instance = null;

    private DateRangePanel() {
        super(new BorderLayout());
        add(DateDetailView.instance(), BorderLayout.CENTER);
    }

    public static DateRangePanel getInstance() {
        if (instance == null) {
            instance = new DateRangePanel();
        }
        return instance;
    }

    /** Shows the tasks of the range: a day, a week, a month, a quarter or a year from its start. */
    public static void setRange(DateRange range) throws Exception {
        Date from = range.getStart();
        long days = (range.getEnd().getTime() - from.getTime()) / DAY;
        DateDetailView.TimeFrames frame;
        if (days <= 1) {
            frame = DateDetailView.TimeFrames.DAY;
        } else if (days <= 7) {
            frame = DateDetailView.TimeFrames.WEEK;
        } else if (days <= 31) {
            frame = DateDetailView.TimeFrames.MONTH;
        } else if (days <= 92) {
            frame = DateDetailView.TimeFrames.QUARTER;
        } else {
            frame = DateDetailView.TimeFrames.YEAR;
        }
        DateDetailView.show(new DateDetailView.DateAndTimeFrame(from, frame));
    }

    @Override
    public Dimension getPreferredSize() {
        return DateDetailView.instance().getPreferredSize();
    }

    @Override
    public void initialize() {
        DateDetailView.instance().initialize();
    }

    @Override
    public int getViewNum() {
        return DateDetailView.instance().getViewNum();
    }

    @Override
    public javax.swing.JComponent getComponent() {
        return this;
    }

    @Override
    public com.brabeza.steelj.SteelJView getSteelJView() {
        return DateDetailView.instance().getSteelJView();
    }

    @Override
    public void expandCollapse(com.brabeza.steelj.SteelJTask task) {
        DateDetailView.instance().expandCollapse(task);
    }
}
