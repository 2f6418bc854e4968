package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction
{
    final SettingsDialog dialog;
    /** The 017 calendar, when the button stands above that one. */
    final SummaryView calendar;

    RefreshAction(SettingsDialog settingsDialog)
    {
        dialog = settingsDialog;
        calendar = null;
    }

    /** The 017 calendar's button that shows the previous month. */
    RefreshAction(SummaryView summaryView)
    {
        dialog = null;
        calendar = summaryView;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        if (null != calendar)
        {
            calendar.getTable().prevMonth();
            return;
        }
        SettingsDialog.refreshPasswordRowNow();
    }
}
