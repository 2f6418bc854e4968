package com.brabeza.ui;

import java.awt.ScrollPane;

import com.brabeza.spv.print.PreviewPageCanvas;
import com.brabeza.spv.print.Report;

/**
 * The page area of the 008 print preview: the main program's {@link PreviewPageCanvas} with
 * the names that preview's toolbar ({@link NavigationPanel}) calls.
 */
public class PageState extends PreviewPageCanvas implements ProjectModel {

    private static final long serialVersionUID = 1L;

    /** The zoom the preview opens with (0 the page at full size, 1 the whole page, 2 all pages). */
    public static int applicationMode = initialZoom;

    public PageState(Report document, ScrollPane container) {
        super(document, container);
    }

    /** Shows the pages at the zoom of the given number. */
    public void setMode(int mode) {
        setZoom(mode);
    }

    /**
     * The task the 011 date detail view opens the task detail pane on (the main program's
     * HasActiveTaskInvisibleAdapter): it has no table of its own, so it holds one task at row 0.
     */
    private com.brabeza.Record task;

    public PageState(com.brabeza.Record task) {
        super(null, null);
        this.task = task;
    }

    public void setRecord(com.brabeza.Record record) {
        setFocusedObject(record);
    }

    public int getParameters() {
        return getFocusedRow();
    }

    @Override
    public void setFocusedObject(Object task) {
        if (task instanceof com.brabeza.Record) {
            this.task = (com.brabeza.Record) task;
        }
    }

    @Override
    public void setFocusedRow(int row) {
    }

    @Override
    public int getFocusedRow() {
        return 0;
    }

    @Override
    public com.brabeza.Record getFocusedEntry() {
        return task;
    }

    @Override
    public com.brabeza.Record nextEntry() {
        return task;
    }

    @Override
    public com.brabeza.Record previousEntry() {
        return task;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }
}
