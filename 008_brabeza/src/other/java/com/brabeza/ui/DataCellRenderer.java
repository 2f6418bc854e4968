/*
 * Renders the cells of an entry table from the row's account and a per-column style. Each call
 * first picks the background from the selection or the row color. It then picks font and
 * foreground from the session style for the column and row key, or else from a fallback chain
 * driven by row attributes. Finally it formats the text by column type or model column index.
 * Column 190 is drawn as a new panel of shared indicator labels with a combined tooltip. Icons,
 * labels, the font cache, the default font and the text buffer are static, so every instance
 * shares them.
 */
package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.AppSession;
import com.brabeza.CellStyle;
import com.brabeza.ColumnInfo;
import com.brabeza.DecimalFormatter;
import com.brabeza.PeriodUnit;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * One instance is reused for every cell it paints, so every visual property it sets is reset or
 * overwritten at the start of each call.
 */
public class DataCellRenderer extends DefaultTableCellRenderer {

    private Color backgroundColor;
    private Color selectedBackgroundColor;
    private Color foregroundColor;
    private Color inactiveColor;

    /**
     * Maps view rows to model rows and supplies the account, row color and column values for each
     * cell.
     */
    private EntryTableModel model = null;

    public static final ImageIcon neutralIcon;
    public static final ImageIcon upIcon;
    public static final ImageIcon downIcon;
    private static JLabel flagLabel;
    private static JLabel dateLabel;
    private static JLabel noteLabel;
    private static JLabel alertLabel;
    private static JLabel secureLabel;

    /**
     * Static but reassigned by every constructor, so the base size of the most recently built
     * renderer applies to all instances.
     */
    private static Font defaultFont = null;

    /**
     * Searched linearly by name, style and size; it gains one entry per distinct combination and
     * is never pruned.
     */
    private static LinkedList<Font> fontCache = new LinkedList<Font>();

    public DataCellRenderer(EntryTableModel _model) {

        model = _model;
        backgroundColor = Color.WHITE;
        selectedBackgroundColor = new Color(220, 220, 255);
        foregroundColor = Color.BLACK;
        inactiveColor = Color.GRAY;
        // Takes the face from the application font and the size from this label's own default
        // font.
        defaultFont = new Font(Messages.getFont().getName(), Font.PLAIN, getFont().getSize());
    }

    static {
        // masked string table
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // Decodes every table entry once into the shared strings array; the icon paths below index
        // into it, so this loop must run first.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;

        neutralIcon = new ImageIcon(Messages.getAppDir() + decoded[20]);
        upIcon = new ImageIcon(Messages.getAppDir() + decoded[19]);
        downIcon = new ImageIcon(Messages.getAppDir() + decoded[17]);
        flagLabel = new JLabel(new ImageIcon(Messages.getAppDir() + decoded[18]));
        dateLabel = new JLabel(new ImageIcon(Messages.getAppDir() + decoded[13]));
        noteLabel = new JLabel(new ImageIcon(Messages.getAppDir() + decoded[15]));
        alertLabel = new JLabel(new ImageIcon(Messages.getAppDir() + decoded[16]));
        secureLabel = new JLabel(new ImageIcon(Messages.getAppDir() + decoded[14]));
    }

