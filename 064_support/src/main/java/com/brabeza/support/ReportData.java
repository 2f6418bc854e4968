package com.brabeza.support;

import java.util.Vector;

import com.brabeza.AppSettings;
import com.brabeza.ui.DataLoader;
import com.brabeza.ui.HistoryTableModel;

/**
 * The left table of the usage view (TablePanel): one row per resource of the open file, or only
 * the resources given by their unique IDs (the ui version's {@link HistoryTableModel}).
 */
public class ReportData extends HistoryTableModel {

    /** Reads the resources of the file and lists those with the given IDs (null: all). */
    public void load(AppSettings settings, Vector ids) {
        DataLoader.load(settings);
        setRows(ids);
    }
}
