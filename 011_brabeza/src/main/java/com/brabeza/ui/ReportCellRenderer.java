/*
 * Renders each cell of a listing table by first clearing the icon, tooltip, font and colors, then
 * choosing a background from selection or the model's row color, and a font and foreground from
 * the current tab's action model styles. Columns are then handled first by kind (cost and duration
 * formatting) and then by model column index (name with enable icon and indent, numeric fields,
 * notes, and an indicator column that returns its own panel of icons with a combined tooltip).
 * Fonts come from a static cache and text is built in a static buffer, both shared by every
 * instance, so rendering must happen on one thread at a time.
 */
package com.brabeza.ui;

import com.brabeza.ActionModel;
import com.brabeza.CellStyle;
import com.brabeza.ColumnType;
import com.brabeza.Money;
import com.brabeza.NumberFormatter;
import com.brabeza.Record;
import com.brabeza.TimeUnit2;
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
 * Custom cell renderer to display note, flags etc.
 */
public class ReportCellRenderer extends DefaultTableCellRenderer {

    /**
     * Table of resource names and message keys indexed throughout the class; the icon fields below
     * join entries of it to the install directory.
     */
    private static final String[] strings = {
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", ""
    };

    /**
     * Fixed by the constructor; inactiveForeground later overrides any style color for inactive or
     * hidden rows.
     */
    private Color normalBackground;
    private Color selectedBackground;
    private Color foregroundColor;
    private Color inactiveForeground;

    /**
     * Maps view rows to entries and supplies row colors, enable state, indent and the raw cell
     * values read by several columns.
     */
    private ListingTableModel model = null;
    /**
     * Loaded once at class initialization; a name cell shows checkedIcon or uncheckedIcon for
     * expandable rows and plainIcon otherwise.
     */
    public static final ImageIcon plainIcon = new ImageIcon(UiSupport.getInstallDirectory() + strings[20]);
    public static final ImageIcon checkedIcon = new ImageIcon(UiSupport.getInstallDirectory() + strings[19]);
    public static final ImageIcon uncheckedIcon = new ImageIcon(UiSupport.getInstallDirectory() + strings[16]);
    /**
     * Shared labels reused by every indicator panel; because a Swing component has a single
     * parent, adding one to a new panel detaches it from the panel built for an earlier cell.
     */
    private static JLabel flagLabel = new JLabel(new ImageIcon(UiSupport.getInstallDirectory() + strings[13]));
    private static JLabel dateLabel = new JLabel(new ImageIcon(UiSupport.getInstallDirectory() + strings[15]));
    private static JLabel noteLabel = new JLabel(new ImageIcon(UiSupport.getInstallDirectory() + strings[14]));
    private static JLabel reviewLabel = new JLabel(new ImageIcon(UiSupport.getInstallDirectory() + strings[18]));
    private static JLabel alertLabel = new JLabel(new ImageIcon(UiSupport.getInstallDirectory() + strings[17]));
    /**
     * Static but reassigned by every constructor call, so the most recently created renderer sets
     * the default font for all instances.
     */
    private static Font defaultFont = null;
    /**
     * Grows by one entry for each distinct name, style and size triple; searched linearly by
     * getCachedFont.
     */
    private static LinkedList<Font> fontCache = new LinkedList<Font>();

    /**
     * Cleared with setLength(0) at the start of each cell and shared by all instances.
     */
    private static StringBuffer textBuffer = new StringBuffer();

    public ReportCellRenderer(ListingTableModel model) {
        super();
        this.model = model;
        normalBackground = Color.WHITE;
        selectedBackground = new Color(220, 220, 255);
        foregroundColor = Color.BLACK;
        inactiveForeground = Color.GRAY;
        // Takes the application font's name but keeps this label's current size, in plain style.
        defaultFont = new Font(UiSupport.getFont().getName(), Font.PLAIN, getFont().getSize());
    }

