package com.brabeza.view;

import java.util.Vector;

import com.brabeza.spv.Panel;
import com.brabeza.spv.ViewEntry;

/**
 * A state of the views of the 026 version recorded in the history: either an entry of the
 * history (top view, its parameter, bottom view, its parameter, title), or the state of the
 * search result pages (the records found, how they are grouped, and the page shown).
 */
public class ViewState extends ViewEntry {

    private Vector records = null;
    private int mode = 0;
    private int groupColumn = -1;
    private int page = 1;

    /** A copy of an entry of the history. */
    public ViewState(ViewEntry entry) {
        super(entry.getPanel(), entry.getParameter(), entry.getWindowPanel(), entry.getWindowParameter(),
                entry.getTitle());
    }

    /** An entry of the history: title, top view and parameter, bottom parameter and view. */
    public ViewState(String title, Panel panel, Object parameter, Object windowParameter, Panel windowPanel) {
        super(panel, parameter, windowPanel, windowParameter, title);
    }

    /** The result pages of a search, on the first page. */
    public ViewState(Vector records, int mode, int groupColumn) {
        this(records, mode, groupColumn, 1);
    }

    public ViewState(Vector records, int mode, int groupColumn, int page) {
        super(null, null, null, null, "");
        this.records = records;
        this.mode = mode;
        this.groupColumn = groupColumn;
        this.page = page;
    }

    /** The top view of the entry. */
    public Panel getKind() {
        return getPanel();
    }

    /** The parameter of the top view. */
    public Object getData() {
        return getParameter();
    }

    /** The bottom view of the entry. */
    public Panel getExtra() {
        return getWindowPanel();
    }

    public Vector getRecords() {
        return records;
    }

    public int getMode() {
        return mode;
    }

    public int getGroupColumn() {
        return groupColumn;
    }

    public int getPage() {
        return page;
    }
}
