/*
 * Renders each cell of a report JTable whose rows come from a ReportTableModel. Each call resets
 * the shared label, maps the view row and column to model indices, takes the background from the
 * selection state and the model's row color, then takes font and foreground from a column style or
 * from a row style chosen by the account's attributes. The column's field type then sets the text:
 * cost numbers, duration quantities, or per-column handling such as tooltips, indents with
 * expander icons, decimal formatting and dates. Column 190 can instead return a newly built panel
 * of status icons with a combined tooltip. Fonts, labels, icons and a table of strings are static
 * and shared by every instance, and the static initializer fills the string table before building
 * the icons from it.
 */
package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.AppBootstrap;
import com.brabeza.CellStyle;
import com.brabeza.Currency;
import com.brabeza.DecimalFormatter;
import com.brabeza.FieldRegistry;
import com.brabeza.Money;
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
 * Cell renderer for account data cells. Applies row colors and styles,
 * dimmed foregrounds for inactive or highlighted accounts, icons, and tooltips
 * derived from the current row and column values.
 */
public class DataCellRenderer extends DefaultTableCellRenderer {
    /**
     * Source of rows, row colors, expand state, column metadata and cell values. Every lookup
     * after the view-to-model conversion goes through it with model indices.
     */
    private ReportTableModel dataModel = null;

    /**
     * Fixed in the constructor. The default background applies when the model gives no row color,
     * and the dimmed foreground overrides any style color for inactive or highlighted accounts.
     */
    private Color defaultBackground, selectedBackground, defaultForeground, dimmedForeground;

    /**
     * Create the renderer against a concrete table model so that lookups
     * (styles, annotations, icons, etc.) can be resolved per cell.
     */
    public DataCellRenderer(ReportTableModel model) {
        this.dataModel = model;
        defaultBackground = Color.WHITE;
        selectedBackground = new Color(220, 220, 255);
        defaultForeground = Color.BLACK;
        dimmedForeground = Color.GRAY;
        // baseFont is static, so each new renderer replaces the starting font for every instance.
        // It takes the application font's name and this label's current size.
        baseFont = new Font(FontUtil.getFont().getName(), Font.PLAIN, getFont().getSize());
    }

    /**
     * Column 1 icons: defaultIcon for rows that cannot expand, flaggedIcon for open expandable
     * rows and unflaggedIcon for closed ones.
     */
    public final static ImageIcon defaultIcon;
    public final static ImageIcon flaggedIcon;
    public final static ImageIcon unflaggedIcon;
    /**
     * Shared labels that column 190 adds to each new panel. Swing gives a component one parent at
     * a time, so adding a label to a new panel detaches it from any earlier one.
     */
    private final static JLabel indicatorLabel;
    private final static JLabel dateLabel;
    private final static JLabel noteLabel;
    private final static JLabel warningLabel;
    private final static JLabel lockLabel;
    /**
     * Starting font for every cell. It is set by the constructor, not by the static initializer.
     */
    private static Font baseFont;
    /**
     * Fonts searched in a linear scan by name, style and size. Nothing in this class removes
     * entries.
     */
    private static LinkedList<Font> fontCache = new LinkedList<Font>();
    /**
     * Static and shared by all instances, so it is cleared at the start of every render call
     * before duration text is collected in it.
     */
    private static StringBuffer textBuffer = new StringBuffer();

    /**
     * Renders a single JTable "value cell"
     * Note that cell consist not only from a String, but may also
     * be empty or may have an icon assigned, or it may
     * be colored to make a rows or columns separation.
     *
     * @param table      which is parent to this cell
     * @param value      Some cells contain object (like Money) and some just
     *                   display a String
     * @param isSelected Is this row selected in the table?
     * @param hasFocus   does this row has focus currently
     * @param row        row of the cell to be displayed
     * @param column     column of the cell been displayed
     * @return current cell
     */
    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        // The flag is read once per call. When it is set, several branches below keep going past
        // the point where they would otherwise stop or return.
        boolean isDebugging = AppFlags.enabled;
        // The superclass sets the text from value, plus its own colors, font and border.
        // Everything below overrides those settings for this cell.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Negative indices return here with empty text, before any model lookup could use them.
        if (row < 0 || column < 0) {
            // the table may call the renderer with a negative row or column
            setText("");
            return this;
        }

