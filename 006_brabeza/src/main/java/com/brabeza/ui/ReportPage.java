package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A chart view that prints as a report page: its control panel (title and warning state), the
 * scale header above the chart and the chart rows.
 */
public interface ReportPage {

    ControlPanel getControlPanel();

    JPanel getDataTable();

    JComponent getRowList();
}
