package com.brabeza.ui;

import java.util.Date;

import com.brabeza.CriteriaHelper;

/**
 * Keeps the dates of the project the 017 main frame has opened: its views (such as the task
 * table's date range) read them.
 */
public class ViewController implements Listener {

    private static Date start = null;
    private static Date end = null;

    @Override
    public void load(CriteriaHelper document) {
        if (null == document || null == document.getFile()) {
            start = null;
            end = null;
            return;
        }
        start = document.getFile().getStartDate();
        end = document.getFile().getFinishDate();
    }

    public static Date getStart() {
        return start;
    }

    public static Date getEnd() {
        return end;
    }
}