    /**
     * Returns this label for most cells, or a newly built panel for model column 190 when any
     * indicator applies.
     */
    @Override
    public Component getTableCellRendererComponent
    (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // set colors
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Invalid coordinates get blank text and skip all model lookups.
        if (row < 0 || column < 0) {
            setText("");
            return (this);
        }

        // One component paints every cell, so state from the previous cell is reset here before
        // anything else.
        setIcon(null);
        setToolTipText(null);
        textBuffer.setLength(0);
        setFont(defaultFont);
        setForeground(foregroundColor);

        // The view row is translated by the model and the view column by the table, so every
        // lookup below uses model indices.
        int rowIndex = model.visibleRowAt(row);
        int columnIndex = table.convertColumnIndexToModel(column);

        Record entry = model.getEntry(rowIndex);

        // Selection takes precedence over the model's row color; with neither, the background is
        // white.
        if (isSelected) {
            setBackground(selectedBackground);
        }
        else {
            Color color = model.getRowColor(rowIndex);
            if (color != null) {
                setBackground(color);
            }
            else {
                setBackground(normalBackground);
            }
        }
        // A row without an entry keeps only the reset defaults and its background.
        if (entry == null)
            return (this);

        if (value == null)
            value = "";

        boolean isExpandable = model.isExpandable(rowIndex);
        boolean isActive = entry.isActive();

        // Styles come from the tab currently shown, not from the table passed in.
        BaseFrame.TabItem item = BaseFrame.getCurrentTab();

        // apply global data styles
        ActionModel actionModel = item.getActionModel();
        // A style set for this column and field takes precedence over the flagged, locked and
        // marked styles chosen in the else branch.
        CellStyle globalStyle = null;
        if (null != actionModel) {
            globalStyle = actionModel.getStyle(columnIndex, entry.getFieldId());
        }
        if (null != globalStyle) {

            // set style
            int style = 0;
            // Expandable rows are always bold under a column style, whatever the style says.
            if (globalStyle.isBold() || model.isExpandable(rowIndex))
                style |= Font.BOLD;
            if (globalStyle.isItalic())
                style |= Font.ITALIC;
            if (globalStyle.isUnderlined()) {

            }
            String fontName = globalStyle.getFontName();
            // A font name equal to strings[12] is replaced by the application font's name.
            if (fontName.equals(strings[12])) {
                fontName = UiSupport.getFont().getName();
            }
            setFont(getCachedFont(fontName, style, globalStyle.getFontSize()));
            setForeground(globalStyle.getForeground());
        }
        else {

            // Fallback when there is no action model; otherwise the first match wins in the order
            // value 191, expandable, value 11, value 189, plain, and each of those values must
            // hold a Boolean.
            CellStyle cellStyle = isExpandable ? ActionModel.EXPANDED_STYLE : ActionModel.DEFAULT_STYLE;

            if (null != actionModel) {
                if ((Boolean) entry.getValue(191)) {
                    cellStyle = actionModel.getFlaggedStyle();
                }
                else if (isExpandable) {
                    cellStyle = actionModel.getExpandedStyle();
                }
                else if ((Boolean) entry.getValue(11)) {
                    cellStyle = actionModel.getLockedStyle();
                }
                else if ((Boolean) entry.getValue(189)) {
                    cellStyle = actionModel.getMarkedStyle();
                }
                else {
                    cellStyle = actionModel.getPlainStyle();
                }
            }

            Font  font = getCachedFont(cellStyle.getFontName(), styleFlags(cellStyle.isItalic(), cellStyle.isBold()),
                    cellStyle.getFontSize());

            // The strikethrough font is derived fresh on every call and is not put in the cache.
            if (!isActive) {
                // strike through inactive entries
                Hashtable  map = new Hashtable();
                map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                font = font.deriveFont(map);
            }

            setFont(font);
            setForeground(cellStyle.getForeground());
        }

        // Gray overrides whatever foreground the style chose.
        if (!isActive || entry.isHidden()) {
            setForeground(inactiveForeground);
        }

        // Alignment follows the model column's setting, converted to a label alignment.
        setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());

        // Blank entries keep colors, font and alignment but skip all column-specific text and
        // icons.
        if (entry.isBlank()) {
            return this;
        }

