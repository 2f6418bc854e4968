package com.brabeza.support;

import com.brabeza.AppSettings;
import com.brabeza.ui.DataLoader;
import com.brabeza.ui.HeaderTableModel;

/**
 * The right table of the usage view (TablePanel): the work of each resource of the left table in
 * each period of the file, the periods given by the level (days to years); the ui version's
 * {@link HeaderTableModel}.
 */
public class ReportTableModel extends HeaderTableModel {

    private int level = 0;

    public ReportTableModel(ReportData rows) {
        super(rows);
    }

    /** Reads the resources of the file and works out the periods of the level. */
    public void load(AppSettings settings) {
        DataLoader.load(settings);
        load(level);
    }

    /** Works out the periods of the level. */
    public void setLevel(int level) {
        this.level = level;
        load(level);
    }

    @Override
    public ColumnInfo getColumnInfo(int column) {
        return new ColumnInfo(column, getColumnName(column));
    }
}
