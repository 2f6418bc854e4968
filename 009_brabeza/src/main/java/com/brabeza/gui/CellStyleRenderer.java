/*
 * Renders each record table cell by first resetting the reused label, then choosing a background
 * from selection or the model's row color. It then takes font and colors from a per-column catalog
 * style, or from a style chosen by the record's state. Inactive or grayed records are muted, and
 * the cell gets text, icons or tooltips by column type and model column index. Most cells return
 * this label; column 190 returns a new panel of indicator icons with one combined tooltip. Fonts
 * come from a static cache and the text buffer is static, so render calls must not overlap.
 */
package com.brabeza.gui;

import com.brabeza.Account;
import com.brabeza.Catalog;
import com.brabeza.ColumnDefs;
import com.brabeza.DecimalFormatter;
import com.brabeza.PriceUnit;
import com.brabeza.TextStyle;
import com.brabeza.UnitValue;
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
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer for record attributes.
 * Currently it applies style changes and set text retrieved from record.
 */
public class CellStyleRenderer extends DefaultTableCellRenderer {
    /**
     * Set in the constructor: white and black as defaults, light blue for selected rows, gray for
     * inactive or grayed records.
     */
    private Color defaultBackground;
    private Color selectedBackground;
    private Color defaultForeground;
    private Color mutedForeground;

    /**
     * Maps view rows to record indexes and supplies records, row colors, record values and column
     * alignment.
     */
    private RecordTableModel model = null;

    /**
     * Filled once by decode in the static block below; entries are used only by index, as icon
     * file names, a font name, a number pattern, tooltip labels and separators.
     */
    private static final String[] encodedStrings;

    static {
        encodedStrings = decode(new String[]{"",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""});
    }

    /**
     * Column 1 shows noIcon for plain rows and, for expandable rows, checkedIcon or uncheckedIcon
     * by the row's active state.
     */
    public static final ImageIcon noIcon = new ImageIcon(ResourceUtil.getBaseDir() + encodedStrings[20]);
    public static final ImageIcon checkedIcon = new ImageIcon(ResourceUtil.getBaseDir() + encodedStrings[16]);
    public static final ImageIcon uncheckedIcon = new ImageIcon(ResourceUtil.getBaseDir() + encodedStrings[13]);

    /**
     * One label per indicator, shared by every column-190 panel; Swing removes a component from
     * its old parent when it is added to a new one, so each label lives in the most recently built
     * panel.
     */
    private static JLabel typeLabel = new JLabel(new ImageIcon(ResourceUtil.getBaseDir() + encodedStrings[15]));
    private static JLabel dateLabel = new JLabel(new ImageIcon(ResourceUtil.getBaseDir() + encodedStrings[14]));
    private static JLabel noteLabel = new JLabel(new ImageIcon(ResourceUtil.getBaseDir() + encodedStrings[18]));
    private static JLabel tagLabel = new JLabel(new ImageIcon(ResourceUtil.getBaseDir() + encodedStrings[17]));
    private static JLabel alertLabel = new JLabel(new ImageIcon(ResourceUtil.getBaseDir() + encodedStrings[19]));

    /**
     * Static but reassigned by every constructor, so all renderer instances use the font of the
     * one built last.
     */
    private static Font baseFont = null;
    /**
     * Searched linearly by getCachedFont; entries are only added, never removed.
     */
    private static LinkedList<Font> fontCache;
    /**
     * Cleared at the start of every render call and used only by the duration branch.
     */
    private static StringBuffer textBuffer;

