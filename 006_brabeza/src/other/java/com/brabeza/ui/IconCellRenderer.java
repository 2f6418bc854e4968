/*
 * Renders every table cell as the same icon with no text, whatever the cell's value, selection,
 * focus or position. Each call sets a border taken from UIManager and loads the icon file from
 * UiHelper's data directory. It then returns the renderer itself, which DefaultTableCellRenderer
 * allows.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {

    final TablePanel owner;
    private static final String[] TEXT = { decode( "" ), decode( "" ) };

    IconCellRenderer( TablePanel owner ) {
        super();
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent( JTable jTable, Object obj, boolean flag, boolean flag1, int i, int j ) {
        setBorder( UIManager.getBorder( TEXT[1] ) );
        // A new ImageIcon is built from the file path each time a cell is rendered.
        setIcon( new ImageIcon( UiHelper.getDataDir() + TEXT[0] ) );
        // The single component is reused for every cell, so clearing the text keeps text from an
        // earlier cell out of this one.
        setText( "" );
        return this;
    }

    // restores a string kept in XOR-encoded form
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch ( i % 5 ) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) ( chars[i] ^ key );
        }
        return new String( chars ).intern();
    }

}
