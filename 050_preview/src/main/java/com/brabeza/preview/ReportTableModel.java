package com.brabeza.preview;

import javax.swing.table.AbstractTableModel;

/**
 * The cells of a report ({@link ReportDocument}) for its tree table: a column each of the
 * report's columns, a row each of its rows, with the row's type and depth for the renderer.
 */
public class ReportTableModel extends AbstractTableModel {

    /** Flow switch of the report renderer; 0 in normal runs. */
    public static int legacyMode = 0;

    private ReportDocument document;

    public ReportTableModel(ReportDocument document) {
        this.document = document;
    }

    /** Shows another report (or the same one again). */
    public void setDocument(ReportDocument newDocument) {
        boolean sameColumns = document.getColumns().equals(newDocument.getColumns());
        this.document = newDocument;
        if (sameColumns) {
            fireTableDataChanged();
        } else {
            fireTableStructureChanged();
        }
    }

    public int getRowCount() {
        return document.getRows().size();
    }

    public int getColumnCount() {
        return document.getColumns().size();
    }

    @Override
    public String getColumnName(int column) {
        return document.getColumns().get(column).title;
    }

    public Object getValueAt(int row, int column) {
        Object[] values = document.getRows().get(row).values;
        return (column < values.length) ? values[column] : null;
    }

    /** The column of the report (its title and alignment). */
    public ReportDocument.Column columnAt(int column) {
        return document.getColumns().get(column);
    }

    /** The type of the row (0 plain, 1 file, 2 open folder in italics, 3 open folder, else folder). */
    public int rowType(int row) {
        return document.getRows().get(row).type;
    }

    /** The depth of the row in the tree. */
    public int rowDepth(int row) {
        return document.getRows().get(row).depth;
    }
}
