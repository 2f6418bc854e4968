/*
 * Table cell renderer that draws every cell it serves as one fixed icon with no text, ignoring the
 * value, selection, focus and position it is given. The icon path is the image directory followed
 * by strings[0], and the border is the UIManager border stored under key strings[1].
 */
package com.brabeza.schedule;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {

      final ItemTable table;
      IconCellRenderer( ItemTable table )
      {
          super();
          this.table = table;
      }
      @Override
      public Component getTableCellRendererComponent( JTable tabl, Object value, boolean isSelected, boolean hasFocus, int row, int column )
      {
          setBorder( UIManager.getBorder( strings[1]));
          // A new ImageIcon is built from the path on every call, that is, each time a cell is
          // rendered.
          setIcon( new ImageIcon( Settings.getImageDirectory() + strings[0] ));
          setText( "" );

          return this;
      }
    private static final String [] strings;
    static {
        strings = new String[] {
                decode(""),
                decode("")
        };
    }

    /**
     * Same in-place XOR scheme, with a five-step mask cycle of 94, 18, 88, 56, 44; for example,
     * index 5 wraps back to mask 94.
     */
    private static String decode(String s) {
        char[] data = s.toCharArray();
        int i = 0;
        if (data.length > 0) do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 88;
                    break;
                case 3:
                    mask = 56;
                    break;
                default:
                    mask = 44;
                    break;
            }
            data[i] ^= mask;
            i++;
        } while (i < data.length);
        return new String(data).intern();
    }
}
