/*
 * Renders each cell of a task table, taking row values, node type, indent level and column
 * alignment from the AppSession it is given. Background and font depend on selection and on
 * whether column 8 of the row holds Boolean.TRUE. Column 1 gets a tooltip, a tree icon and a left
 * inset of 15 pixels per indent level, while values in other columns are reformatted when their
 * class name ends with one of two decoded suffixes. The static AppSession.flowFlag changes several
 * of these choices.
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

public class TaskTableCellRenderer extends DefaultTableCellRenderer {

    private Color plainBackground = Color.white;
    private Color highlightBackground = new Color(220, 220, 255);
    /**
     * Rebuilt for each matching cell from SystemEnvironment's pattern, so a changed pattern shows
     * on the next repaint.
     */
    private SimpleDateFormat dateFormat = null;

    AppSession session = null;

    /**
     * Decoded once at class load; indexes 0 and 1 are class-name suffixes tested in
     * getTableCellRendererComponent, and indexes 2 to 4 are icon paths relative to
     * ResourceUtil.getBaseDir().
     */
    private static final String[] strings;
    static {
        String[] encoded = { "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    /**
     * Static initialisers run in textual order, so these icons must stay below the block that
     * fills strings or they would read a null array.
     */
    public static final ImageIcon iconOpen = new ImageIcon(ResourceUtil.getBaseDir() + strings[2]);
    public static final ImageIcon iconClosed = new ImageIcon(ResourceUtil.getBaseDir() + strings[3]);
    public static final ImageIcon iconLeaf = new ImageIcon(ResourceUtil.getBaseDir() + strings[4]);

    /**
     * Static and shared by all renderers, so each new instance replaces them for every other
     * instance.
     */
    private static Font plainFont = null;
    private static Font boldFont = null;
    private static Font italicFont = null;

    /**
     * Derives plain, bold and italic variants from the label's current font name and size.
     */
    public TaskTableCellRenderer(AppSession session) {
        this.session = session;
        String fontName = getFont().getName();
        int fontSize = getFont().getSize();

        plainFont = new Font(fontName, Font.PLAIN, fontSize);
        boldFont = new Font(fontName, Font.BOLD, fontSize);
        italicFont = new Font(fontName, Font.ITALIC, fontSize);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass sets the text from value and applies the default selection colours;
        // everything below overrides that result.
        super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);

        // The same component paints every cell, so the icon and tooltip from the previous cell
        // must be cleared first.
        setIcon(null);
        setToolTipText(null);
        if (isSelected) {
            setBackground(highlightBackground);
            if (AppSession.flowFlag) {
                setBackground(plainBackground);
            }
        }
        else {
            setBackground(plainBackground);
        }

        // Column 8 of the session row marks the current row; equals is called on it, so the
        // session must return a non-null value there.
        Object isCurrentRow = session.getValueAt(row, 8);
        if (isCurrentRow.equals(Boolean.TRUE)) {
            setFont(boldFont);
            if (AppSession.flowFlag) {
                setFont(plainFont);
            }
        }
        else {
            setFont(plainFont);
        }

        // The column spec's alignment is passed straight to JLabel.setHorizontalAlignment, so it
        // must be a SwingConstants value.
        int alignment = session.getColumnSpec(column).alignment;
        setHorizontalAlignment(alignment);

        // Column 1 is the tree column: the border inset grows by 15 pixels per level, so indent
        // level 3 gives a 45-pixel left inset.
        if (1 == column) {
            String name = (String) session.getValueAt(row, 1);
            if (name != null) {
                setToolTipText(name.trim());
            }
            // special handling for Indenting Col
            switch (session.getNodeType(row)) {
                case 0:
                    setIcon(iconClosed);
                    if (AppSession.flowFlag) {
                        setFont(italicFont);
                        setIcon(iconOpen);
                    }
                    setBorder(BorderFactory.createEmptyBorder(0, session.getIndentLevel(row) * 15, 0, 0));
                    break;

                case 1:
                    setIcon(iconLeaf);
                    if (AppSession.flowFlag) {
                        setIcon(iconClosed);
                        setFont(italicFont);
                        setIcon(iconOpen);
                    }
                    setBorder(BorderFactory.createEmptyBorder(0, session.getIndentLevel(row) * 15, 0, 0));
                    break;

                case 2:
                    setFont(italicFont);
                    setIcon(iconOpen);
                    setBorder(BorderFactory.createEmptyBorder(0, session.getIndentLevel(row) * 15, 0, 0));
                    break;

                case 3:
                    setIcon(iconOpen);
                    setBorder(BorderFactory.createEmptyBorder(0, session.getIndentLevel(row) * 15, 0, 0));
                    break;

                // Any other node type gets only the indent, with no icon.
                default:
                    setBorder(BorderFactory.createEmptyBorder(0, session.getIndentLevel(row) * 15, 0, 0));
                    break;
            }
        }
        else {
            // A null value skips both checks and keeps the text the superclass set.
            String className = null;
            if (value != null && value.getClass() != null) {
                className = value.getClass().getName();
            }

            if (className != null) {
                // SimpleDateFormat.format accepts only a Date or a Number, so a value whose class
                // name ends with this suffix must be one of those.
                if (className.endsWith(strings[1])) {
                    String format = SystemEnvironment.getInstance().getDateFormatPattern();
                    dateFormat = new SimpleDateFormat(format);
                    setText(dateFormat.format(value));
                    // With flowFlag set this returns early, and otherwise the value also goes
                    // through the check below.
                    if (!AppSession.flowFlag) return this;
                }

                // A value whose class name ends with this suffix is cast to Duration and shown
                // through its toDisplayString().
                if (className.endsWith(strings[0])) {
                    setText(((Duration) value).toDisplayString());
                }
            }
        }
        return this;
    }

    // Reverses the XOR scrambling applied to the string literals.
    private static String decode(String text) {
        // The mask is picked by the character's position modulo 5, so index 5 uses the same mask
        // as index 0, and XOR with the same mask restores the character.
        char[] chars = text.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 85;
                    break;
                case 2:
                    mask = 127;
                    break;
                case 3:
                    mask = 37;
                    break;
                default:
                    mask = 126;
                    break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }
}
