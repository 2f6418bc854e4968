package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ExportAction implements ActionListener {

    final MenuManager owner;
    /** The 017 calendar, when the button stands above that one. */
    final SummaryView calendar;

    ExportAction(MenuManager owner) {
        this.owner = owner;
        this.calendar = null;
    }

    /** The 017 calendar's button that shows the next month. */
    ExportAction(SummaryView summaryView) {
        this.owner = null;
        this.calendar = summaryView;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != calendar) {
            calendar.getTable().nextMonth();
            return;
        }
        Vector selection = EventBus.getInstance().getSelection();
        SelectionDialog2 dialog = new SelectionDialog2();
        dialog.open(selection);
    }
}
