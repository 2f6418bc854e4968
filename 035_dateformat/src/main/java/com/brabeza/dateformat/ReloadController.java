package com.brabeza.dateformat;

import java.util.Calendar;

import javax.swing.JComboBox;

/**
 * The date format box of a tool bar: lists the formats (today's date in each) in the stored
 * order; choosing one stores it and shows the Gantt view again.
 */
public class ReloadController {

    final JComboBox selector;

    public ReloadController() {
        selector = new JComboBox(DateFormats.formatAll(Calendar.getInstance().getTime(), Settings.dateOrder().get()));
        selector.addActionListener(new FormatSelectListener(this));
    }

    static void select(ReloadController controller, int index) {
        if (index < 0) {
            return;
        }
        Settings.dateFormat().set(DateFormats.formatFor(index, Settings.dateOrder().get()));
        Application.refresh();
    }
}
