package com.brabeza.viewer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders every cell of the owning table as the same image, taken from the base directory joined
 * with texts[0], with no text. The border comes from UIManager under the key texts[1], and the
 * cell value, selection and focus are ignored.
 */
class IconCellRenderer extends DefaultTableCellRenderer {
    final ResultTable owner;

    private static final String[] texts;

    static {
        // Decodes the obfuscated string table.
        texts = new String[2];
        String[] encoded = { "", "" };
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            do {
                int key;
                // The key cycles through five values by index modulo 5, e.g. index 6 uses key 118;
                // the XOR is applied in place and the result interned.
                switch (index % 5) {
                    case 0:
                        key = 57;
                        break;
                    case 1:
                        key = 118;
                        break;
                    case 2:
                        key = 28;
                        break;
                    case 3:
                        key = 122;
                        break;
                    default:
                        key = 67;
                        break;
                }
                chars[index] ^= key;
                index++;
            } while (index < chars.length);
            texts[n] = new String(chars).intern();
        }
    }

    IconCellRenderer(ResultTable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setBorder(UIManager.getBorder(texts[1]));
        // A fresh ImageIcon is built on every call, that is, once per painted cell.
        setIcon(new ImageIcon(AppEnvironment.getBaseDirectory() + texts[0]));
        setText("");
        return this;
    }

}
