package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.brabeza.Profile;
import com.brabeza.steelj.SteelJResource;

/**
 * The right table of the 067 resource usage view (DataGridView): the work of each listed
 * resource in each period of the file ({@link HeaderTableModel}), loaded from the 067 profile.
 * Its cell renderer (DateShadedCellRenderer) reads the periods and the rows' resources here.
 */
public class RowHeaderModel extends HeaderTableModel {

    private final HistoryTableModel rows;
    private int level = 0;
    private Date[] periods = new Date[0];

    public RowHeaderModel(HistoryTableModel rows) {
        super(rows);
        this.rows = rows;
    }

    /** Reads the resources of the file and works out the periods of the level shown. */
    public void load(Profile profile) {
        DataLoader.load(profile);
        load(level);
    }

    @Override
    public void load(int level) {
        this.level = level;
        periods = DetailTableModel.periods(DataLoader.getStart(), DataLoader.getFinish(), level);
        super.load(level);
    }

    /** The level of periods shown: 0 days, 1 three days, 2 weeks, 3 and 4 months. */
    public int getTimeScale() {
        return level;
    }

    /** The resource of each row (the renderer marks the rows that stand for a resource). */
    public List<SteelJResource> getRowMarks() {
        List<SteelJResource> marks = new ArrayList<SteelJResource>();
        for (int row = 0; row < rows.getRowCount(); row++) {
            marks.add(rows.getResource(row));
        }
        return marks;
    }

    /** The header of the column: the start of its period. */
    public TaskRow getColumnHeader(int column) {
        return new TaskRow(Long.toString(periods[column].getTime()));
    }
}
