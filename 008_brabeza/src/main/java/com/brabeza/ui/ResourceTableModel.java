package com.brabeza.ui;

import com.brabeza.Document;
import com.brabeza.spv.gui.resourcesheet.ResourceSheetColumnData;
import com.brabeza.spv.gui.resourcesheet.ResourceSheetTableModel;
import com.brabeza.steelj.SteelJResource;

/**
 * The rows of the 008 resource sheet ({@link EntryTableView}): the main program's
 * {@link ResourceSheetTableModel} under the names that view calls.
 */
public class ResourceTableModel extends ResourceSheetTableModel {

    private static final long serialVersionUID = 1L;

    /** The title, width, alignment and model index of the column. */
    public IndexedOption getOption(int column) {
        ResourceSheetColumnData data = getColumnAt(column);
        return new IndexedOption(data.m_title, data.m_width, data.m_alignment, data.m_index);
    }

    /** Reads the resources of the document. */
    public void applyFilter(Document document) {
        retrieveData(document);
    }

    /** The resource of the row, or null outside the rows. */
    public SteelJResource getListenerAt(int row) {
        return getResource(row);
    }

    /** The title, width, alignment and model index of the column (the 017 grid's call). */
    public ColumnSpec spec(int column) {
        ResourceSheetColumnData data = getColumnAt(column);
        return new ColumnSpec(data.m_title, data.m_width, data.m_alignment, data.m_index);
    }

    /** Reads the resources of the opened project (the 017 grid's call). */
    public void applyQuery(com.brabeza.CriteriaHelper project) {
        retrieveData(project.getFile());
    }

    /** The resource of the row, or null outside the rows (the 017 grid's call). */
    public com.brabeza.PlainRecord recordAt(int row) {
        SteelJResource resource = getResource(row);
        return (resource == null) ? null : new com.brabeza.PlainRecord(resource);
    }
}
