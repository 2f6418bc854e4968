/*
 * Removes one column from the owner's table, chosen by the index given at construction, and then
 * asks the owner to refresh its layout.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ColumnInfo;
import com.brabeza.Licensing;

class RemoveColumnAction extends AbstractAction
{
    final PageView owner;
    final int columnIndex;

    RemoveColumnAction(PageView owner, String caption, int columnIndex)
    {
        super(caption);
        this.owner = owner;
        this.columnIndex = columnIndex;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Does nothing when one column or fewer remains.
        if (this.owner.table.getColumnCount() > 1)
        {
            String columnID;
            // The column is looked up by identifier. The licensing entry's name is used when one
            // exists for the index and PageView.useColumnIds is 0; otherwise the name comes from
            // ColumnInfo.at for that index.
            Licensing colLicensing = PageView.columnSource(this.owner).licensingAt(columnIndex);

            if (colLicensing != null)
            {
                columnID = colLicensing.getName();

                if (PageView.useColumnIds != 0)
                    columnID = ColumnInfo.at(columnIndex).getName();
            }
            else
                columnID = ColumnInfo.at(columnIndex).getName();

            this.owner.table.removeColumn(this.owner.table.getColumn(columnID));
            this.owner.refreshLayout(true);
        }
    }
}