    public CellStyleRenderer(RecordTableModel model) {
        this.model = model;
        defaultBackground = Color.WHITE;
        selectedBackground = new Color(220, 220, 255);
        defaultForeground = Color.BLACK;
        mutedForeground = Color.GRAY;

        // Plain style, family of the application font, size taken from this label's default font.
        baseFont = new Font(ResourceUtil.getFont().getName(), Font.PLAIN, getFont().getSize());
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass sets text from value.toString(), selection colors and the focus border;
        // everything below overrides parts of that.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Negative indices come from header or out-of-range requests, so the cell is blanked and
        // no record is looked up.
        if (row < 0 || column < 0) {
            setText("");
            return this;
        }

        // This one component paints every cell, so the icon, tooltip, buffer and font from the
        // previous cell must be cleared here.
        setIcon(null);
        setToolTipText(null);
        textBuffer.setLength(0);
        setFont(baseFont); // reset normal

        setForeground(defaultForeground);
        setBackground(defaultBackground);

        // recordRow is a model record index and vindex a model column index; every later lookup
        // and switch uses these, not the view indices.
        int recordRow = model.getVisibleIndex(row);
        int vindex = table.convertColumnIndexToModel(column);
        Account account = model.getRecord(recordRow);

        // Background precedence is selection, then the model's row color, then white; catalog
        // styles below may override it.
        if (isSelected) {
            setBackground(selectedBackground);
        } else {
            Color rowColor = model.getRowColor(recordRow);
            if (rowColor != null) {
                setBackground(rowColor);
            } else {
                setBackground(defaultBackground);
            }
        }

        // Rows without a record keep only the background chosen above.
        if (account == null) {
            return this;
        }

        if (value == null) {
            value = "";
        }

        boolean isExp = model.isExpandable(recordRow);
        boolean isActive = account.isActive();

        Catalog catalog = SPVFrame.getCurrentPage().getCatalog();
        TextStyle customStyle = null;

        // A catalog style applies to one column and one record style key; without a catalog the
        // default styles below are used.
        if (null != catalog) {
            customStyle = catalog.getStyle(vindex, account.getStyleKey());
        }

        if (null != customStyle) {
            int fontStyle = 0;

            // Expandable rows are always bold, even when the custom style is not.
            if (customStyle.isBold() || model.isExpandable(recordRow)) {
                fontStyle |= Font.BOLD;
            }

            if (customStyle.isItalic()) {
                fontStyle |= Font.ITALIC;
            }

            if (customStyle.isUnderline()) {
                // underline is not applied
            }

            String fontName = customStyle.getFontName();
            // This one name stands for the application font, so it is replaced by that font's
            // family before the cache lookup.
            if (fontName != null && fontName.equals(encodedStrings[7])) {
                fontName = ResourceUtil.getFont().getName();
            }

            setFont(getCachedFont(fontName, fontStyle, customStyle.getFontSize()));

            Color fg = customStyle.getForeground();
            Color bg = customStyle.getBackground();

            // Selection takes precedence over the custom background, and missing colors fall back
            // to black on white.
            if (isSelected) {
                bg = selectedBackground;
            }

            if (fg == null) {
                fg = defaultForeground;
            }
            if (bg == null) {
                bg = defaultBackground;
            }

            // Equal colors would hide the text. Red on red becomes black on red, while black on
            // black keeps black text on white.
            if (fg.equals(bg)) {
                if (fg.equals(Color.BLACK) || fg.equals(defaultForeground)) {
                    bg = defaultBackground;
                } else {
                    fg = defaultForeground;
                }
            }

            setForeground(fg);
            setBackground(bg);

        } else {
            // Without a catalog the static defaults apply. With one, the priority is flagged
            // (attribute 191), expandable, marked (11), alternate (189), then default. These
            // attributes are unboxed, so they must be non-null Booleans.
            TextStyle customStyle1 = isExp ? Catalog.defaultExpandableStyle : Catalog.defaultStyle;

            if (null != catalog) {
                if ((Boolean) account.getAttribute(191)) {
                    customStyle1 = catalog.getFlaggedStyle();
                } else if (isExp) {
                    customStyle1 = catalog.getExpandableStyle();
                } else if ((Boolean) account.getAttribute(11)) {
                    customStyle1 = catalog.getMarkedStyle();
                } else if ((Boolean) account.getAttribute(189)) {
                    customStyle1 = catalog.getAlternateStyle();
                } else {
                    customStyle1 = catalog.getDefaultStyle();
                }
            }

            Font customFont = getCachedFont(customStyle1.getFontName(),
                    styleFlags(customStyle1.isItalic(), customStyle1.isBold()), customStyle1.getFontSize());

            // The strikethrough font is derived on every call and is not stored in the cache.
            if (!isActive) {
                // strike through inactive records
                Map<TextAttribute, Object> fontAttributes = new Hashtable<TextAttribute, Object>();
                fontAttributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                customFont = customFont.deriveFont(fontAttributes);
            }

            setFont(customFont);
            if (customStyle1.getForeground() != null) {
                setForeground(customStyle1.getForeground());
            }
            // The style background replaces the row or default color only on unselected rows, only
            // when it is non-null, and only when it is not the same object as the foreground.
            if (customStyle1.getForeground() != customStyle1.getBackground()) {
                if (!isSelected) {
                    if (customStyle1.getBackground() != null) {
                        setBackground(customStyle1.getBackground());
                    }
                }
            }
        }

        // Muting comes after all style choices, so it wins over any custom or catalog foreground.
        if (!isActive || account.isGrayed()) {
            setForeground(mutedForeground);
        }

        setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());

