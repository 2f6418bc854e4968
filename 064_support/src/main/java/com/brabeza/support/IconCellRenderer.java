/*
 * Renders every table cell it is used for with the same icon, whatever the cell value. The icon is
 * loaded from the data path plus a fixed name, the border comes from a look-and-feel key, and the
 * text is left empty.
 */
package com.brabeza.support;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer
{
    final TablePanel owner;

    /**
     * strings[0] is the icon file name appended to AppSupport.getDataPath(), and strings[1] is the
     * UIManager key for the border.
     */
    private static final String[] strings = { decrypt( "".toCharArray() ), 
                                              decrypt( "".toCharArray() ) };

    IconCellRenderer( TablePanel owner )
    {
        super();
        this.owner = owner;
    }

    public Component getTableCellRendererComponent( JTable table,
                                                    Object value,
                                                    boolean selected,
                                                    boolean focused,
                                                    int row,
                                                    int col )
    {
        // The superclass method is not called, so selection and focus do not change colors here. A
        // new ImageIcon is created on every call.
        this.setBorder( UIManager.getBorder( strings[1] ) );
        this.setIcon( new ImageIcon( AppSupport.getDataPath() + strings[0] ) );
        this.setText( "" );
        return this;
    }
    
    // Decodes a string constant by XOR with a repeating five-value key
    private static String decrypt(char[] chars)
    {
        for(int i=0;i<chars.length;i++)
        {
            chars[i] ^= ((i % 5 == 0) ? 63 : ((i % 5 == 1) ? 1 : ((i % 5 == 2) ? 62 : ((i % 5 == 3) ? 89 : 52))));
        }
        return new String(chars).intern();
    }
}
