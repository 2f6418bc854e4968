package com.brabeza.ui;

import java.util.Date;

/**
 * The date range of the loaded project, as the chart beside a table starts from.
 */
public class RangeSource {

    private RangeSource() {
    }

    public static Date start() {
        com.brabeza.Project project = MainFrame.getCurrentDocument();
        return (null == project || null == project.getStartDate()) ? new Date() : project.getStartDate();
    }

    public static Date end() {
        com.brabeza.Project project = MainFrame.getCurrentDocument();
        return (null == project || null == project.getEndDate()) ? new Date() : project.getEndDate();
    }
}