        // Blank rows keep the styling and the text the superclass set.
        if (account.isBlankRow()) {
            return this;
        }

        switch (ColumnDefs.get(vindex).getType()) {
            // Null or NaN leaves the superclass text; a value that is not a Double fails the cast,
            // and the exception leaves the text unchanged as well.
            case COST:
                NumberFormat df = SPVFrame.getDocument().getNumberFormat();
                try {
                    Double d = (Double) value;
                    if (null != d && !d.isNaN()) {
                        if (df != null) {
                            setText(df.format(d.doubleValue()));
                        }
                    }
                } catch (Exception ex) {
                }
                return this;
            case DURATION:
                // In the days unit the value is divided by minutes-per-day over 60. For example,
                // value 16 with 480 minutes per day gives 480/60 = 8.0, so 2.0 days.
                if (vindex == 183) {
                    UnitValue unitValue = (UnitValue) account.getAttribute(183);
                    if (unitValue.getSettings().getUnit() == PriceUnit.DAYS) {
                        double days = unitValue.getValue() / (unitValue.getSettings().getMinutesPerDay() / 60.0);

                        Duration daysDuration = new Duration(days, PriceUnit.DAYS);
                        textBuffer.append(daysDuration.toText());
                    } else if (value instanceof Duration) {
                        textBuffer.append(((Duration) value).toText());
                    } else if (value instanceof String) {
                        textBuffer.append((String) value);
                    }
                    setText(textBuffer.toString());
                    return this;
                }

                // String durations are shown as given; any other value must be a Duration, or the
                // cast throws.
                if (value instanceof String) {
                    textBuffer.append((String) value);
                    setText(textBuffer.toString());
                    return this;
                }

                textBuffer.append(((Duration) value).toText());
                if (vindex == 4) {
                    if (account.getAttribute(61).equals(Boolean.TRUE)) {
                        textBuffer.append("");
                    }
                }

                setText(textBuffer.toString());
                return this;
        }

