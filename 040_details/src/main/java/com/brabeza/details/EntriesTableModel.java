package com.brabeza.details;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

/**
 * The predecessors of the detail panel's task (as the main program's
 * TaskDetailViewPredecessorTableModel): ID, name and type of each, and the unique ID of the
 * predecessor in a fourth value the table does not show. Types other than SS, FF and SF show as FS.
 */
public class EntriesTableModel extends AbstractTableModel {

    /** The value holding the unique ID of the predecessor. */
    public static final int UID_COLUMN_INDEX = 3;

    private final String[] columnNames = { "ID", "Predecessor Name", "Type" };

    private final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();

    public EntriesTableModel(DetailPanel panel) {
        addTableModelListener(panel);
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        return (row < rows.size()) ? rows.elementAt(row).elementAt(column) : null;
    }

    /** Shows the predecessors of the task found in the open Gantt; none for null. */
    public void setAccount(Account account) {
        rows.clear();
        SteelJRelationList relations = (null == account) ? null : (SteelJRelationList) account.get(9);
        if (null != relations && null != relations.getRelationList()) {
            GanttTableModel model = SPVFrame.getCurrentGantt().getTaskTableModel();
            for (SteelJRelation relation : relations.getRelationList()) {
                int modelRow = model.getModelRowFromUniqueId(relation.getTaskUniqueIDValue());
                if (modelRow < 0) {
                    continue; // not in this file
                }
                SteelJTask predecessor = model.getTaskFromModelRow(modelRow);
                Vector<Object> row = new Vector<Object>();
                row.add(relation.getTaskIDValue());
                row.add(predecessor.get(1));
                row.add(typeText(relation.getType()));
                row.add(Integer.valueOf(relation.getTaskUniqueIDValue()));
                rows.add(row);
            }
        }
        fireTableDataChanged();
    }

    private static String typeText(int type) {
        if (SteelJRelation.START_START == type) {
            return "SS";
        }
        if (SteelJRelation.FINISH_FINISH == type) {
            return "FF";
        }
        if (SteelJRelation.START_FINISH == type) {
            return "SF";
        }
        return "FS";
    }
}
