package com.brabeza.preview;

import javax.swing.JTable;

/**
 * The tree table of a report ({@link ReportDocument}), drawn by {@link TreeTableCellRenderer}.
 */
public class ReportTableView extends JTable {

    private String documentPath;

    public ReportTableView(ReportDocument document) {
        super(new ReportTableModel(document));
        documentPath = document.getPath();
        setDefaultRenderer(Object.class, new TreeTableCellRenderer((ReportTableModel) getModel()));
        getTableHeader().setReorderingAllowed(false);
    }

    /** The path of the report shown. */
    public String getDocumentPath() {
        return documentPath;
    }

    /** Shows the report again (or another one). */
    public void refresh(ReportDocument document) {
        documentPath = document.getPath();
        ((ReportTableModel) getModel()).setDocument(document);
        revalidate();
        repaint();
    }
}
