/*
 * Renders table cells from a SelectionTableModel. Each call first resets icon and tooltip, then
 * picks background and font from the selection state and the model's column 8 flag, and takes the
 * alignment from the column definition. Column 1 gets a tooltip from the row text, plus an icon
 * and a left indent chosen by the row status. Other columns reformat values whose class name ends
 * with one of the stored suffixes, using either a pattern read from PropertyStore or a TimeSpan's
 * own text. The static alternateStyle flag on SelectionTableModel overrides several of these
 * choices.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class GridCellRenderer extends DefaultTableCellRenderer {

    private Color background = Color.white;
    private Color selectedBackground = new Color(220, 220, 255);
    private SimpleDateFormat dateFormat = null;
    SelectionTableModel model = null;
    public final static ImageIcon sortAscIcon;
    public final static ImageIcon sortDescIcon;
    public final static ImageIcon indentIcon;
    /**
     * The fonts are static but every constructor rebuilds them, so the most recently created
     * renderer decides the fonts that all instances use.
     */
    private static Font plainFont = null;
    private static Font boldFont = null;
    private static Font italicFont = null;
    private static final String[] strings;
    static {
        String [] strs = new String[6];
// decode string constants
        String log = "";
        int cnt = -1;
        // The loop starts with cnt at -1, so the first pass goes to the default branch and stores
        // strs[0]. Cases 0 to 4 then fill indices 1 to 5, and case 4 leaves the loop.
        decode:
        while(true){
            char[] symbols = log.toCharArray();
            for(int j = 0; j < symbols.length; j++){
                symbols[j] = (char)(symbols[j] ^ (".\u0013P\u001d]".charAt(j % 5)));
            }
            log = new String(symbols).intern();
            switch(cnt){
                case 0:
                    strs[1] = log;
                    log = "";
                    cnt = 1;
                    continue;
                case 1:
                    strs[2] = log;
                    log = "";
                    cnt = 2;
                    continue;
                case 2:
                    strs[3] = log;
                    log = "";
                    cnt = 3;
                    continue;
                case 3:
                    strs[4] = log;
                    log = "";
                    cnt = 4;
                    continue;
                case 4:
                    strs[5] = log;
                    break decode;
                default:
                    strs[0] = log;
                    log = "";
                    cnt = 0;
                    continue;
            }
        }
        strings = strs;
        // Entries 3 to 5 name icon files under the data directory. Entries 0 to 2 are used below
        // as a property key and as class-name suffixes.
        sortAscIcon = new ImageIcon(UiHelper.getDataDir() + strings[5]);
        sortDescIcon = new ImageIcon(UiHelper.getDataDir() + strings[4]);
        indentIcon = new ImageIcon(UiHelper.getDataDir() + strings[3]);
    }

    public GridCellRenderer(SelectionTableModel model) {
        this.model = model;
        // The three fonts are derived from this label's current default font, so they keep its
        // face and size.
        String face = this.getFont().getName();
        int fontSize = this.getFont().getSize();
        plainFont = new Font(face, Font.PLAIN, fontSize);
        boldFont = new Font(face, Font.BOLD, fontSize);
        italicFont = new Font(face, Font.ITALIC, fontSize);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int row,
                                                   int column) {
        boolean alternateStyle = SelectionTableModel.alternateStyle;
        // One component renders every cell, so the icon and tooltip are cleared after the
        // superclass call to stop values from the previously rendered cell carrying over.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(null);
        setToolTipText(null);

        // Selected rows get the light blue background, unless alternateStyle is set, in which case
        // they keep the plain white one.
        if (isSelected){
            setBackground(selectedBackground);
            if (alternateStyle) setBackground(this.background);
         } else {
                setBackground(this.background);
        }
        // Column 8 holds a Boolean that makes the row bold. Because equals is called on that
        // value, the cell must not be null.
        if (model.getValueAt(row, 8).equals(Boolean.TRUE)) {
            setFont(boldFont);
            if (alternateStyle) setFont(plainFont);
        } else {
            setFont(plainFont);
        }
        setHorizontalAlignment(model.getColumn(column).alignment);
        // Column 1 is indented by 15 pixels per indent level; for example, indent 2 gives a
        // 30-pixel empty left border.
        if (1 == column){
            String toolTip = (String) model.getValueAt(row, 1);
            if (toolTip != null) setToolTipText(toolTip.trim());
            // Status 1 shows the indent icon, but under alternateStyle it breaks out to the code
            // below, which replaces that icon. Status 2 is italic with the ascending icon, status
            // 3 uses only the ascending icon, and any other status gets only the indent.
            switch(model.getStatus(row)){
                case 0: {
                    break;
                }
                case 1: {
                    setIcon(indentIcon);
                    if (alternateStyle) break;
                    setBorder(BorderFactory.createEmptyBorder(0, model.getIndent(row) * 15, 0, 0));
                    return this;
                }
                case 2: {
                    setFont(italicFont);
                    setIcon(sortAscIcon);
                    setBorder(BorderFactory.createEmptyBorder(0, model.getIndent(row) * 15, 0, 0));
                    return this;
                }
                case 3: {
                    setIcon(sortAscIcon);
                    setBorder(BorderFactory.createEmptyBorder(0, model.getIndent(row) * 15, 0, 0));
                    return this;
                }
                default: {
                    setBorder(BorderFactory.createEmptyBorder(0, model.getIndent(row) * 15, 0, 0));
                    return this;
                }
            }
            // This point is reached for status 0, or for status 1 under alternateStyle. With
            // alternateStyle set, the cell ends up italic with the ascending icon instead of the
            // descending one.
            setIcon(sortDescIcon);
            if (!alternateStyle) {
                setBorder(BorderFactory.createEmptyBorder(0, model.getIndent(row) * 15, 0, 0));
                return this;
            }
            setFont(italicFont);
            setIcon(sortAscIcon);
            setBorder(BorderFactory.createEmptyBorder(0, model.getIndent(row) * 15, 0, 0));
            return this;
       } else {
            // Values are matched on their runtime class name, so a null value keeps the text the
            // superclass set.
            String className = null;
            if (value != null && value.getClass() != null) {
                className = value.getClass().getName();
            }
            if (className != null){
                // The pattern is re-read and a new SimpleDateFormat is built for every matching
                // cell. Under alternateStyle the value is then also tested against the second
                // suffix.
                if (className.endsWith(strings[2])) {
                    String format = PropertyStore.getProperty(strings[0]);
                    dateFormat = new SimpleDateFormat(format);
                    setText(dateFormat.format(value));
                    if (!alternateStyle) return this;
                }
                if (className.endsWith(strings[1])) {
                    setText(((TimeSpan) value).getText());
                }
            }
        }
        return this;
    }


}
