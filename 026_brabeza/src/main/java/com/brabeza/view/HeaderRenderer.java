/*
 * Renders a grid's header cells as the indicators icon, loaded once from the icons folder under
 * FontUtil's base directory, with the column name moved into the tooltip.
 */
package com.brabeza.view;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/** Header renderer of a task grid with an indicators column: that column's header shows the indicators icon. */
public class HeaderRenderer extends DefaultTableCellRenderer {

    private final DataTable table;
    private final ImageIcon icon;

    public HeaderRenderer(DataTable table) {
        this.table = table;
        this.icon = new ImageIcon(FontUtil.getBaseDir() + "icons" + File.separator + "indicators.gif");
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        // Every column drawn by this instance gets the icon and empty text, so the header value is
        // seen only as the tooltip.
        setIcon(icon);
        setText("");
        setToolTipText(value == null ? null : value.toString());
        return this;
    }

    public DataTable getTable() {
        return table;
    }
}