        // One component is reused for every cell, so the icon, tooltip, buffer, font and
        // foreground left from the previous cell must be reset here.
        setIcon(null);
        setToolTipText(null);
        textBuffer.setLength(0); // this buffer collects the text of duration cells
        setFont(baseFont);
        setForeground(defaultForeground);

        // Converts the sorted or filtered view row to a model row. All later dataModel calls
        // expect the model index.
        row = dataModel.viewToModel(row); // note that later this conversion may lead to empty records

        // The numeric column cases below refer to model columns, so they still match after the
        // user reorders columns.
        column = table.convertColumnIndexToModel(column);
        Account record = dataModel.rowAt(row);

        if (isSelected) {
            setBackground(selectedBackground);
        }
        // An unselected row takes the model's row color, or white when there is none. A selected
        // row keeps the selection background.
        if (!isSelected || isDebugging) {
            Color dataColor = dataModel.colorAt(row);
            if (dataColor != null) {
                setBackground(dataColor);
                if (isDebugging) {
                    setBackground(defaultBackground);
                }
            } else {
                setBackground(defaultBackground);
            }
        }

        // Without an account only the background has been applied, and the text stays as the
        // superclass set it.
        if (record == null) {
            return this;
        }

        // Turns a null value into an empty String, so the String checks below treat it like any
        // other text.
        if (value == null) {
            value = "";
        }
        boolean isExpandable = dataModel.isExpandable(row);

        /* formatting of cells in this table follows the following order:
         * 1. if a column style is assigned for this row -- use it
         * 2. otherwise choose the row style from the row's state
         * 3. if row is not active -- apply 'strikethrough' to the row style
         */

        boolean locked = record.isActive();

        // When the style set is null, no column style is looked up and the row style stays the
        // built-in default or expandable style.
        AppBootstrap styleSet = AppConfig.getStyleSource().getStyleSet();

        // apply column style if one is assigned
        CellStyle style = null;
        if (null != styleSet) {
            // The column style is found by model column and account key. A non-null result takes
            // priority over the row style below.
            style = styleSet.getColumnStyle(column, record.getKey());
        }
        if (null != style) {
            // Bold applies when the style is bold or the row is expandable. For example, an italic
            // style on an expandable row gives BOLD | ITALIC.
            int styleModifier = 0; // we default to normal styles if column is not formatted
            if (style.isBold() || dataModel.isExpandable(row)) {
                styleModifier |= Font.BOLD;
            }
            if (style.isItalic()) {
                styleModifier |= Font.ITALIC;
            }

            if (style.isUnderlined()) {
            }

            String colFontTitle = style.getFontName();
            // When the style's font name equals entry 11 of the string table, the application
            // font's name is used instead.
            if (colFontTitle.equals(strings[11]))
                colFontTitle = FontUtil.getFont().getName();
            // findFont adds 3 to the style's size, so a size-10 style yields a 13-point font.
            Font colFont = findFont(colFontTitle, styleModifier, style.getSize());

            setFont(colFont);
            setForeground(style.getColor());
        }
        if (null == style || isDebugging) {
            // Row styles are checked in priority order: highlight (attribute 191), expanded,
            // selected (attribute 11), flagged (attribute 189), then plain. Each Boolean attribute
            // is unboxed, so it must not be null.
            CellStyle rowStyle = (isExpandable) ? AppBootstrap.expandableStyle : AppBootstrap.defaultStyle;

            // search various styles and choose the one we need to render this row with
            chooseStyle:
            if (null != styleSet) {
                // highlighted row
                if ((Boolean) record.getAttribute(191)) {
                    // A highlighted row stops the search here. It still goes on to the following
                    // checks when the flag is set.
                    rowStyle = styleSet.getHighlightStyle();
                    if (!isDebugging) {
                        break chooseStyle;
                    }
                }

                // An expandable row that is not highlighted uses the expanded style.
                if (isExpandable) {
                    rowStyle = styleSet.getExpandedStyle();
                    if (!isDebugging) {
                        break chooseStyle;
                    }
                }
                // Attribute 11 selects the selected style, which ranks below highlight and
                // expanded.
                if ((Boolean) record.getAttribute(11)) {
                    rowStyle = styleSet.getSelectedStyle();
                    if (!isDebugging) {
                        break chooseStyle;
                    }
                }
                // flagged row
                if ((Boolean) record.getAttribute(189)) {
                    // Flagged rows get the flagged style. Every other row falls back to the plain
                    // style.
                    rowStyle = styleSet.getFlaggedStyle();
                    if (isDebugging) {
                        rowStyle = styleSet.getPlainStyle();
                    }
                } else {
                    rowStyle = styleSet.getPlainStyle();
                }
            }
            // apply style to font
            Font effFont = findFont(rowStyle.getFontName(),
                    styleFlags(rowStyle.isItalic(), rowStyle.isBold()), rowStyle.getSize());
            // if row is not active -- cross out this row
            if (!locked) {
                // The local variable locked holds isActive(), so an account that is not active
                // gets a struck-through copy of the row font. The cached font itself is left
                // unchanged.
                Hashtable<TextAttribute, Object> attributes = new Hashtable<TextAttribute, Object>();
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                effFont = effFont.deriveFont(attributes);
            }
            setFont(effFont);
            setForeground(rowStyle.getColor());
        }
        // inactive or highlighted rows are dimmed
        if (!locked || record.isHighlighted()) {
            // Dimming runs after both style paths, so the gray foreground replaces any style color
            // for inactive or highlighted accounts.
            setForeground(dimmedForeground);
        }

