package com.brabeza.valuation;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;


/**
 * The page list beside the page of the valuation version's print preview: one entry per page of
 * the document (a page holds the tasks that fit on it).
 */
public class Flags extends JScrollPane {

    private static final long serialVersionUID = 1L;

    /** Tasks that fit on one page of the preview. */
    static final int TASKS_PER_PAGE = 50;

    private final JList pages = new JList();
    private Document document;

    public Flags(Document document) {
        this.document = document;
        pages.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setViewportView(pages);
        rebuild();
    }

    public void setDocument(Document document) {
        this.document = document;
        rebuild();
    }

    /** Lists the pages of the document again. */
    public void rebuild() {
        Vector<String> entries = new Vector<String>();
        int tasks = (null == document) ? 0 : document.getAllNonBlankTasks().size();
        int count = Math.max(1, (tasks + TASKS_PER_PAGE - 1) / TASKS_PER_PAGE);
        for (int i = 1; i <= count; i++) {
            entries.add(Integer.toString(i));
        }
        pages.setListData(entries);
        if (count > 0) {
            pages.setSelectedIndex(0);
        }
    }

    /** Selects the page (the first is 0). */
    public void showPage(int page) {
        if (page >= 0 && page < pages.getModel().getSize()) {
            pages.setSelectedIndex(page);
            pages.ensureIndexIsVisible(page);
        }
    }

    public void refresh() {
        pages.repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(80, super.getPreferredSize().height);
    }
}
