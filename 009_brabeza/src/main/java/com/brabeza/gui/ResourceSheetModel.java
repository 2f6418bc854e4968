package com.brabeza.gui;

import com.brabeza.ActiveDocument;
import com.brabeza.spv.gui.resourcesheet.ResourceSheetColumnData;
import com.brabeza.spv.gui.resourcesheet.ResourceSheetTableModel;
import com.brabeza.steelj.SteelJResource;

/**
 * The model of the resource sheet view ({@link ResultTablePanel}): the program's
 * ResourceSheetTableModel, one row per resource of the open file, under the names the view uses.
 */
public class ResourceSheetModel extends ResourceSheetTableModel {

    /** Takes the resources of the document. */
    public void setRows(ActiveDocument document) {
        retrieveData(document);
    }

    /** Title, width, alignment and model index of a column. */
    public ColumnKind getColumnKind(int column) {
        ResourceSheetColumnData data = getColumnAt(column);
        return new ColumnKind(data.m_title, data.m_width, data.m_alignment, data.m_index);
    }

    /** The resource of a row. */
    public SteelJResource getRecord(int row) {
        return getResource(row);
    }
}
