/*
 * Draws the cells of the resource usage grid with a single component that is reused for every
 * cell, so each call first resets the icon, tooltip, font and alignment. In the name column,
 * resource rows get a collapsed or expanded icon and a tooltip, while other rows get a transparent
 * icon and an italic name indented by eight spaces. Duration values in other columns are shown as
 * localized text.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.steelj.SteelJResource;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ResourceUsageGridCellRenderer extends DefaultTableCellRenderer
{
    ResourceUsageGridTableModel tableModel = null;

    public final static ImageIcon transparentIcon = new ImageIcon(SPVUtils.getIconsDir() + "transparent.gif");
    public final static ImageIcon collapsedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_collapsed.gif");
    public final static ImageIcon expandedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_expanded.gif");

    /**
     * The fonts are static, so each new renderer rebuilds them for every instance.
     */
    private static Font fontPlain = null, fontItalic = null;

    public ResourceUsageGridCellRenderer(ResourceUsageGridTableModel model)
    {
        tableModel = model;

        String fontName = getFont().getName();
        // When the component's default font is Calibri and a substitute name is set, the
        // substitute is used.
        if (fontName.equals("Calibri") && JFrameRibbonTest.substitutedFont != null)
            fontName = JFrameRibbonTest.substitutedFont;

        int fontSize = getFont().getSize();

        fontPlain = new Font(fontName, Font.PLAIN, fontSize);
        fontItalic = new Font(fontName, Font.ITALIC, fontSize);

    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        // super sets the default text, colors and selection look before the overrides below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // default

        setIcon(null);
        setToolTipText(null);

        setFont(fontPlain);
        setHorizontalAlignment(tableModel.getColumnAt(column).m_alignment);

        if (ResourceUsageGridColumnData.NAME == column)
        {
            setToolTipText((String) value);
            Object ob = tableModel.getObjectFromVisibleRow(row);

            if (ob instanceof SteelJResource)
            {
                SteelJResource resource = (SteelJResource) ob;

                // The icon shows the resource's collapsed or expanded state as tracked by the
                // model, keyed by unique id.
                if (tableModel.isResourceCollapsed(resource.getUniqueId()))
                    setIcon(collapsedIcon);
                else
                    setIcon(expandedIcon);

            }
            else
            {
                // The transparent icon still fills the icon slot, so assignment text starts after
                // an icon just as resource text does.
                setIcon(transparentIcon);

                setFont(fontItalic);

                StringBuffer taskName = new StringBuffer((String) value);
                // These are the same eight spaces that copyActionPerformed adds to assignment
                // rows.
                taskName.insert(0, "        ");
                setText(taskName.toString());


            }
        }
        else if (value instanceof BrabezaDuration)
        {
            BrabezaDuration duration = (BrabezaDuration) value;
            setText(duration.toLocalizedString());
        }

        return this;
    }
}
