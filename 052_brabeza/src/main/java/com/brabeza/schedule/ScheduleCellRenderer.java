/*
 * Renders schedule table cells, taking each cell's look from the ScheduleRows given at
 * construction. Every call lets DefaultTableCellRenderer set text and colours, then resets icon,
 * tooltip and font and takes the alignment from the row set's column description. Column 1 gets
 * its value as tooltip and an icon chosen by the row object, while a Duration2 value is shown
 * through format(). The three icons are created in the static initializer once the file names they
 * need have been decoded.
 */
package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Activity;

/**
 * Table cell renderer that inspects what type of object is stored in each row.
 * In the second column, activities get a warning or an alert icon, other rows
 * get a plain icon and an italic font.
 */
public class ScheduleCellRenderer extends DefaultTableCellRenderer {

    /**
     * Supplies column alignment, row objects and warning state; it must be non-null before the
     * first render call.
     */
    ScheduleRows rows = null;
    
    public static final ImageIcon plainIcon;
    public static final ImageIcon warningIcon;
    public static final ImageIcon alertIcon;
    
    /**
     * Static, yet rebuilt by every constructor from that instance's default font, so the most
     * recently built renderer decides the fonts all instances use.
     */
    private static Font plainFont = null;
    private static Font italicFont = null;
    
    public ScheduleCellRenderer(ScheduleRows rows) {
        super();
        this.rows = rows;
        String text = getFont().getName();
        int size = getFont().getSize();
        plainFont = new Font(text, Font.PLAIN, size);
        italicFont = new Font(text, Font.ITALIC, size);
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        boolean doBlock = ScheduleRows.guard;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        // The superclass reuses this one component for every cell, so an icon, tooltip or font set
        // for an earlier cell would stick unless cleared here.
        setIcon(null);
        setToolTipText(null);
        setFont(plainFont);
        int alignment = rows.getColumn(col).alignment;
        setHorizontalAlignment(alignment);
        if(1 == col) {
            // The cast requires column 1 values to be strings or null; any other type throws
            // ClassCastException.
            setToolTipText((String) value);
            Object obj = rows.getRowObject(row);
            if (obj instanceof Activity) {
                Activity activity = (Activity) obj;
                // With the guard false, an activity with a warning for its key gets warningIcon,
                // any other activity alertIcon, and the method returns here; with the guard set it
                // goes on to the plain icon and italic font below.
                if(rows.hasWarning(activity.getKey()))    {
                    setIcon(warningIcon);
                    if(doBlock)    {
                        setIcon(alertIcon);
                    }
                }
                else {
                    setIcon(alertIcon);
                }
                if (!doBlock) {
                    return this;
                }
            }
            // Rows whose object is not an Activity end up with plainIcon and the italic font.
            setIcon(plainIcon);
            setFont(italicFont);
            new StringBuffer(
                    (String) value
            ).insert(0, strings[0]);
            if (!doBlock) {
                return this;
            }
        }
        // Reached outside column 1, or in column 1 only when the guard is set; a Duration2 value
        // then replaces the superclass text with its format() output.
        if(value instanceof Duration2)    {
            setText(((Duration2)value).format());
        }
        return this;
    }

    /**
     * Four texts filled in order: each pass XORs every character with one of five keys picked by
     * position modulo 5 and files the interned result; the start state -1 fills slot 0, states 0
     * to 2 fill slots 1 to 3, and state 2 also publishes the array and builds plainIcon from slot
     * 2, warningIcon from slot 3 and alertIcon from slot 1, each prefixed with
     * Settings.getImageDirectory().
     */
    private static final String[] strings;
    static {
        String[] decoded = new String[4];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextState = -1;
        decode: while (true) {
            int state = nextState;
            char[] source = encoded.toCharArray();
            int length = source.length;
            int pos = 0;
            int limit = length;
            char[] buffer = source;
            int ready;
            if (length == 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] chars = buffer;
                    int at = pos;
                    while (true) {
                        char ch = chars[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 114;
                                break;
                            case 1:
                                key = 24;
                                break;
                            case 2:
                                key = 112;
                                break;
                            case 3:
                                key = 46;
                                break;
                            default:
                                key = 83;
                                break;
                        }
                        chars[at] = (char) (ch ^ key);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        chars = buffer;
                        at = limit;
                    }
                    ready = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int at = limit;
                    switch (state) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextState = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextState = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            strings = decoded;
                            plainIcon = new ImageIcon(Settings.getImageDirectory() + ScheduleCellRenderer.strings[2]);
                            warningIcon = new ImageIcon(Settings.getImageDirectory() + ScheduleCellRenderer.strings[3]);
                            alertIcon = new ImageIcon(Settings.getImageDirectory() + ScheduleCellRenderer.strings[1]);
                            break decode;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextState = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }
    
}
