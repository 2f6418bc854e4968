/*
 * A table cell renderer that ignores the cell's value and selection state and paints every cell
 * the same way. Each cell gets a border looked up from UIManager, an icon loaded from under the
 * base directory, and no text.
 */
package com.brabeza.gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer
{
    final RecordTable owner;

    private static final String[] strings;

    /**
     * Unmasks both entries once, at class load, before any renderer can read them.
     */
    static
    {
        String[] temp = new String[2];
        temp[0] = "";
        temp[1] = "";
        // Each entry is stored masked and is unmasked here
        for (int n = 0; n < temp.length; ++n)
        {
            char[] chars = temp[n].toCharArray();
            int index = 0;
            do
            {
                int key;
                // The key repeats every five characters and is chosen by index modulo 5; for
                // example, index 7 gives 7 % 5 = 2, so key 90 applies.
                switch (index % 5)
                {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 94;
                        break;
                    case 2:
                        key = 90;
                        break;
                    case 3:
                        key = 42;
                        break;
                    default:
                        key = 96;
                        break;
                }
                chars[index] = (char)(chars[index] ^ key);
                index++;
            }
            while (index < chars.length);
            // The unmasked entry replaces the masked one in the same array slot, so strings holds
            // only unmasked values.
            temp[n] = new String(chars).intern();
        }
        strings = temp;
    }

    IconCellRenderer(RecordTable rm)
    {
        owner = rm;
    }

    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
    {
        // Entry 1 is used as a UIManager key for the border.
        setBorder(UIManager.getBorder(strings[1]));
        // Entry 0 is appended to the base directory to form the icon file path, and a new
        // ImageIcon is built on every render call.
        setIcon(new ImageIcon(Utilities.getBaseDir() + strings[0]));
        setText("");
        return this;
    }
}
