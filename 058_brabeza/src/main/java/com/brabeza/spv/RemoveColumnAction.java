/*
 * Menu action that removes one column from the table, finding it by its header name.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumn;

import com.brabeza.ColumnSpec;
import com.brabeza.ColumnType;
import com.brabeza.steelj.SteelJViewColumn;

class RemoveColumnAction extends AbstractAction {
    RemoveColumnAction(Config $, String content, int j) {
        super(content);
        this.config = $;
        this.column = j;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // The table always keeps at least one column; with a single column left, nothing happens.
        if (config.table.getColumnCount() > 1) {
            SteelJViewColumn columnspec = Config.getModel(config).getColumn(column);
            String s;
            if (columnspec != null) {
                s = columnspec.getTitle();
                // With flowFlag set, the column type's fixed name is used instead of the model's
                // title.
                if (Config.flowFlag)
                    s = ColumnType.forIndex(column).getColumnName();
            } else {
                s = ColumnType.forIndex(column).getColumnName();
            }
            // JTable.getColumn finds the column by this identifier and throws
            // IllegalArgumentException when no column matches.
            TableColumn tablecolumn = config.table.getColumn(s);
            config.table.removeColumn(tablecolumn);
            config.columnsChanged(true);
        }
    }

    final int column;
    final Config config;

}
