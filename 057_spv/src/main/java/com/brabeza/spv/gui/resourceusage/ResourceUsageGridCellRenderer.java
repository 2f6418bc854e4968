/*
 * Renders the resource usage grid cells on top of the default label renderer, which draws every
 * cell with one reused component. Each call first clears the icon, tooltip and font left over from
 * the previous cell. In the name column, resources get a collapsed or expanded icon that follows
 * the model's collapse state, and assignments get a transparent spacer icon, italic text and an
 * eight-space indent. Other cells holding a BrabezaDuration show its localized text. The fonts are
 * static and are rebuilt by each constructor from the renderer's default font.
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

public class ResourceUsageGridCellRenderer extends DefaultTableCellRenderer {
    ResourceUsageGridTableModel tableModel = null;

    /** Image to show for indentation purposes. */
    public static final ImageIcon transparentIcon = new ImageIcon(SPVUtils.getIconsDir() + "transparent.gif");

    /**
     * Image to indicate collapsed nodes in the resource view.
     */
    public static final ImageIcon collapsedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_collapsed.gif");

    /**
     * Image to indicate expanded nodes in the resource view.
     */
    public static final ImageIcon expandedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_expanded.gif");

    /**
     * Static, so every renderer instance uses the fonts made by the most recent constructor.
     */
    private static Font fontPlain = null;
    private static Font fontItalic = null;

    public ResourceUsageGridCellRenderer( ResourceUsageGridTableModel tableModel ) {
        super();
        this.tableModel = tableModel;
        String fontName = this.getFont().getName();
        // Calibri is swapped for the ribbon's substitute font whenever one is set.
        if (fontName.equals("Calibri") && JFrameRibbonTest.substitutedFont != null) {
            fontName = JFrameRibbonTest.substitutedFont;
        }
        int fontSize = this.getFont().getSize();

        fontPlain = new Font(fontName, Font.PLAIN, fontSize);
        fontItalic = new Font(fontName, Font.ITALIC, fontSize);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The reset is needed because the same component draws every cell; without it, an icon or
        // tooltip from one cell would appear on the next.
        setIcon(null);
        setToolTipText(null);
        this.setFont(fontPlain);

        int curRow = row;

        setHorizontalAlignment(tableModel.getColumnAt(column).m_alignment);

        if (ResourceUsageGridColumnData.NAME == column) {
            /*
             * Only show tooltip for the name column.
             */
            setToolTipText((String) value);
            // The model's visible-row lookup decides between resource and assignment, because the
            // value passed in is only the display text.
            Object obj = tableModel.getObjectFromVisibleRow(curRow);
            SteelJResource res;
            if (obj instanceof SteelJResource) {
                res = (SteelJResource) obj;
                if (tableModel.isResourceCollapsed(res.getUniqueId())) {
                    setIcon(collapsedIcon);
                } else {
                    setIcon(expandedIcon);
                }
            } else {
                // Then we have a resource assignment row, which is a child
                setIcon(transparentIcon);
                this.setFont(fontItalic);
                StringBuffer sbf = new StringBuffer((String) value);
                // Eight spaces, the same indent that copyActionPerformed adds to assignment names.
                sbf.insert(0, "        ");
                setText(sbf.toString());
            }
        } else if (value instanceof BrabezaDuration) {
            setText(((BrabezaDuration) value).toLocalizedString());
        }
        return this;
    }
}
