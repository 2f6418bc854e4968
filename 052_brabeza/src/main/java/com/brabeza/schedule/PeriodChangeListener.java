package com.brabeza.schedule;

import com.brabeza.gui.Period;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The period box of the date detail pane: shows the tasks of the day, week, month or year chosen.
 */
class PeriodChangeListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        if (index < 0 || index >= Period.values().length) {
            return;
        }
        TimeRangePanel.setPeriod(Period.values()[index]);
        TimeRangePanel.refreshAll();
    }
}
