package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.ui.UiEvent;

/**
 * The date detail pane of the 011 main frame (view 6, below a table): the main program's
 * {@link DateDetailView} showing the tasks of a day, week, month, quarter or year.
 */
public class DetailView extends JPanel implements UiEvent {

    private static DetailView instance;

    private DetailView() {
        super(new BorderLayout());
        add(DateDetailView.instance(), BorderLayout.CENTER);
    }

    public static synchronized DetailView create() {
        if (instance == null) {
            instance = new DetailView();
        }
        return instance;
    }

    /** Shows the tasks of the span around the date. */
    public static void show(DetailItem item) throws Exception {
        create();
        DateDetailView.show(item);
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
    public Dimension getPreferredSize() {
        return DateDetailView.instance().getPreferredSize();
    }
}
