package com.brabeza.preview;

import java.util.Vector;

/**
 * A report shown as a tree table ({@link TablePanel}): the path of the file it was made from, its
 * columns, and its rows, each with its type (0 plain, 1 file, 2 open folder in italics, 3 open
 * folder, else folder), its depth in the tree and its values.
 */
public class ReportDocument {

    /** Flow switch of the report table; 0 in normal runs. */
    public static int legacyMode = 0;

    /** A column of a report: its title and the alignment of its cells (a SwingConstants value). */
    public static class Column {
        public final String title;
        public final int alignment;

        public Column(String title, int alignment) {
            this.title = title;
            this.alignment = alignment;
        }
    }

    /** A row of a report. */
    public static class Row {
        public final int type;
        public final int depth;
        public final Object[] values;

        public Row(int type, int depth, Object[] values) {
            this.type = type;
            this.depth = depth;
            this.values = values;
        }
    }

    private final String path;
    private final Vector<Column> columns;
    private final Vector<Row> rows;

    public ReportDocument(String path, Vector<Column> columns, Vector<Row> rows) {
        this.path = path;
        this.columns = columns;
        this.rows = rows;
    }

    public String getPath() {
        return path;
    }

    public Vector<Column> getColumns() {
        return columns;
    }

    public Vector<Row> getRows() {
        return rows;
    }
}