    /**
     * Each character is XORed with a five-value key chosen by its position modulo 5 (position 7
     * gives 7 % 5 = 2, so mask 72). Since XOR undoes itself, the same routine also encodes. The
     * result is interned.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 73;
                    break;
                case 1:
                    mask = 70;
                    break;
                case 2:
                    mask = 72;
                    break;
                case 3:
                    mask = 24;
                    break;
                default:
                    mask = 54;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        // Lets the superclass set the default text from value, which is what remains shown
        // whenever no branch below replaces it.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // A negative row or column is drawn as an empty cell without touching the model.
        if (row < 0 || column < 0) {
            setText("");
            return this;
        }

        // These resets are needed because the component is shared between cells; without them an
        // icon, tooltip or font from the previous cell would leak into this one.
        setIcon(null);
        setToolTipText(null);
        textBuffer.setLength(0);
        setFont(defaultFont);
        setForeground(foregroundColor);

        // View coordinates are converted once here, and every later model lookup uses these model
        // indices.
        final int modelRow = model.visibleRow(row);
        final int modelColumn = table.convertColumnIndexToModel(column);
        final Account rowItem = model.itemAt(modelRow);

        if (isSelected) {
            setBackground(selectedBackgroundColor);
        } else {

            //apply row color

            final Color itemColor = model.colorAt(modelRow);
            if (itemColor != null) {
                setBackground(itemColor);
            } else {
                setBackground(backgroundColor);
            }
        }

        // A row with no account keeps only its background and the superclass text.
        if (rowItem == null) {
            return this;
        }

        // A null value becomes an empty string, so the toString fallback in the decimal columns
        // never receives null.
        value = value != null ? value : "";

        // apply style for field and context

        final boolean hasExpandable = model.hasExpandable(modelRow);
        final boolean isActive = rowItem.isActive();

        // With no open session, the fallback branch below uses the static inactive or default
        // style.
        final AppSession appSession = AppAction.openAction().session();

        CellStyle style = null;

        if (appSession != null) {
            style = appSession.styleFor(modelColumn, rowItem.getKey());
        }

        if (style != null) {

            int styleFlags = Font.PLAIN;

            // The flags are either PLAIN or BOLD, with ITALIC ORed on. A row with expandable
            // children is bold even when the style is not; a bold italic style gives BOLD |
            // ITALIC.
            if (style.isBold() || model.hasExpandable(modelRow)) styleFlags = Font.BOLD;
            if (style.isItalic()) styleFlags |= Font.ITALIC;
            if (style.isUnderlined()) ;

            String styleFontName = style.fontName();
            // A style font name equal to strings[9] is replaced by the application font's name.
            if (styleFontName.equals(strings[9]))
                styleFontName = Messages.getFont().getName();

            setFont(findFont(styleFontName, styleFlags, style.fontSize()));
            setForeground(style.foreground());

        } else {

            // Without a session, expandable rows get INACTIVE_STYLE and all others DEFAULT_STYLE.
            // With a session, the first match wins in this order: attribute 191, expandable,
            // attribute 11, attribute 189, then the neutral style. These attributes are cast to
            // Boolean and unboxed.
            style = (hasExpandable) ? AppSession.INACTIVE_STYLE : AppSession.DEFAULT_STYLE;

            if (appSession != null) {
                if ((Boolean) rowItem.getAttribute(191)) {
                    style = appSession.alertStyle();
                } else if (hasExpandable) {
                    style = appSession.inactiveStyle();
                } else if ((Boolean) rowItem.getAttribute(11)) {
                    style = appSession.flagStyle();
                } else if ((Boolean) rowItem.getAttribute(189)) {
                    style = appSession.upStyle();
                } else {
                    style = appSession.neutralStyle();
                }
            }

            Font itemFont = findFont(style.fontName(), styleFlags(style.isItalic(), style.isBold()), style.fontSize());

            // Inactive rows get a strikethrough variant, which deriveFont builds fresh on each
            // call and which is not added to the cache.
            if (!isActive) {
                Hashtable<TextAttribute, Object> attrs = new Hashtable<TextAttribute, Object>();
                attrs.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                itemFont = itemFont.deriveFont(attrs);
            }

            setFont(itemFont);
            setForeground(style.foreground());
        }


        // apply inactive/locked color

        if (!isActive || rowItem.isLocked()) {
            // Runs after both style branches, so gray overrides any style foreground for inactive
            // or locked rows.
            setForeground(inactiveColor);
        }

        // apply column alignment

        setHorizontalAlignment(
                model.getColumn(table.convertColumnIndexToModel(column)).alignment().getJLableAlign());

        // Hidden rows stop here, keeping the style and alignment but only the superclass text.
        if (rowItem.isHidden()) return this;

        // CURRENCY and TIME_PERIOD columns return from this switch. Every other type falls through
        // to the switch on the model column index.
        switch (ColumnInfo.byIndex(modelColumn).type()) {
            case CURRENCY: {
                // If the format is null or the value is not a Double (the cast failure is caught),
                // the superclass text stays.
                final NumberFormat currencyFormat = AppAction.settings().numberFormat();

                try {
                    final Double doubleValue = (Double) value;
                    if (null != doubleValue && !doubleValue.isNaN()) {
                        if (currencyFormat != null) {
                            setText(currencyFormat.format(doubleValue.doubleValue()));
                        }
                    }
                } catch (Exception e) {
                }
            }
            return this;

            case TIME_PERIOD: {

                // For column 183 with a DAYS period, the amount is rescaled by the period length
                // in hours. For example, a value of 48 over 1440 minutes gives v2 = 24 and a
                // TimeSpan of 2.0 days.
                if (modelColumn == 183) {
                    Amount propMetal = (Amount) rowItem.getAttribute(183);
                    if (propMetal.getPeriod().getUnit() == PeriodUnit.DAYS) {
                        double value1 = propMetal.getValue();
                        double v2 = ((double) propMetal.getPeriod().getMinutes()) / 60.0d;
                        value = new TimeSpan(value1 / v2, PeriodUnit.DAYS);
                        textBuffer.append(((TimeSpan) value).getText());
                    } else if (value instanceof TimeSpan) {
                        textBuffer.append(((TimeSpan) value).getText());
                    } else if (value instanceof String) {
                        textBuffer.append((String) value);
                    }
                } else if (value instanceof String) {
                    textBuffer.append((String) value);
                } else {
                    // Outside column 183, a value that is not a String is assumed to be a
                    // TimeSpan.
                    textBuffer.append(((TimeSpan) value).getText());
                    if (modelColumn == 4 && rowItem.getAttribute(61).equals(Boolean.TRUE))
                        textBuffer.append("");
                }

                // The buffer was emptied at the start of this call, so it holds only this cell's
                // text.
                setText(textBuffer.toString());
            }
            return this;

            default:
                break;
        }

        switch (modelColumn) {
            case 1: {

                // Shows the name's trimmed text as a tooltip. The icon shows whether the row has
                // children and, if so, whether it is enabled. Column 8 sets the indent.
                String name = (String) model.valueFor(modelRow, modelColumn);
                if (name != null) {
                    setToolTipText(name.trim());
                }

                if (hasExpandable) {

                    setIcon(model.isRowEnabled(modelRow) ? upIcon : downIcon);
                } else {
                    setIcon(neutralIcon);
                }

                Integer indent = (Integer) model.valueFor(modelRow, 8);
                int level = indent != null ? indent.intValue() : 0;
                // Indents 10 pixels per level, so level 3 gives a 30-pixel left border; a null
                // level means no indent.
                setBorder(BorderFactory.createEmptyBorder(0, level * 10, 0, 0));
            }

            return this;

            case 6: {

                String number = (String) model.valueFor(modelRow, modelColumn);
                if (number != null && number != "") {
                    setToolTipText(number.trim());
                }
            }
            return this;

            case 9: {
                String essence = (String) model.valueFor(modelRow, modelColumn);
                setText(essence);
            }
            return this;

            // Columns 98 through 117 use a new DecimalFormatter with pattern strings[0] on each
            // call. A non-Double falls back to the value's toString, and NaN keeps the superclass
            // text.
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117: {
                try {
                    final Double doubleValue = (Double) value;
                    if (null != doubleValue && !doubleValue.isNaN()) {
                        setText(new DecimalFormatter(strings[0], '.', ',').format(doubleValue));
                    }
                } catch (Exception e) {
                    setText(value.toString());
                }
            }
            return this;

            case 139: {
                String essence = (String) model.valueFor(modelRow, modelColumn);
                setText(essence);
            }
            return this;

            case 184:
                // Keeps the superclass text but switches to the application font and shows the
                // trimmed value as a tooltip.
                String value1 = (String) value;
                if (value1 != null && value1.length() > 0) {
                    setFont(Messages.getFont());
                    setToolTipText(value1.trim());
                }

                return this;

            case 185:
            case 186:
            case 187: {
                // Blue replaces every earlier foreground choice, including the gray for inactive
                // or locked rows.
                setForeground(Color.BLUE);
            }
            return this;


            case 190: {

                boolean priority = false;

                // The row counts as priority only when attribute 5 is an Integer equal to 100.
                Object flag = rowItem.getAttribute(5);
                if (flag != null && flag instanceof Integer && ((Integer) flag).intValue() == 100) {
                    priority = true;
                }

                String noteDate = (String) model.valueFor(modelRow, 25);
                Date reminderDate = (Date) model.valueFor(modelRow, 24);
                String note = (String) model.valueFor(modelRow, 184);

                // The stamp falls back to column 186 when column 185 is null or empty.
                String secureStamp = (String) model.valueFor(modelRow, 185);
                if (null == secureStamp || secureStamp.length() < 1) {
                    secureStamp = (String) model.valueFor(modelRow, 186);
                }

                Annotation annotation = AnnotationsUtils.getAnnotation(rowItem.getEntity().getUniqueID());

                // Taken as a whole, the cell stays blank unless there is a priority flag, a
                // reminder date, a non-empty note, a non-empty stamp, an alert or an annotation. A
                // note date with no reminder date does not count.
                if (!priority
                        && ((null == noteDate || null == reminderDate)
                        && (null == reminderDate)
                        && (null == note || note.length() <= 0)
                        && (null == secureStamp || secureStamp.length() <= 0)
                        && (rowItem.getAlert() != Boolean.TRUE)
                        && (null == annotation))) // no annotation on data row
                {
                    return this; // leave blank cell
                }

                // The static labels are added to this new panel each call; a Swing component has a
                // single parent, so adding one removes it from the previous cell's panel.
                JPanel result = new JPanel();
                result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
                // Copies the background chosen above, so selection and row colors carry over to
                // the panel.
                result.setBackground(getBackground());

                StringBuffer toolTipText = new StringBuffer();

                if (priority) {
                    result.add(flagLabel);
                    String flagTime = "";
                    Object flagTimeValue = model.valueFor(modelRow, 3);
                    if (flagTimeValue instanceof Date) {
                        flagTime = DateFormats.formatWithCurrentPattern((Date) flagTimeValue);
                    }
                    toolTipText.append(Localizer.getText(strings[6])).append(" ").append(
                            flagTime).append("");
                }

                // The date icon needs both the note date and the reminder date.
                if (null != noteDate && null != reminderDate) {
                    result.add(dateLabel);
                    appendText(toolTipText, Localizer.getText(strings[8]) + " " +
                            ""
                            + noteDate + "" +
                            " " + Localizer.getText(strings[1]) +
                            " " + DateFormats.formatWithCurrentPattern(reminderDate) + "");
                }

                if (null != note && note.length() > 0) {
                    result.add(noteLabel);
                    // The note is cut to 200 characters, and strings[10] is appended when the
                    // result is exactly 200 long. That happens for a 250-character note and also
                    // for one of exactly 200. Only the first newline is removed.
                    StringBuffer noteBuf = new StringBuffer(note.substring(0, Math.min(note.length(), 200)));
                    if (noteBuf.length() == 200) noteBuf.append(strings[10]);
                    int k = noteBuf.indexOf("\n");
                    if (k > -1) noteBuf.deleteCharAt(k);
                    noteBuf.insert(0, Localizer.getText(strings[7]) + strings[11] + "");
                    noteBuf.append("");
                    appendText(toolTipText, noteBuf.toString());
                }

                if (null != secureStamp && secureStamp.length() > 0) {
                    result.add(alertLabel);
                    appendText(toolTipText, Localizer.getText(strings[4]) + strings[11] + secureStamp);
                }

                if (rowItem.getAlert() == Boolean.TRUE) {
                    result.add(secureLabel);
                    appendText(toolTipText, Localizer.getText(strings[3]) + " " +
                            ""
                            + rowItem.getAlertText() + "");
                }

                if (null != annotation) {

                    appendText(toolTipText, Localizer.getText(strings[2]) + strings[11]
                            + (annotation.getComment() != null ? annotation.getComment() : ""));

                    // The annotation icon is a new label chosen by the annotation's state, not one
                    // of the shared labels.
                    result.add(new JLabel(AnnotationState.getIcon(annotation.getState())));
                }

                // The tooltip goes on the returned panel, since this renderer component is not the
                // one shown.
                result.setToolTipText(toolTipText.toString());
                result.setBorder(BorderFactory.createEmptyBorder());

                return result;
            }

        }

        // Any other value whose class name ends with strings[5] is cast to Date and formatted with
        // the current pattern.
        String cls = null;
        if (value != null && value.getClass() != null) cls = value.getClass().getName();
        if (cls != null && cls.endsWith(strings[5])) {

            setText(DateFormats.formatWithCurrentPattern((java.util.Date) value));
        }

        return this;
    }

    /**
     * Parts are joined with strings[12]. The first part gets no separator, and every part is
     * trimmed.
     */
    private void appendText(StringBuffer buffer, String text) {

        if (buffer.length() > 0) {
            buffer.append(strings[12]);
        }
        buffer.append(text.trim());
    }

    /**
     * The requested size is raised by 3 before both lookup and creation, so a style size of 10
     * looks for, and caches, a 13-point font.
     */
    private Font findFont(String fontName, int style, int adjustedSize) {

        adjustedSize += 3;

        Iterator<Font> iterator = fontCache.iterator();
        Font font = null;

        while (iterator.hasNext()) {
            font = iterator.next();
            if (font.getName().equals(fontName)
                    && font.getStyle() == style
                    && font.getSize() == adjustedSize) {
                return font;
            }
        }

        Font fd = new Font(fontName, style, adjustedSize);

        fontCache.add(fd);

        return fd;
    }

    /**
     * Combines the flags, so italic and bold together give ITALIC | BOLD, and neither gives PLAIN.
     */
    private int styleFlags(boolean _italic, boolean _bold) {

        int result = Font.PLAIN;
        if (_italic) result |= Font.ITALIC;
        if (_bold) result |= Font.BOLD;

        return result;
    }

    /**
     * Shared by all instances and cleared at the start of each render call before any text is
     * appended.
     */
    private static StringBuffer textBuffer = new StringBuffer();

    /**
     * Filled once by the static initializer with the decoded table.
     */
    private static final String[] strings;
}
