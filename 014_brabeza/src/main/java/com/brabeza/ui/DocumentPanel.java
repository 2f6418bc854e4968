package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * A page of the 014 version's documents: the document's table and tabs with the values added to
 * it; its commands ({@link SaveNewAction}, {@link RemoveColumnAction2}) change them.
 */
public class DocumentPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final String id;
    final JTable table;
    TableColumnModel columnModel;
    final DocumentTabs tabs = new DocumentTabs();
    final LinkedList<ValueNode> model = new LinkedList<ValueNode>();

    public DocumentPanel(String id, JTable table) {
        super(new BorderLayout());
        this.id = id;
        this.table = table;
        this.columnModel = table.getColumnModel();
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(tabs, BorderLayout.SOUTH);
    }

    /** The name of the document the page shows. */
    public String getId() {
        return id;
    }

    /** Lays the table out again after its columns changed; with header, its header as well. */
    public void updateColumns(boolean header) {
        table.setColumnModel(columnModel);
        table.revalidate();
        if (header && table.getTableHeader() != null) {
            table.getTableHeader().repaint();
        }
        table.repaint();
    }

    /** The page a command works on. */
    static DocumentPanel find(DocumentPanel panel) {
        return panel;
    }

    /** Ends an edit of the page: the table loses its selection and is drawn again. */
    static void dismiss(DocumentPanel panel) {
        panel.table.clearSelection();
        panel.repaint();
    }
}
