package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.FontScheme;
import com.brabeza.spv.gui.datedetail.DateDetailView;

/**
 * The date detail pane of the 007 main window (view 6, below a table): the main program's
 * {@link DateDetailView} showing the tasks of a day, week, month, quarter or year (the 007
 * version's own ui/TimelinePanel.java stands at a path the 006 version's class holds).
 */
public class DateDetailPanel extends JPanel implements Displayable {

    private static DateDetailPanel instance;

    private DateDetailPanel() {
        super(new BorderLayout());
        add(DateDetailView.instance(), BorderLayout.CENTER);
    }

    public static synchronized DateDetailPanel getInstance() {
        if (instance == null) {
            instance = new DateDetailPanel();
        }
        return instance;
    }

    /** Shows the tasks of the span around the date. */
    public static void load(DateValue value) throws Exception {
        DateDetailView.TimeFrames[] frames = DateDetailView.TimeFrames.values();
        int scale = Math.max(0, Math.min(frames.length - 1, value.scale));
        DateDetailView.show(new DateDetailView.DateAndTimeFrame(value.date, frames[scale]));
    }

    /** Shows the tasks of the period around the date (the 017 main frame's date detail). */
    public static void update(InitParams params) throws Exception {
        DateDetailView.show(new DateDetailView.DateAndTimeFrame(params.getDate(),
                DateDetailView.TimeFrames.valueOf(params.getPeriod().name())));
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
    public FontScheme getFontScheme() {
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        return DateDetailView.instance().getPreferredSize();
    }
}
