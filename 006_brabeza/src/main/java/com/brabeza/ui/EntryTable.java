package com.brabeza.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Project;

/**
 * The list of the content view: one row per project loaded (name, file, start, finish, number of
 * tasks).
 */
public class EntryTable extends JTable {

    private final List<Project> projects = new ArrayList<Project>();
    private final List<String> paths = new ArrayList<String>();
    private final EntryModel model = new EntryModel();

    public void init() {
        setModel(model);
        setRowHeight(19);
        setAutoCreateRowSorter(true);
    }

    /** Sets the table up (the 022 list view's name for {@link #init}). */
    public void initialize() {
        init();
    }

    /** Adds the loaded file to the list (the 022 list view's way of adding a project). */
    public void setData(com.brabeza.DataSource source) {
        addProject(new Project(null, source));
    }

    /** Adds the loaded project (the current file) to the list. */
    public void addProject(Project project) {
        if (null == project || projects.contains(project)) {
            return;
        }
        projects.add(project);
        paths.add(MainFrame.getCurrentPath());
        model.fireTableDataChanged();
    }

    /** Reads the rows again. */
    public void reload() {
        model.fireTableDataChanged();
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    public void clear() {
        projects.clear();
        paths.clear();
        model.fireTableDataChanged();
    }

    private class EntryModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return projects.size();
        }

        @Override
        public int getColumnCount() {
            return 5;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return Messages.localize("NAME");
                case 1:
                    return Messages.localize("TOOLBAR_FILE");
                case 2:
                    return Messages.localize("COL_NAME_START");
                case 3:
                    return Messages.localize("COL_NAME_FINISH");
                default:
                    return Messages.localize("COL_NAME_ID");
            }
        }

        @Override
        public Object getValueAt(int row, int column) {
            Project project = projects.get(row);
            switch (column) {
                case 0:
                    return project.isLoaded();
                case 1:
                    return null == paths.get(row) ? "" : new File(paths.get(row)).getName();
                case 2:
                    return null == project.getStartDate() ? "" : DateFormats.formatDefault(project.getStartDate());
                case 3:
                    return null == project.getEndDate() ? "" : DateFormats.formatDefault(project.getEndDate());
                default:
                    return project.getTaskList().size();
            }
        }
    }
}
