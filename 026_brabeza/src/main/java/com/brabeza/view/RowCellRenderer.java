/*
 * Renders cells of a tree-shaped table backed by a SelectionSource. Each cell takes its background
 * from the selection state and a bold or plain font from column 8 of its row. Column 1 also gets a
 * tooltip from its own text, an icon chosen by rowType and a left indent based on row depth. Other
 * columns format values whose class name ends with one of two suffixes, as dates through the
 * settings pattern or as Quantity text. Icons load once at class load, and fonts are derived in
 * the constructor from the renderer's default font.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RowCellRenderer extends DefaultTableCellRenderer {

    private Color plainBackground = Color.white;

    /**
     * Light blue used for selected rows instead of the look-and-feel selection colour.
     */
    private Color selectedBackground = new Color(220, 220, 255);

    /**
     * Rebuilt on each date cell, so a changed pattern in SettingsManager takes effect on the next
     * repaint.
     */
    private SimpleDateFormat dateFormat = null;

    SelectionSource model = null;

    public static final ImageIcon expandedIcon;

    public static final ImageIcon collapsedIcon;

    public static final ImageIcon leafIcon;

    /**
     * Static yet set in the constructor, so each new renderer replaces the fonts used by all of
     * them.
     */
    private static Font plainFont;

    private static Font boldFont;

    private static Font italicFont;

    private static final String[] rendererStrings;

    // XOR-decodes every character with a five-byte repeating key
    private static String decodeString( final char[] chars )  {
        for ( int i = 0;; ++i ) {
            if ( chars.length <= i  ) return new String(chars).intern();
            chars[i] ^= ((i%5==0) ? '@' :  (i%5==1) ? '3' : (i%5==2) ? 24 : (i%5==3) ? 'R': 'C');
        }
    }

    public RowCellRenderer(SelectionSource model) {
        this.model = model;
        plainFont = new Font(getFont().getName(), Font.PLAIN, getFont().getSize());
        boldFont = new Font(getFont().getName(), Font.BOLD, getFont().getSize());
        italicFont = new Font(getFont().getName(), Font.ITALIC, getFont().getSize());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column
    ) {
        boolean skipChecks = SelectionSource.showSelected;
        // The super call sets the text and default colours; clearing the icon and tooltip
        // afterwards stops values from the previously rendered cell from showing, since one
        // component is reused for every cell.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(null);
        setToolTipText(null);

        if (isSelected) {
            setBackground(selectedBackground);
            if(skipChecks) setBackground(plainBackground);
        } else {
            setBackground(plainBackground);
        }
        // Column 8 must hold a non-null value, because equals is called on it; Boolean.TRUE there
        // selects the bold font.
        if (model.getValueAt(row, 8).equals(Boolean.TRUE)) {
            setFont(boldFont);
            if(skipChecks) setFont(plainFont);
        } else {
            setFont(plainFont);
        }

        setHorizontalAlignment(model.columnInfo(column).alignment);

        // render expand-collapse icons in the first column
        if (1 == column) {
            // The cast requires column 1 of the model to hold a String or null.
            String tooltipText = (String)model.getValueAt(row, 1);
            if(null != tooltipText) {
                setToolTipText(tooltipText.trim());
            }
            // rowType 0 shows the collapsed icon, 1 the leaf icon, 3 the expanded icon, and 2 the
            // expanded icon in italics; any other value leaves the cell without an icon.
            switch(model.rowType(row)) {
                case 0:
                    setIcon(collapsedIcon);
                    if(skipChecks) {
                        setFont(italicFont);
                        setIcon(expandedIcon);
                    }
                    break;
                case 1:
                    // render leaf icon
                    setIcon(leafIcon);
                    if(skipChecks) {
                        setIcon(collapsedIcon);
                        setFont(italicFont);
                        setIcon(expandedIcon);
                    }
                    break;
                case 3:
                    // render collapse icon
                    setIcon(expandedIcon);
                    break;
                case 2:
                    setFont(italicFont);
                    setIcon(expandedIcon);
                    break;
                default:
                break;
            }
            // indent the cell by the row's depth in the tree
            setBorder(BorderFactory.createEmptyBorder(0, model.rowDepth(row)*15, 0, 0));
        } else {
            // render date-time and quantity in a formatted way
            String shortClassName = null;
            Object objectValue = value;
            if (objectValue != null) {
                Class objectClass = objectValue.getClass();
                if (objectClass != null) {
                    // Holds the fully qualified class name, so the suffix tests match regardless
                    // of package.
                    shortClassName = objectClass.getName();
                }
            }
            if (shortClassName != null) {
                if (shortClassName.endsWith(rendererStrings[0])) {
                    String datePattern = SettingsManager.getInstance().getDatePattern();
                    dateFormat = new SimpleDateFormat(datePattern);
                    // The pattern is read fresh for every cell, so formatting follows the current
                    // settings.
                    setText(dateFormat.format(objectValue));
                    // Unless skipChecks is set, a date cell returns here without the Quantity
                    // test.
                    if(!skipChecks) return this;
                }
                if (shortClassName.endsWith(rendererStrings[1])) {
                    // This cast relies on the suffix test to pass only Quantity values.
                    setText(((Quantity)objectValue).getText());
                }
            }
        }
        return this;
    }

    static {
        rendererStrings = new String[]{
                decodeString("".toCharArray()),
                decodeString("".toCharArray()),
                decodeString("".toCharArray()),
                decodeString("".toCharArray()),
                decodeString("".toCharArray())
        };
        // Each icon path is the base directory joined with one of entries 2 to 4.
        expandedIcon = new ImageIcon(FontUtil.getBaseDir()+rendererStrings[2]);
        collapsedIcon = new ImageIcon(FontUtil.getBaseDir()+rendererStrings[3]);
        leafIcon = new ImageIcon(FontUtil.getBaseDir()+rendererStrings[4]);

        // The fonts remain null until the first renderer is constructed.
        boldFont = null;
        italicFont = null;
        plainFont = null;
    }
}
