package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;
import com.brabeza.ui.UiEvent;

/**
 * The task detail pane of the 011 main frame (view 5, below a table): the main program's
 * {@link TaskDetailView} showing the active task of the view above it, and following that
 * view's active task while it is shown.
 */
public class SummaryView extends JPanel implements UiEvent, UpdateListener {

    private static SummaryView instance;

    private SummaryView() {
        super(new BorderLayout());
        add(TaskDetailView.instance().getView(), BorderLayout.CENTER);
    }

    public static synchronized SummaryView create() {
        if (instance == null) {
            instance = new SummaryView();
        }
        return instance;
    }

    /** Shows the given task of the given view. */
    public static void show(SummaryItem item) throws Exception {
        create();
        TaskDetailView.show(item);
    }

    @Override
    public void activeTaskChanged(HasActiveTask view) {
        TaskDetailView.instance().activeTaskChanged(view);
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        return TaskDetailView.instance().getView().getPreferredSize();
    }
}
