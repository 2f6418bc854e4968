package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.AppBootstrap;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.view.DateRange;

/**
 * The date detail pane (view 6) shown under the current view: the main program's date detail of
 * the tasks around one date.
 */
public class TaskDetailPanel extends JPanel implements Panel {

    private static TaskDetailPanel instance;

    private final DateDetailView detail;

    private TaskDetailPanel() {
        super(new BorderLayout());
        detail = DateDetailView.instance();
        add(detail, BorderLayout.CENTER);
    }

    public static synchronized TaskDetailPanel getInstance() {
        if (instance == null) {
            instance = new TaskDetailPanel();
        }
        return instance;
    }

    /** Shows the tasks around the date and time frame of the range. */
    public static void load(DateRange range) throws Exception {
        getInstance();
        DateDetailView.show(range);
    }

    @Override
    public Dimension getPreferredSize() {
        return detail.getPreferredSize();
    }

    @Override
    public int getId() {
        return 6;
    }

    @Override
    public AppBootstrap getBootstrap() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }
}
