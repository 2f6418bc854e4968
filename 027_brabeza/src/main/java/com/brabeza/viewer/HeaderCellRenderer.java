/*
 * Renders table header cells with the header's own colors and font, a border looked up from the UI
 * defaults, and a fixed height set at construction. The border key is built once when the class
 * loads. The renderer returns itself for every cell, so each call resets its text and border
 * before the cell is painted.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 Table header cell renderer
 **/

 class HeaderCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Key into the UIManager border table, built once in the static block below and used for every
     * header cell.
     */
    private static final String borderKey;

    //decodes the border key with a repeating five-key mask
    static
    {
        char[] chars = "".toCharArray();
        int index = 0;

        do
        {
            int key;

            switch (index % 5)
            {
                case 0: key = 80; break;
                case 1: key = 20; break;
                case 2: key = 125; break;
                case 3: key = 96; break;
                default: key = 32; break;
            }

            // Each char is XORed with a key picked by its index mod 5, e.g. index 7 gives 7 % 5 =
            // 2, so key 125.
            chars [index] = (char) (chars [index] ^ key);
            index++;
        }
        while (index < chars.length);

        borderKey = new String (chars).intern();
    }

    final int height;
    final SPVFrame frame;

    /**
     Creates new instance
     **/

    HeaderCellRenderer (SPVFrame frame, int height)
    {
        super();
        this.frame = frame;
        this.height = height;
    }

    @Override
    public Component getTableCellRendererComponent (JTable table, Object obj,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Colors and font are copied only when both the table and its header exist; otherwise the
        // values set by the previous call stay in place.
        if (table != null)
        {
            JTableHeader header = table.getTableHeader();

            if (header != null)
            {
                setForeground (header.getForeground());
                setBackground (header.getBackground());
                setFont (header.getFont());
            }
        }

        // A null cell value renders as empty text rather than "null".
        setText ((obj == null) ? "" : obj.toString());
        setBorder (UIManager.getBorder (borderKey));
        return this;
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        // Keeps the width computed by the superclass but swaps in the configured height, so every
        // header cell reports the same height.
        return new Dimension (size.width, height);
    }
}