        // The column kind is checked first; COST and DURATION return here and never reach the
        // per-column switch.
        switch (ColumnType.forId(columnIndex).getKind()) {
            case COST:
                // If the value is not a Double the cast fails, the exception is caught and the
                // text set by the superclass stays.
                NumberFormat numberFormat = BaseFrame.getProject().getNumberFormat();
                try {
                    Double number = (Double) value;
                    if (null != number && !number.isNaN() && numberFormat != null) {
                        setText(numberFormat.format(number.doubleValue()));
                    }
                }
                catch (Exception e) {
                }
                return this;

            case DURATION:
                // A day-based amount is divided by hours per day: with 480 minutes per day the
                // divisor is 8, so an amount of 16 shows as 2 days.
                if (columnIndex == 183) {
                    Money act = (Money)entry.getValue(183);
                    if (act.getTimeUnit() == TimeUnit2.DAYS) {
                        double d = act.getAmount();
                        double days = d / (act.getUnit().getMinutesPerDay() / 60.0D);
                        String str = (new Decimal(days, TimeUnit2.DAYS)).toDisplayString();
                        textBuffer.append(str);
                    }
                    else if (value instanceof Decimal) {
                        textBuffer.append(((Decimal) value).toDisplayString());
                    }
                    else if (value instanceof String) {
                        textBuffer.append((String) value);
                    }
                    setText(textBuffer.toString());
                    return this;
                }
                else if (value instanceof String) {
                    textBuffer.append((String) value);
                    setText(textBuffer.toString());
                    return this;
                }

                textBuffer.append(((Decimal) value).toDisplayString());
                if (columnIndex == 4 &&
                        entry.getValue(61).equals(Boolean.TRUE)) {
                    textBuffer.append("");
                }
                setText(textBuffer.toString());
                return this;
        }
        // Columns of any other kind are handled by model column index.
        switch (columnIndex) {

            // The trimmed name becomes the tooltip; the cell text is the one set by the
            // superclass.
            case 1:
                String cellValue = (String) model.getCellValue(rowIndex, columnIndex);
                if (cellValue == null) {
                    cellValue = "";
                }
                else {
                    setToolTipText(cellValue.trim());
                }

                if (isExpandable) {
                    setIcon(model.isRowEnabled(rowIndex) ? checkedIcon : uncheckedIcon);
                }
                else {
                    setIcon(plainIcon);
                }
                // The indent level from column 8 becomes a left border of 10 pixels per level, so
                // level 3 gives 30 pixels.
                int indent = 0;
                Integer ind = (Integer) model.getCellValue(rowIndex, 8);
                if (ind != null) {
                    indent = ind.intValue();
                }

                setBorder(BorderFactory.createEmptyBorder(0, indent * 10, 0, 0));
                break;

            // Only a non-empty value gets a tooltip; the text is left as the superclass set it.
            case 6: {
                String cellText = (String) model.getCellValue(rowIndex, columnIndex);
                if (cellText != null && cellText.length() > 0) {
                    setToolTipText(cellText.trim());
                }
                break;
            }

            // Text comes from the model's cell value rather than from the value argument.
            case 9:
                setText((String) model.getCellValue(rowIndex, columnIndex));
                break;

            // Columns 98 to 117 are formatted with pattern strings[6], '.' and ','; a non-Double
            // value falls back to its toString form.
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
            case 117:

                try {
                    Double number = (Double) value;
                    if (null != number && !number.isNaN()) {
                        setText(new NumberFormatter(strings[6], '.', ',').format(number));
                    }
                }
                catch (Exception e) {
                    setText(value.toString());
                }
                break;

            case 139:
                setText((String) model.getCellValue(rowIndex, columnIndex));
                break;

            // A non-empty note switches to the application font and shows the trimmed note as
            // tooltip.
            case 184:
                String note = (String) value;
                if (note != null && note.length() > 0) {
                    setFont(UiSupport.getFont());
                    setToolTipText(note.trim());
                }
                break;

            // Blue overrides both the style color and the gray used for inactive rows.
            case 185:
            case 186:
            case 187:
                setForeground(Color.BLUE);
                break;

            // A flag counts only when value 5 is an Integer equal to 100.
            case 190:
                boolean validFlagSet = false;
                Object flagged = entry.getValue(5);
                if (flagged != null &&
                        flagged instanceof Integer && Integer.valueOf(((Integer) flagged).intValue()).intValue() == 100) {
                    validFlagSet = true;
                }

                String reviewReason = (String) model.getCellValue(rowIndex, 25);
                Date reviewDate = (Date) model.getCellValue(rowIndex, 24);
                String note1 = (String) model.getCellValue(rowIndex, 184);
                // The alert text falls back to column 186 when column 185 is null or empty.
                String alert = (String) model.getCellValue(rowIndex, 185);
                if (null == alert || alert.length() < 1)
                    alert = (String) model.getCellValue(rowIndex, 186);

                Annotation annotation = AnnotationsUtils.getFirstAnnotation(entry.getTask().getUniqueID());

                // Any one indicator builds the panel; with none, the case breaks and the plain
                // label is returned.
                if (validFlagSet ||
                        (null != reviewReason && null != reviewDate) ||
                        null != reviewDate ||
                        null != note1 && note1.length() > 0 ||
                        null != alert && alert.length() > 0 ||
                        (entry.getAlertFlag() == Boolean.TRUE ||
                        null != annotation)) {

                    // The panel copies the label's background so selection and row colors carry
                    // over.
                    JPanel panel = new JPanel();
                    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                    panel.setBackground(getBackground());
                    StringBuffer tooltipBuffer = new StringBuffer();

                    // The flag date comes from column 3 when it holds a Date and is left empty
                    // otherwise.
                    if (validFlagSet) {
                        panel.add(flagLabel);
                        String dateReviewDate = "";
                        Object by = model.getCellValue(rowIndex, 3);
                        if (by instanceof Date) {
                            dateReviewDate = DateFormats2.formatUserPattern((Date) by);
                        }
                        tooltipBuffer.append(Messages.localize(strings[1])).
                                append(" ").append(dateReviewDate).append("");
                    }

                    if (null != reviewReason && null != reviewDate) {
                        panel.add(dateLabel);
                        appendText(tooltipBuffer,
                                Messages.localize(strings[4]) + " " + "" +
                                        reviewReason + "" + " " + Messages.localize(strings[5]) + " " +
                                        DateFormats2.formatUserPattern(reviewDate) + "");
                    }

                    // Notes are cut to 200 characters and a note of exactly 200 or more gets
                    // strings[2] appended; only the first line break is removed.
                    if (null != note1 && note1.length() > 0) {
                        panel.add(noteLabel);
                        StringBuffer noteToolTip = new StringBuffer(
                                note1.substring(0, Math.min(note1.length(), 200)));

                        if (noteToolTip.length() == 200) {
                            noteToolTip.append(strings[2]);
                        }
                        int lineFee = noteToolTip.indexOf("\n");
                        if (lineFee > -1) {
                            noteToolTip.deleteCharAt(lineFee);
                        }

                        noteToolTip.insert(0, Messages.localize(strings[10]) + strings[7] + "");
                        noteToolTip.append("");
                        appendText(tooltipBuffer, noteToolTip.toString());
                    }

                    if (null != alert && alert.length() > 0) {
                        panel.add(reviewLabel);
                        appendText(tooltipBuffer, Messages.localize(strings[3]) + strings[7] + alert);
                    }

                    if (entry.getAlertFlag() == Boolean.TRUE) {
                        panel.add(alertLabel);
                        appendText(tooltipBuffer,
                                Messages.localize(strings[11]) + " " +
                                        "" + entry.getAlertText() + "");
                    }

                    // The annotation's icon is looked up by name; a null note adds just the label
                    // text.
                    if (null != annotation) {
                        appendText(tooltipBuffer, Messages.localize(strings[9]) + strings[7] +
                                (null != annotation.getNote() ? annotation.getNote() : ""));
                        ImageIcon icon = AnnotationDialog.findIcon(annotation.getIconName());
                        panel.add(new JLabel(icon));
                    }

                    panel.setToolTipText(tooltipBuffer.toString());
                    panel.setBorder(BorderFactory.createEmptyBorder());
                    return panel;
                }
            break;


            // A value whose class name ends with strings[8] is cast to Date and formatted with the
            // user's pattern.
            default:
                String cellClass = null;
                if (value != null && value.getClass() != null) {
                    cellClass = value.getClass().getName();
                }

                if (cellClass != null && cellClass.endsWith(strings[8]))
                    setText(DateFormats2.formatUserPattern((Date) value));
        }

        return (this);
    }

    /**
     * Parts are trimmed and joined with strings[0], which goes only between parts, never before
     * the first.
     */
    private void appendText(StringBuffer buffer, String s) {
        if (buffer.length() > 0) {
            buffer.append(strings[0]);
        }
        buffer.append(s.trim());

    }

    /**
     * The size is raised by 3 before both lookup and creation, so a style size of 10 gives a
     * 13-point font and is cached under 13.
     */
    private Font getCachedFont(String name, int style, int size) {
        size += 3;
        Font font = null;
        for (Iterator it = fontCache.iterator(); it.hasNext();) {
            font = (Font)it.next();
            if (font.getName().equals(name) &&
                    font.getStyle() == style &&
                    font.getSize() == size) {
                return font;
            }
        }

        font = new Font(name, style, size);
        fontCache.add(font);
        return font;
    }

    /**
     * Combines the flags with bitwise OR, so bold and italic together give BOLD|ITALIC.
     */
    private int styleFlags(boolean italic, boolean bold) {
        int result = Font.PLAIN;
        if (italic)
            result |= Font.ITALIC;
        if (bold)
            result |= Font.BOLD;

        return result;
    }
}