        // align the cell like its column
        int align = dataModel.getColumn(column).getAlignmentInfo().getJLableAlign();
        // Alignment comes from the model column's metadata and applies to every field type below.
        setHorizontalAlignment(align);

        // Hidden records keep their styling, and their text stays as the superclass set it.
        if (record.isHidden()) {
            return this;
        }

        // The field type of the model column decides how the text is built. Unknown types fall
        // through to the per-column switch.
        switch (FieldRegistry.findField(column).getType()) {
            case COST: {
                // Only a non-NaN Double with a configured format gets reformatted. Otherwise the
                // superclass text stays.
                NumberFormat format = AppConfig.getFormats().getNumberFormat();
                Double dval = value instanceof Double ? (Double) value : null;
                if (null != dval) {
                    if (!dval.isNaN() && format != null) {
                        setText(format.format(dval.doubleValue()));
                    }
                }
                return this;
            }
            case DURATION: {
                // Column 183 reads its Money directly from attribute 183, which must be present.
                // When its currency is DAYS, the amount is divided by minutes-per-day over 60. For
                // example, an amount of 960 with 480 minutes per day gives 960 / 8 = 120, shown as
                // a DAYS quantity.
                if (column == 183) {
                    Money amount = (Money) record.getAttribute(183);
                    boolean redrawn = false;
                    if (amount.getCurrency() == Currency.DAYS) {
                        double minutes = amount.getAmount();
                        double currentHoursInDay = amount.getUnit().getMinutesPerDay() / 60.0;
                        double hours = minutes / currentHoursInDay;
                        Quantity newAmount = new Quantity(hours, Currency.DAYS);
                        textBuffer.append(newAmount.getText());
                        redrawn = true;
                    }
                    // When no DAYS conversion happened, a Quantity value supplies the text
                    // instead.
                    if ((!redrawn || isDebugging) && value instanceof Quantity) {
                        Quantity estimate = (Quantity) value;
                        textBuffer.append(estimate.getText());
                        redrawn = true;
                    }
                    // but if that's a string (like '-', '?',  or something like that
                    //  just let it be
                    if ((!redrawn || isDebugging) && value instanceof String) {
                        // A plain String value, such as a placeholder, is shown unchanged.
                        textBuffer.append((String) value);
                    }
                    if (!isDebugging) {
                        // The collected text replaces the superclass text. Column 183 ends here
                        // unless the flag is set.
                        setText(textBuffer.toString());
                        return this;
                    }
                }
                // For other duration columns, a String value is shown as it is.
                if (value instanceof String) {
                    textBuffer.append((String) value);
                    if (!isDebugging) {
                        setText(textBuffer.toString());
                        return this;
                    }
                }
                // Any remaining value is cast to Quantity, so a value of another type would throw
                // here.
                textBuffer.append(((Quantity) value).getText());
                // getAttribute(61) is dereferenced, so column 4 needs that attribute to be set.
                if (column == 4 && record.getAttribute(61).equals(Boolean.TRUE)) {
                    textBuffer.append("");
                }
                setText(textBuffer.toString());
                return this;
            }
            default:
                // handles all other columns that return other String values or are not defined
                switch (column) {
                    case 1:
                        // Column 1 shows the account key. Its trimmed text becomes the tooltip,
                        // and a null key leaves the tooltip empty.
                        String keyStr = (String) dataModel.getCellValue(row, column);
                        if (keyStr == null) {
                            keyStr = "";
                            if (isDebugging) {
                                setToolTipText(keyStr.trim());
                            }
                        } else {
                            setToolTipText(keyStr.trim());
                        }
                        if (isExpandable) {
                            // Expandable rows show flaggedIcon when open and unflaggedIcon when
                            // closed.
                            setIcon(dataModel.isRowOpen(row) ? flaggedIcon : unflaggedIcon);
                            if (isDebugging) {
                                setIcon(defaultIcon);
                            }
                        } else {
                            setIcon(defaultIcon);
                        }
                        // Set indent from node depth
                        int indent = 0;
                        // Model column 8 holds the indent depth, and null means 0. Each level adds
                        // 10 pixels of left border, so a depth of 3 gives 30 pixels. The
                        // superclass call resets the border on every call, so the indent does not
                        // carry over to other cells.
                        Integer intentObj = (Integer) dataModel.getCellValue(row, 8);
                        if (intentObj != null) {
                            indent = intentObj.intValue();
                        }
                        setBorder(BorderFactory.createEmptyBorder(0, indent * 10, 0, 0));
                        return this;
                    case 6:
                        // Column 6 sets a tooltip from the model's description. Its text comes
                        // from the superclass.
                        String descr = (String) dataModel.getCellValue(row, column);
                        if (descr != null && descr != "") {
                            setToolTipText(descr.trim());
                        }
                        return this;
                    case 9: {
                        // Column 9 takes its text from the model cell rather than from the value
                        // passed in.
                        String text = (String) dataModel.getCellValue(row, column);
                        setText(text);
                        return this;
                    }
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
                        Double dval = value instanceof Double ? (Double) value : null;
                        if (null != dval && !dval.isNaN()) {
                            // Columns 98 to 117 format a non-NaN Double with a DecimalFormatter
                            // built from entry 7 of the string table and the '.' and ','
                            // characters. Other values keep the superclass text.
                            setText(new DecimalFormatter(strings[7], '.', ',').format(dval));
                        }
                        return this;
                    }
                    case 139: {
                        // Column 139 is handled like column 9.
                        String text = (String) dataModel.getCellValue(row, column);
                        setText(text);
                        return this;
                    }
                    case 184:
                        // The value is never null here because of the earlier replacement. A
                        // non-empty note gets the application font and a trimmed tooltip.
                        String notes = (String) value;
                        if (notes != null && notes.length() > 0) {
                            setFont(FontUtil.getFont());
                            setToolTipText(notes.trim());
                        }
                        return this;
                    case 185:
                    case 186:
                    case 187:
                        // extended styling here
                        setForeground(Color.BLUE);
                        return this;
                    case 190:
                        // An Integer attribute 5 equal to 100 forces the panel and its indicator
                        // label, even when no other status applies.
                        boolean createComplexCell = false;
                        Integer iconVal = 0;
                        Object iconAttr = record.getAttribute(5);
                        if (iconAttr != null && iconAttr instanceof Integer) {
                            iconVal = (Integer) iconAttr;
                            if (Integer.valueOf(iconVal) == 100) {
                                createComplexCell = true;
                            }
                        }
                        // If all values is null we need simple cell only
                        String lockReason = (String) dataModel.getCellValue(row, 25);
                        Date lockDate = (Date) dataModel.getCellValue(row, 24);
                        String noteComment = (String) dataModel.getCellValue(row, 184);
                        String warning = (String) dataModel.getCellValue(row, 185);
                        if (null == warning || warning.length() < 1) {
                            warning = (String) dataModel.getCellValue(row, 186);
                        }
                        // The annotation is looked up by the unique ID of the record's entry. A
                        // null result means no annotation icon.
                        Annotation anno = AnnotationsUtils.getAnnotationForTask((record.getEntry().getUniqueID()));
                        if (!createComplexCell) {
                            // With no indicator, no lock date, no note, no warning, no lock and no
                            // annotation, the plain label is returned as it is.
                            if ((null == lockReason || null == lockDate)
                                    && null == lockDate
                                    && (null == noteComment || noteComment.length() < 1)
                                    && (null == warning || warning.length() < 1)
                                    && record.getLocked() != Boolean.TRUE
                                    && null == anno) {
                                return this; // simple renderer
                            }
                        }
                        // A new panel is built on every call. It copies this label's background so
                        // it matches the row.
                        JPanel complexCell = new JPanel();
                        complexCell.setLayout(new BoxLayout(complexCell, BoxLayout.X_AXIS));
                        complexCell.setBackground(getBackground());
                        // prepare to compose tooltip

                        StringBuffer tipText = new StringBuffer();
                        // The indicator segment shows the deadline from column 3, formatted only
                        // when it is a Date, after text from entry 0 of the string table.
                        if (createComplexCell) {
                            String dateVal = "";
                            Object deadlineVal = dataModel.getCellValue(row, 3);
                            if (deadlineVal instanceof Date) {
                                dateVal = DateFormatter.formatDefault((Date) deadlineVal);
                            }
                            tipText.append(Localizer.getString(strings[0])).append(" ")
                                    .append(dateVal).append("");
                            complexCell.add(indicatorLabel);
                        }
                        // The date label and its tooltip segment appear only when both the lock
                        // reason and the lock date are present.
                        if (null != lockReason && null != lockDate) {
                            complexCell.add(dateLabel);
                            appendSegment(tipText, Localizer.getString(strings[10]) + " "
                                    + "" + lockReason + ""
                                    + " " + Localizer.getString(strings[2]) + " "
                                    + DateFormatter.formatDefault(lockDate) + "");
                        }
                        if (null != noteComment && noteComment.length() > 0) {
                            complexCell.add(noteLabel);
                            // append up to 200 first notes symbols to tip text, appending any required ellipsis
                            StringBuffer tipSegment = new StringBuffer(
                                    noteComment.substring(0, Math.min(noteComment.length(), 200)));
                            // A note longer than 200 characters is cut to 200 and entry 9 is
                            // appended. For example, a 250-character note keeps its first 200
                            // characters plus entry 9, and a note of exactly 200 characters also
                            // gets entry 9. Only the first line break is removed.
                            if (tipSegment.length() == 200) {
                                tipSegment.append(strings[9]);
                            }
                            // remove the first line break
                            int rnIndex = tipSegment.indexOf("\n");
                            if (rnIndex > -1) {
                                tipSegment.deleteCharAt(rnIndex);
                            }
                            tipSegment.insert(0, Localizer.getString(strings[6]) + strings[5] + "");
                            tipSegment.append("");
                            appendSegment(tipText, tipSegment.toString());
                        }
                        if (null != warning && warning.length() > 0) {
                            complexCell.add(warningLabel);
                            // The warning segment joins entry 8, separator entry 5 and the warning
                            // text.
                            appendSegment(tipText, Localizer.getString(strings[8]) + strings[5] + warning);
                        }
                        // The lock icon and reason appear only when getLocked() returns
                        // Boolean.TRUE.
                        if (record.getLocked() == Boolean.TRUE) {
                            complexCell.add(lockLabel);
                            appendSegment(tipText, Localizer.getString(strings[1]) + " " + "" +
                                    record.getLockReason() + "");
                        }
                        if (null != anno) {
                            // add annotation comment to tooltip
                            appendSegment(tipText, Localizer.getString(strings[4]) + strings[5]
                                    + (anno.getText() != null ? anno.getText() : ""));
                            // The annotation's text goes into the tooltip, with null shown as
                            // empty, and an icon is chosen by the annotation's type.
                            complexCell.add(new JLabel(AnnotationDialog.getIcon(anno.getType())));
                        }
                        // The tooltip belongs to the returned panel, not to this label.
                        complexCell.setToolTipText(tipText.toString());
                        complexCell.setBorder(BorderFactory.createEmptyBorder());
                        return complexCell;
                    default:
                        // Value is never null here because of the earlier replacement. A value
                        // whose class name ends with entry 3 is cast to Date and formatted.
                        String typeDesc = null;
                        if (value != null) {
                            Class<? extends Object> cls = value.getClass();
                            if (cls != null) {
                                typeDesc = cls.getName();
                            }
                        }
                        if (typeDesc != null) {
                            if (typeDesc.endsWith(strings[3])) {
                                setText(DateFormatter.formatDefault((Date) value));
                            }
                        }
                        return this;
                }
        }
    }

    /**
     * Adds 'segmentext' line to tip text buffer
     */
    private void appendSegment(StringBuffer buffer, String segmentext) {
        // Segments after the first are joined by entry 12 of the string table, and each segment is
        // trimmed. The first segment has no leading separator.
        if (buffer.length() > 0) {
            // separate segments if the tip text buffer already has one
            buffer.append(strings[12]);
        }
        buffer.append(segmentext.trim());
    }

    /**
     * Before both lookup and creation the size is raised by 3, so cached fonts hold the enlarged
     * size. For example, name X, BOLD and size 10 look for X/BOLD/13, and a miss creates that font
     * and appends it to the cache.
     */
    private Font findFont(String fontName, int fontStyle, int fontSize) {
        // returns a cached font, creating and caching it when none matches
        boolean isDebugging = AppFlags.enabled;
        fontSize += 3;
        Iterator it = fontCache.iterator();
        Font foundFont = null;
        while (it.hasNext()) {
            Font font = (Font) it.next();
            if (isDebugging) {
                foundFont = font;
                break;
            }
            // A match needs the same name, style and enlarged size, and returns the cached font
            // without adding anything.
            if (font.getName().equals(fontName) &&
                    font.getStyle() == fontStyle &&
                    font.getSize() == fontSize) {
                return font;
            }
        }
        if (foundFont == null) {
            // A miss creates the font. The search loop returns on any match, so reaching here in
            // the normal path always adds a new entry.
            foundFont = new Font(fontName, fontStyle, fontSize);
        }
        fontCache.add(foundFont);
        return foundFont;
    }

    /**
     * Combines the flags with OR. Italic and bold give ITALIC | BOLD, which is 3, and neither
     * gives PLAIN, which is 0.
     */
    private int styleFlags(boolean italic, boolean bold) {
        int res = Font.PLAIN; // default -- plain font
        if (italic) {
            res |= Font.ITALIC;
        }
        if (bold) {
            res |= Font.BOLD;
        }
        return res;

    }

    /**
     * Holds 21 entries, indices 0 to 20, filled once by the static initializer. It is declared
     * before that block, so it exists when the block runs.
     */
    static private final String[] strings = new String[21];

    static {
        // Each pass takes pool, XORs every character with a value chosen by its position, interns
        // the result and stores it at index augend. The switch then picks the next index.
        String[] acache = strings;
        String pool = "";
        char[] tmp;
        int bool;
        String str;
        int cor;
        int augend = 0;
        decwd:
        while (true) {
            // addend is always one less than the index being filled. The first pass, index 0,
            // gives -1 and is handled by the default case.
            int addend = augend - 1;
            str = pool;
            tmp = str.toCharArray();
            for (bool = 0; bool < tmp.length; bool++) {
                // The XOR value repeats every five characters, so characters 0 and 5 use the same
                // value.
                switch (bool % 5) {
                    case 0:
                        cor = 122;
                        break;
                    case 1:
                        cor = 65;
                        break;
                    case 2:
                        cor = 69;
                        break;
                    case 3:
                        cor = 58;
                        break;
                    default:
                        cor = 98;
                        break;
                }
                tmp[bool] = (char) (tmp[bool] ^ cor);
            }
            str = new String(tmp).intern();
            // The default case moves from index 0 to 1, case k moves to index k + 2, and case 19
            // stores index 20 and leaves the loop. Each of the 21 slots is written exactly once,
            // in order from 0 to 20.
            switch (addend) {
                case 0:
                    acache[augend] = str;
                    acache = strings;
                    augend = 2;
                    pool = "";
                    continue;
                case 1:
                    acache[augend] = str;
                    acache = strings;
                    augend = 3;
                    pool = "";
                    continue;
                case 2:
                    acache[augend] = str;
                    acache = strings;
                    augend = 4;
                    pool = "";
                    continue;
                case 3:
                    acache[augend] = str;
                    acache = strings;
                    augend = 5;
                    pool = "";
                    continue;
                case 4:
                    acache[augend] = str;
                    acache = strings;
                    augend = 6;
                    pool = "";
                    continue;
                case 5:
                    acache[augend] = str;
                    acache = strings;
                    augend = 7;
                    pool = "";
                    continue;
                case 6:
                    acache[augend] = str;
                    acache = strings;
                    augend = 8;
                    pool = "";
                    continue;
                case 7:
                    acache[augend] = str;
                    acache = strings;
                    augend = 9;
                    pool = "";
                    continue;
                case 8:
                    acache[augend] = str;
                    acache = strings;
                    augend = 10;
                    pool = "";
                    continue;
                case 9:
                    acache[augend] = str;
                    acache = strings;
                    augend = 11;
                    pool = "";
                    continue;
                case 10:
                    acache[augend] = str;
                    acache = strings;
                    augend = 12;
                    pool = "";
                    continue;
                case 11:
                    acache[augend] = str;
                    acache = strings;
                    augend = 13;
                    pool = "";
                    continue;
                case 12:
                    acache[augend] = str;
                    acache = strings;
                    augend = 14;
                    pool = "";
                    continue;
                case 13:
                    acache[augend] = str;
                    acache = strings;
                    augend = 15;
                    pool = "";
                    continue;
                case 14:
                    acache[augend] = str;
                    acache = strings;
                    augend = 16;
                    pool = "";
                    continue;
                case 15:
                    acache[augend] = str;
                    acache = strings;
                    augend = 17;
                    pool = "";
                    continue;
                case 16:
                    acache[augend] = str;
                    acache = strings;
                    augend = 18;
                    pool = "";
                    continue;
                case 17:
                    acache[augend] = str;
                    acache = strings;
                    augend = 19;
                    pool = "";
                    continue;
                case 18:
                    acache[augend] = str;
                    acache = strings;
                    augend = 20;
                    pool = "";
                    continue;
                case 19:
                    acache[augend] = str;
                    // Index 20 is the last slot, so the loop ends after storing it.
                    break decwd;
                default:
                    acache[augend] = str;
                    acache = strings;
                    augend = 1;
                    pool = "";
                    continue;
            }
        }

        // The icons and labels are built after the table is filled, because each path joins the
        // base directory with a table entry. Moving these lines above the loop would use null
        // entries.
        defaultIcon = new ImageIcon(FontUtil.getBaseDir() + strings[16]);
        flaggedIcon = new ImageIcon(FontUtil.getBaseDir() + strings[18]);
        unflaggedIcon = new ImageIcon(FontUtil.getBaseDir() + strings[15]);
        indicatorLabel = new JLabel(new ImageIcon(FontUtil.getBaseDir() + strings[13]));
        dateLabel = new JLabel(new ImageIcon(FontUtil.getBaseDir() + strings[20]));
        noteLabel = new JLabel(new ImageIcon(FontUtil.getBaseDir() + strings[17]));
        warningLabel = new JLabel(new ImageIcon(FontUtil.getBaseDir() + strings[19]));
        lockLabel = new JLabel(new ImageIcon(FontUtil.getBaseDir() + strings[14]));
    }
}