        // Columns matching neither type above are handled by model column index.
        switch (vindex) {
            case 9:
                // Columns 9 and 139 take their text from the model's record value, not from the
                // value argument.
                setText((String) model.getRecordValue(recordRow, vindex));
                return this;
            case 1:
                String s = (String) model.getRecordValue(recordRow, vindex);
                if (s == null) {
                    s = "";
                } else {
                    setToolTipText(s.trim());
                }

                if (isExp) {
                    setIcon(model.isRowActive(recordRow) ? checkedIcon : uncheckedIcon);
                } else {
                    setIcon(noIcon);
                }

                int indent = 0;
                // Record value 8 sets the indent, at 10 pixels per level, so level 3 gives a
                // 30-pixel left border; the superclass resets the border on the next call.
                Integer indObj = (Integer) model.getRecordValue(recordRow, 8);
                if (indObj != null) {
                    indent = indObj.intValue();
                }

                setBorder(BorderFactory.createEmptyBorder(0, indent * 10, 0, 0));
                return this;

            case 6:
                String desc = (String) model.getRecordValue(recordRow, vindex);
                if (desc != null && desc != "") {
                    setToolTipText(desc.trim());
                }
                return this;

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
                        // Formatted with the pattern in table entry 2 and the '.' and ','
                        // separator characters; a value that is not a Double falls back to
                        // toString.
                        setText(new DecimalFormatter(encodedStrings[2], '.', ',').format(number));
                    }
                } catch (Exception ex) {
                    setText(value.toString());
                }
                return this;

            case 139:
                setText((String) model.getRecordValue(recordRow, vindex));
                return this;

            case 184: // note
                String noteValue = (String) value;
                if (noteValue != null && noteValue.length() > 0) {
                    // Note cells switch to the plain application font, dropping any catalog or
                    // strikethrough font set above.
                    setFont(ResourceUtil.getFont());
                    setToolTipText(noteValue.trim());
                }
                return this;

            case 185:
                setForeground(Color.BLUE);
                return this;

            case 186:
                setForeground(Color.BLUE);
                return this;

            case 187:
                setForeground(Color.BLUE);
                return this;

            case 190: {
                boolean isRepeating = false;

                // A record counts as repeating only when attribute 5 is the Integer 100.
                Object intervalValue = account.getAttribute(5);
                if (intervalValue != null && intervalValue instanceof Integer) {
                    Integer interval = Integer.valueOf(((Integer) intervalValue).intValue());
                    if (interval.intValue() == 100) {
                        isRepeating = true;
                    }
                }

                String remind = (String) model.getRecordValue(recordRow, 25);
                Date remindDate = (Date) model.getRecordValue(recordRow, 24);
                String note = (String) model.getRecordValue(recordRow, 184);

                // Record value 186 stands in for the tag subject when 185 is null or empty.
                String tagSubject = (String) model.getRecordValue(recordRow, 185);
                if (null == tagSubject || tagSubject.length() < 1) {
                    tagSubject = (String) model.getRecordValue(recordRow, 186);
                }

                Annotation annotation = AnnotationsUtils.getFirstAnnotation(account.getTask().getUniqueID());

                // With nothing to show, the ordinary label is returned, with no panel.
                if (!isRepeating && (null == remind || null == remindDate) &&
                        null == remindDate &&
                        (null == note || note.length() <= 0) &&
                        (null == tagSubject || tagSubject.length() <= 0) && account.getAlertFlag() != Boolean.TRUE
                        && null == annotation) {
                    return this;
                }

                JPanel panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                // The panel copies the background already chosen for this cell so it matches the
                // row.
                panel.setBackground(getBackground());
                StringBuffer tooltip = new StringBuffer();

                if (isRepeating) {
                    panel.add(typeLabel);
                    String repeatValue = "";
                    final Object recInterval = model.getRecordValue(recordRow, 3);
                    if (recInterval instanceof Date) {
                        repeatValue = DateFormats.format((Date) recInterval);
                    }
                    tooltip.append(AppConstants.getString(encodedStrings[5])).append(" ").append(repeatValue).append("");
                }

                if (null != remind && null != remindDate) {
                    panel.add(dateLabel);
                    appendText(tooltip, AppConstants.getString(encodedStrings[8]) + " " + "" + remind + "" + " "
                            + AppConstants.getString(encodedStrings[6]) + " " + DateFormats.format(remindDate) + "");
                }

                if (null != note && note.length() > 0) {
                    panel.add(noteLabel);
                    // Keeps the first 200 characters and appends the marker whenever the result is
                    // exactly 200 long: a 250-character note and a note of exactly 200 both get
                    // it. Only the first newline is removed.
                    StringBuffer limitedNote = new StringBuffer(note.substring(0, Math.min(note.length(), 200)));
                    if (limitedNote.length() == 200) {
                        limitedNote.append(encodedStrings[4]);
                    }

                    // cut new line character
                    int eindex = limitedNote.indexOf("\n");
                    if (eindex > -1) {
                        limitedNote.deleteCharAt(eindex);
                    }

                    limitedNote.insert(0, AppConstants.getString(encodedStrings[11]) + encodedStrings[3] + "");
                    limitedNote.append("");
                    appendText(tooltip, limitedNote.toString());
                }

                if (null != tagSubject && tagSubject.length() > 0) {
                    panel.add(tagLabel);
                    appendText(tooltip, AppConstants.getString(encodedStrings[9]) + encodedStrings[3] + tagSubject);
                }

                if (account.getAlertFlag() == Boolean.TRUE) {
                    panel.add(alertLabel);
                    appendText(tooltip, AppConstants.getString(encodedStrings[1]) + " " + "" + account.getAlertText() + "");
                }
                if (null != annotation) {
                    appendText(tooltip, AppConstants.getString(encodedStrings[10]) + encodedStrings[3]
                            + (annotation.getText() != null ? annotation.getText() : ""));
                    // The icon depends on the annotation's kind; this is the only indicator built
                    // as a new label on each call.
                    panel.add(new JLabel(AnnotationDialog.iconFor(annotation.getKind())));
                }

                panel.setToolTipText(tooltip.toString());
                panel.setBorder(BorderFactory.createEmptyBorder());
                return panel;

            }
        }

        String type = null;
        if (value != null) {
            if (value.getClass() != null) {
                type = value.getClass().getName();
            }
        }

        // Values whose class name ends with table entry 0 are cast to Date and formatted; any
        // other value keeps the superclass text.
        if (type != null && type.endsWith(encodedStrings[0])) {
            setText(DateFormats.format((Date) value));
        }

        return this;
    }

    /**
     * Puts the separator from table entry 12 between tooltip parts, never before the first, and
     * trims each part.
     */
    private void appendText(StringBuffer sb, String str) {
        if (sb.length() > 0) {
            sb.append(encodedStrings[12]);
        }
        sb.append(str.trim());
    }

    /**
     * Requests are cached at three points larger: a size-10 request finds or creates a size-13
     * font. A match needs the same name, style and enlarged size; otherwise a new font is added to
     * the end of the list.
     */
    private Font getCachedFont(String familyName, int styleFlags, int size) {
        Font cached = null;

        // cached fonts are three points larger than requested
        size += 3;

        Iterator it = fontCache.iterator();
        while (it.hasNext()) {
            cached = (Font) it.next();
            if (cached.getName().equals(familyName) && cached.getStyle() == styleFlags && cached.getSize() == size) {
                return cached;
            }
        }

        Font customFont = new Font(familyName, styleFlags, size);

        fontCache.add(customFont);
        return customFont;
    }

    /**
     * Each character is XORed with one key from a five-key cycle, chosen by its position mod 5,
     * and each result is interned.
     */
    private static String[] decode(String[] sources) {
        String[] decoded = new String[sources.length];
        for (int index = 0; index < sources.length; index++) {
            char[] chars = sources[index].toCharArray();
            for (int p = 0; p < chars.length; p++) {
                int k = p % 5;
                chars[p] = (char) (chars[p] ^ (k == 0 ? 123 : (k == 1 ? 103 : (k == 2 ? 120 : (k == 3 ? 26 : 32)))));
            }
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }

    static {
        // Runs after the field initializers above; the cache and buffer are shared by all renderer
        // instances.
        fontCache = new LinkedList<Font>();
        textBuffer = new StringBuffer();
    }

    /**
     * Combines italic and bold into AWT style bits, giving PLAIN (0) when neither is set.
     */
    private int styleFlags(boolean italic, boolean bold) {
        int fontStyle = 0;
        if (italic) {
            fontStyle |= Font.ITALIC;
        }
        if (bold) {
            fontStyle |= Font.BOLD;
        }
        return fontStyle;
    }
}
