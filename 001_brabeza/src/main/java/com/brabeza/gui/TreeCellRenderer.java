/*
 * Renders the cells of a table laid out as a tree. Every call resets the icon and tooltip, picks
 * the background from the selection state and the font from a per-row flag in model column 8, and
 * aligns text by the model's column spec. Column 1 gets a tooltip from its text, an icon chosen by
 * the row's node type, and a left indent of 15 pixels per depth level. Other columns reformat
 * values whose class name ends with one of two decoded suffixes. The three icons load once from
 * the base directory; the three fonts are static and rebuilt by each constructor call.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TreeCellRenderer extends DefaultTableCellRenderer {

    private Color background = Color.white;
    /**
     * Light blue, used for selected rows in place of the selection colour set by super.
     */
    private Color selectedBackground = new Color(220, 220, 255);
    /**
     * Rebuilt on every date-formatted cell, so a changed pattern in AppSettings applies at once.
     */
    private SimpleDateFormat dateFormat = null;
    AppSession model = null;
    public static final ImageIcon leafIcon;
    public static final ImageIcon openIcon;
    public static final ImageIcon closedIcon;
    private static Font plainFont = null;
    private static Font boldFont = null;
    private static Font italicFont = null;
    /**
     * Five decoded strings: entries 0 and 1 are class-name suffixes tested during rendering, and
     * entries 2 to 4 are path parts appended to the base directory to load the icons.
     */
    private static final String[] labels;

    static {
        String[] strings = new String[5];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        labels = strings;
        leafIcon = new ImageIcon(Utilities.getBaseDir() + labels[2]);
        openIcon = new ImageIcon(Utilities.getBaseDir() + labels[3]);
        closedIcon = new ImageIcon(Utilities.getBaseDir() + labels[4]);
    }

    public TreeCellRenderer(AppSession model) {
        this.model = model;
        String fontName = this.getFont().getName();
        int fontSize = this.getFont().getSize();
        // All three fonts derive from this label's current font, so they differ only in style;
        // because they are static, the latest renderer sets them for every instance.
        plainFont = new Font(fontName, Font.PLAIN, fontSize);
        boldFont = new Font(fontName, Font.BOLD, fontSize);
        italicFont = new Font(fontName, Font.ITALIC, fontSize);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Read once per call. When true, it changes several choices below: selected rows keep the
        // normal background, flagged rows stay plain, and the node-type icons differ.
        boolean bypass = AppSession.flowFlag;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The same component is reused for every cell, so the icon and tooltip must be cleared or
        // the previous cell's would remain.
        this.setIcon(null);
        this.setToolTipText(null);
        if (isSelected) {
            this.setBackground(selectedBackground);
            if (bypass) {
                this.setBackground(this.background);
            }
        } else {
            this.setBackground(this.background);
        }

        // Column 8 must hold a non-null value; Boolean.TRUE there makes the row bold.
        if (this.model.getValueAt(row, 8).equals(Boolean.TRUE)) {
            this.setFont(boldFont);
            if (bypass) {
                this.setFont(plainFont);
            }
        } else {
            this.setFont(plainFont);
        }

        this.setHorizontalAlignment(this.model.getColumnSpec(column).alignment);
        if (1 != column) {
            String className = null;
            if (value != null && value.getClass() != null) {
                className = value.getClass().getName();
            }

            if (className != null) {
                // A match is formatted with the current AppSettings date pattern. Without the flag
                // the method returns here; with it, the second suffix test still runs.
                if (className.endsWith(labels[1])) {
                    String pattern = AppSettings.getInstance().getDateFormatPattern();
                    this.dateFormat = new SimpleDateFormat(pattern);
                    this.setText(this.dateFormat.format(value));
                    if (!bypass) {
                        return this;
                    }
                }

                if (className.endsWith(labels[0])) {
                    // The cast assumes that any value whose class name ends with labels[0] is a
                    // TimeSpan.
                    this.setText(((TimeSpan) value).getDisplayText());
                }
            }

            return this;
        } else {
            // Column 1 must hold a String or null; its trimmed text becomes the tooltip.
            String description = (String) this.model.getValueAt(row, 1);
            if (description != null) {
                this.setToolTipText(description.trim());
            }

            // Type 0 goes to the open-icon path below. Type 1 shows the closed icon and returns,
            // unless the flag is set, in which case it also takes that path. Type 2 is italic with
            // the leaf icon, and type 3 and unknown types differ only by icon.
            switch (this.model.getNodeType(row)) {
                case 0:
                    break;
                case 1:
                    this.setIcon(closedIcon);
                    if (bypass) {
                        break;
                    }
                    // The indent grows by 15 pixels per level, so depth 2 gives a 30-pixel left
                    // inset.
                    this.setBorder(BorderFactory.createEmptyBorder(0, this.model.getDepth(row) * 15, 0, 0));
                    return this;
                case 2:
                    this.setFont(italicFont);
                    this.setIcon(leafIcon);
                    this.setBorder(BorderFactory.createEmptyBorder(0, this.model.getDepth(row) * 15, 0, 0));
                    return this;
                case 3:
                    this.setIcon(leafIcon);
                    this.setBorder(BorderFactory.createEmptyBorder(0, this.model.getDepth(row) * 15, 0, 0));
                    return this;
                default:
                    this.setBorder(BorderFactory.createEmptyBorder(0, this.model.getDepth(row) * 15, 0, 0));
                    return this;
            }

            // Reached for type 0, or for type 1 with the flag set.
            this.setIcon(openIcon);
            if (!bypass) {
                this.setBorder(BorderFactory.createEmptyBorder(0, this.model.getDepth(row) * 15, 0, 0));
                return this;
            }

            // With the flag set, the open icon placed above is replaced by the leaf icon and the
            // italic font.
            this.setFont(italicFont);
            this.setIcon(leafIcon);
            this.setBorder(BorderFactory.createEmptyBorder(0, this.model.getDepth(row) * 15, 0, 0));
            return this;
        }
    }

    // Unmasks an embedded string by XORing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
