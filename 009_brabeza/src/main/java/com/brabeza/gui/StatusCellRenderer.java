/*
 * Renders table cells with per-column alignment taken from AppSettings, and shows Duration values
 * as display strings. In column 1 it adds the cell text as a tool tip plus an icon: okIcon for a
 * Record whose id is licensed, warnIcon otherwise, and the blank icon with italic font for rows
 * that are not Records. The three icons load from files under AppEnvironment.getBaseDir when the
 * class loads. Each call first resets the icon, tool tip and font, because Swing reuses one
 * renderer component for every cell.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Record;

public class StatusCellRenderer extends DefaultTableCellRenderer {

    AppSettings model = null;

    private static final String[] strings;
    static {
        String[] target = new String[4];

        //One obfuscated string per entry goes here.
        target[0] = decode("");
        target[1] = decode("");
        target[2] = decode("");
        target[3] = decode("");

        strings = target;
    }

    public static final ImageIcon blankIcon = new ImageIcon(
            AppEnvironment.getBaseDir() + strings[2]);

    public static final ImageIcon okIcon = new ImageIcon(
            AppEnvironment.getBaseDir() + strings[1]);

    public static final ImageIcon warnIcon = new ImageIcon(
            AppEnvironment.getBaseDir() + strings[3]);

    /**
     * These are static, so constructing another renderer replaces the fonts used by every
     * instance. Both fonts take the name and size of the default font.
     */
    private static Font plainFont = null;
    private static Font italicFont = null;

    public StatusCellRenderer(AppSettings model) {
        super();
        this.model = model;
        String fontName = this.getFont().getName();
        int fontSize = this.getFont().getSize();
        plainFont = new Font(fontName, Font.PLAIN, fontSize);
        italicFont = new Font(fontName, Font.ITALIC, fontSize);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {

        // A nonzero AppSettings.counter changes column 1: licensed records show warnIcon, every
        // row then ends with blankIcon and italic font, and Duration formatting also applies to
        // column 1.
        int flag = AppSettings.counter;

        super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);

        // These resets are needed because the component still carries the icon, tool tip and font
        // of the previous cell.
        this.setIcon(null);
        this.setToolTipText(null);
        this.setFont(plainFont);

        //Alignment comes from the column's definition.
        setHorizontalAlignment(model.getColumnSpec(column).alignment);

        //Adjust icons and tool tips on the fly.
        if (1 == column) {
            // The cast assumes column 1 holds String values; any other type throws
            // ClassCastException.
            this.setToolTipText((String)value);
            boolean licensed = false;
            Object o = model.rowAt(row);
            decorate: {
                if (o instanceof Record) {
                    Record record = (Record)o;
                    licensed = model.isLicensed(record.getId());
                    if (licensed) {
                        this.setIcon(okIcon);
                        if (flag != 0) {
                            this.setIcon(warnIcon);
                        }
                    }
                    else {
                        this.setIcon(warnIcon);
                    }
                    if (flag == 0) {
                        break decorate;
                    }
                }
                // Reached for rows that are not Records, or for any row when the flag is nonzero.
                this.setIcon(blankIcon);
                this.setFont(italicFont);
                StringBuffer buff = new StringBuffer((String)value);
                buff.insert(0, strings[0]);
            }
            // With the flag at zero, column 1 returns here and never gets Duration formatting.
            if (flag == 0) {
                return this;
            }
        }

        if (value instanceof Duration) {
            this.setText(((Duration)value).toDisplayString());
        }

        return this;
    }

    //Strings are stored XOR-masked with a five-value key.
    private static String decode(String chunk) {
        char[] data = chunk.toCharArray();
        for (int idx = 0; idx < data.length; ++idx) {
            int mask;
            switch (idx % 5) {
                case 0:
                    mask = 8;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 127;
                    break;
                default:
                    mask = 35;
            }
            data[idx] ^= (char)mask;
        }
        return new String(data).intern();
    }

}
