package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.AppConfig;

/**
 * Two buttons of the same name: the main window's view button that shows the network diagram
 * (view 10), and the next-month button of the calendar page.
 */
public class CloseAction extends AbstractAction {

    private final AppConfig frame;
    private final TablePanel calendar;

    /** The view button of the main window. */
    public CloseAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
        this.calendar = null;
    }

    /** The next-month button of the calendar page. */
    public CloseAction(TablePanel calendar) {
        super();
        this.frame = null;
        this.calendar = calendar;
    }

    public AppConfig getFrame() {
        return frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (calendar != null) {
            calendar.getTable().nextMonth();
        } else {
            AppConfig.switchView(10, null);
        }
    }
}
