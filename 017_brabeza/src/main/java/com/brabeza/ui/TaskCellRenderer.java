/*
 * Renders each task-table cell as this reused label, or for one column as a new panel of flag
 * icons. Each call first resets the label, maps the view row and column to model indexes, and
 * picks a background from the selection or the model's row color. It then takes a cell style,
 * either from the active tab's action target for that column and style group, or from a chain of
 * the target's fallback styles. The field type (cost or duration) or the model column number then
 * decides the text, icon, indent or tooltip. Fonts come from a static cache, so cells with the
 * same style share one Font object.
 */
package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.ActionTarget;
import com.brabeza.CellStyle;
import com.brabeza.DecimalFormatter;
import com.brabeza.Duration;
import com.brabeza.FieldRegistry;
import com.brabeza.TimeUnit;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.steelj.SteelJTimeUnit;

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
 * a renderer class for the task table cells
 * it takes cell styles from the action target of the active tab
 */
public class TaskCellRenderer extends DefaultTableCellRenderer
{

    /**
     * These colors are fixed in the constructor; inactiveForeground overrides any style color for
     * rows that are inactive or disabled.
     */
    private Color defaultBackground,             // color of the cell when it is not selected
                  selectedBackground,            // color of the cell when it is selected
                  defaultForeground,
                  inactiveForeground;

    /**
     * Supplies entries, row colors, child and inclusion state and raw cell values; view rows are
     * mapped to model rows through its toRowIndex.
     */
    private EntryTableModel model = null;

    /**
     * Tree glyphs for model column 1, loaded once per class: leaf rows get leafIcon, and parent
     * rows get expandedIcon or collapsedIcon according to isRowIncluded.
     */
    public static final ImageIcon
            leafIcon,
            expandedIcon,
            collapsedIcon;

    /**
     * These labels are static, so every renderer instance and every flag panel uses the same label
     * objects.
     */
    private static JLabel flagLabel, dateLabel, noteLabel, warningLabel, alertLabel;
    /**
     * Every constructor assigns this, so the renderer constructed last sets the font that all
     * instances reset to.
     */
    private static Font defaultFont;
    /**
     * Holds the fonts created by findFont; the shown code only appends to it and never removes
     * entries.
     */
    private static LinkedList<Font> fontCache;
    /**
     * Collects the text for duration cells; each render call clears it before use.
     */
    private static StringBuffer textBuffer;

    /**
     * Each entry is decoded once when the class loads and is then looked up by index, for resource
     * paths, font names, message keys and tooltip separators.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /**
     * Static initializers run in textual order, so the strings table is filled before the lookups
     * below use it.
     */
    static
    {
        // preload images
        leafIcon = new ImageIcon(AppEnvironment.getResourceDir() + strings[18]);
        expandedIcon = new ImageIcon(AppEnvironment.getResourceDir() + strings[20]);
        collapsedIcon = new ImageIcon(AppEnvironment.getResourceDir() + strings[15]);

        flagLabel = new JLabel(new ImageIcon(AppEnvironment.getResourceDir() + strings[17]));
        dateLabel = new JLabel(new ImageIcon(AppEnvironment.getResourceDir() + strings[19]));
        noteLabel = new JLabel(new ImageIcon(AppEnvironment.getResourceDir() + strings[14]));
        warningLabel = new JLabel(new ImageIcon(AppEnvironment.getResourceDir() + strings[21]));
        alertLabel = new JLabel(new ImageIcon(AppEnvironment.getResourceDir() + strings[16]));

        defaultFont = null;
        fontCache = new LinkedList<Font>();                          // cache of created fonts
        textBuffer = new StringBuffer();
    }

    // strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded)
    {
        // Works on a copy of the characters and XORs each one with a key chosen by its position.
        char[] chars = encoded.toCharArray();
        for (int idx = 0; idx < chars.length; idx++)
        {
            int key;
            // The position modulo 5 picks the key: for example, index 7 gives 7 % 5 = 2 and so key
            // 32, and index 10 wraps back to key 77.
            switch (idx % 5)
            {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ key);
        }
        // Interning makes equal decoded results share one String instance.
        return new String(chars).intern();
    }

    public TaskCellRenderer(final EntryTableModel model)
    {
        super();
        this.model = model;
        defaultBackground = Color.WHITE;                            // now it's always white
        selectedBackground = new Color(220, 220, 255);               // selected background is light blue
        defaultForeground = Color.BLACK;                            // default color of the cell text
        inactiveForeground = Color.GRAY;
        // Uses the application font's name with this label's current point size and plain style,
        // and replaces the static defaultFont that all instances share.
        defaultFont = new Font(AppEnvironment.getFont().getName(), Font.PLAIN, this.getFont().getSize());      // default font for the cells
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                boolean selected, boolean hasFocus, int row, int column)
    {
        // The superclass applies its own selection and focus handling and sets the text from
        // value; cells that nothing below overrides keep that text.
        super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);

        // Negative indexes produce an empty label before any model lookup that needs a valid row.
        if (row < 0 || column < 0)
        {
            setText("");
            return this;
        }

        Object tmpObj;

        // One component paints every cell, so the icon, tooltip, text buffer, font and colors left
        // from the previous cell are reset here.
        setIcon(null);
        setToolTipText(null);
        textBuffer.setLength(0);
        setFont(defaultFont);
        setForeground(defaultForeground);
        setBackground(defaultBackground);

        // From here on, i is used for model lookups and mcol for the style, field type and column
        // dispatch.
        int i = model.toRowIndex(row);
        int mcol = table.convertColumnIndexToModel(column);                   // model column

        Account entry = model.getEntry(i);                      // get a model row

        // Selection takes priority over the model's row color, and a null row color falls back to
        // white.
        if (selected)
        {
            setBackground(selectedBackground);
        }
        else
        {
            Color color = model.getRowColor(i);
            if (color != null)
            {
                setBackground(color);
            }
            else
            {
                setBackground(defaultBackground);
            }
        }
        // Rows without an entry keep only the background chosen above and the superclass text.
        if (null == entry)
            return this;

        // A null value becomes an empty string before the later string and toString branches read
        // it.
        if (null == value) value = "";

        boolean rowHasChildNodes = model.hasChildren(i);
        boolean rowIsActive = entry.isActive();      // is this row active

        // The style is looked up by model column and the entry's style group; when the active tab
        // has no target, the static default styles are used instead.
        ActionTarget at = SPVFrame.getActiveTab().getTarget();
        CellStyle as = null;
        if (null != at)
            as = at.getCellStyle(mcol, entry.getStyleGroup());

        if (null == as)         // is there no special style for this column?
        {
            as = (rowHasChildNodes) ?
                    ActionTarget.DEFAULT_PARENT_STYLE : ActionTarget.DEFAULT_STYLE;

            if (null != at)
            {
                // Checks run in order: the field 191 flag (expense style), then parent rows, then
                // the field 11 flag (milestone style), then the field 189 flag, and otherwise the
                // target's default style. The first match wins, so a parent row that also has the
                // field 191 flag gets the expense style.
                if ((Boolean) entry.getValue(191))
                    as = at.getExpenseStyle();
                else if (rowHasChildNodes)
                    as = at.getParentStyle();
                else if ((Boolean) entry.getValue(11))
                    as = at.getMilestoneStyle();
                else if ((Boolean) entry.getValue(189))
                    as = at.getFilteredStyle();            // extra formatting
                else
                    as = at.getDefaultStyle();
            }

            java.awt.Font font = findFont(as.getFontName(), styleFlags(as.isItalic(), as.isBold()), as.getFontSize());

            // For inactive rows a strikethrough font is derived from the cached font; the derived
            // font itself is not added to the cache.
            if (!rowIsActive)
            {
                Hashtable<TextAttribute, Object> map = new Hashtable<TextAttribute, Object>();
                map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                font = font.deriveFont(map);
            }
            setFont(font);
            if (null != as.getForeground()) setForeground(as.getForeground());
            // The style background is applied only when the row is not selected, the background is
            // non-null and it is not the same object as the foreground; that comparison checks
            // identity, not equals.
            if (as.getForeground() != as.getBackground() && !selected && null != as.getBackground()) setBackground(as.getBackground());
        }
        else
        {
            // Bit 1 means bold and bit 2 means italic, matching Font.BOLD and Font.ITALIC. Parent
            // rows are always bold here, so a parent row with an italic style gives 1 | 2 = 3.
            int styleProb = 0;
            if (as.isBold() || model.hasChildren(i))
                styleProb = 1;

            if (as.isItalic())
                styleProb |= 2;

            if (as.isUnderline())
                ;           // underline is not applied

            tmpObj = as.getFontName();
            // A font name equal to strings[11] is replaced by the application font's name.
            if (null != tmpObj && tmpObj.equals(strings[11]))
                tmpObj = AppEnvironment.getFont().getName();

            setFont(findFont((String) tmpObj, styleProb, as.getFontSize()));

            Color cfore = as.getForeground();
            Color cback = as.getBackground();
            // Selection overrides the style background, and null colors fall back to the renderer
            // defaults before the two colors are compared.
            if (selected) cback = selectedBackground;
            if (null == cfore) cfore = defaultForeground;
            if (null == cback) cback = defaultBackground;

            // make sure the explicit styling does not make a cell invisible because of same fore-/background
            if (cfore.equals(cback))
            {
                // For example, black on black resets the background to white, while red on red
                // turns the foreground black.
                if (Color.BLACK.equals(cfore) || defaultForeground.equals(cfore))
                {
                    cback = defaultBackground;
                }
                else cfore = defaultForeground;
            }
            setForeground(cfore);
            setBackground(cback);
        }

        // This runs after both style branches, so the grey color overrides whatever color the
        // style set.
        if (!rowIsActive || entry.isDisabled())
            setForeground(inactiveForeground);

        // Alignment comes from the model column's definition, not from the cell style.
        setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());

        // Summary rows stop here with their computed style and the superclass text.
        if (entry.isSummary())
        {
            return this;
        }

        // Cost and duration fields return inside this switch; all other field types go on to the
        // column switch below.
        switch (FieldRegistry.getField(mcol).getType())
        {
            case COST:
                NumberFormat cf = SPVFrame.getProject().getNumberFormat();

                try
                {
                    // A value that is not a Double makes the cast throw, and the empty catch keeps
                    // the superclass text; null, NaN or a missing project number format also keep
                    // it.
                    Double val = ((Double) value);
                    if (null != val && !val.isNaN() && cf != null)
                        setText(cf.format(val.doubleValue()));
                }
                catch (Exception fe)
                {
                }

                return this;
            case DURATION:
            {
                // Column 183 reads its Duration from the entry rather than from value. In day
                // units the stored value is divided by hours per day: 16 with 480 minutes per day
                // gives 16 / (480 / 60) = 2.0 days.
                if (mcol == 183)
                {
                    Duration d = (Duration) entry.getValue(183);
                    if (d.getSettings().getDefaultWorkUnits() == SteelJTimeUnit.DAYS)
                    {
                        double dval = d.getValue();
                        double csec = d.getSettings().getMinutesPerDay();
                        double outvalue = dval / (csec / 60.0);      // duration to time span in days
                        TimeSpan ts2 = new TimeSpan(outvalue, TimeUnit.DAYS);       // create a temp time span and get nice string from it
                        textBuffer.append(ts2.toDisplayString());
                    }
                    else if (value instanceof TimeSpan)
                    {
                        textBuffer.append(((TimeSpan) value).toDisplayString());
                    }
                    else if (value instanceof String)
                        textBuffer.append((String) value);

                    setText(textBuffer.toString());
                    return this;
                }

                // if not duration column, flow through:

                if (value instanceof String)
                {
                    // For other duration fields a string is shown as it is, and any other value is
                    // cast to TimeSpan.
                    textBuffer.append((String) value);
                    setText(textBuffer.toString());
                    return this;
                }

                textBuffer.append(((TimeSpan) value).toDisplayString());

                // For column 4, one more piece of text is appended when field 61 equals
                // Boolean.TRUE.
                if (mcol == 4)
                {
                    if (entry.getValue(61).equals(Boolean.TRUE))
                    {
                        textBuffer.append("");
                    }
                }
                setText(textBuffer.toString());
                return this;
            }
            default:
                break;
        }

        // This switch handles every column whose field type is neither cost nor duration.
        switch (mcol)
        {
            case 1:
                String strval = (String) model.getCellValue(i, mcol);
                // The tooltip shows the trimmed cell text, which helps when a long name is cut off
                // in the column.
                if (null != strval)
                    setToolTipText(strval.trim());

                if (rowHasChildNodes)                     // to draw node glyphs
                {
                    setIcon((model.isRowIncluded(i)) ? expandedIcon : collapsedIcon);
                }
                else
                {
                    setIcon(leafIcon);
                }

                int indent = 0;
                // The indent level comes from model column 8, at 10 pixels per level, so level 3
                // gives a 30-pixel left border; a null level means no indent.
                if (null != (tmpObj = model.getCellValue(i, 8)))
                    indent = (Integer) tmpObj;
                setBorder(BorderFactory.createEmptyBorder(0, indent * 10, 0, 0));
                return this;
            case 6:
                // Sets only a tooltip; the text stays as the superclass set it.
                strval = (String) model.getCellValue(i, mcol);
                if (null != strval && strval != "")
                    setToolTipText(strval.trim());
                return this;
            case 9:
                // The text comes from the model's cell value, not from the value argument.
                setText((String) model.getCellValue(i, mcol));
                return this;
            // These twenty numeric columns are formatted with DecimalFormatter using pattern
            // strings[13] and the separators '.' and ','; if the cast fails, the catch shows the
            // raw toString instead.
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
                try
                {
                    Double val = ((Double) value);
                    if (null != val && !val.isNaN())
                        setText(new DecimalFormatter(strings[13],'.',',').format(val));
                }
                catch (Exception e)
                {
                    setText(value.toString());
                }
                return this;
            case 139:
                setText((String) model.getCellValue(i, mcol));
                return this;
            case 184:
                // Non-empty text switches to the application font at its own size, replacing the
                // style font, and sets the trimmed text as a tooltip.
                strval = (String) value;
                if (null != strval && strval.length() > 0)
                {
                    setFont(AppEnvironment.getFont());
                    setToolTipText(strval.trim());
                }
                return this;
            case 185:
            case 186:
            case 187:
                // Blue overrides both the style color and the inactive grey, because this runs
                // after both.
                setForeground(Color.BLUE);
                return this;
            case 190:
                // Builds a new panel of icons in place of this label, and its tooltip gathers one
                // segment for each icon shown.
                boolean colorFlag = false;
                Object o = entry.getValue(5);
                // The completion flag is set only when field 5 holds the Integer 100.
                if (null != o && o instanceof Integer && (Integer)o == 100)
                    colorFlag = true;

                String startText = (String) model.getCellValue(i, 25);
                Date startDate = (Date) model.getCellValue(i, 24);
                String outlineComment = (String) model.getCellValue(i, 184);
                String outlineText = (String) model.getCellValue(i, 185);
                // Outline text is used first, and model column 186 is used when the outline text
                // is null or empty.
                String baselineText = outlineText;
                if (null == baselineText || baselineText.length() < 1)
                    baselineText = (String) model.getCellValue(i, 186);

                Annotation an = null;
                // If the annotation lookup fails, an stays null and the annotation icon is left
                // out.
                try
                {
                    an = AnnotationsUtils.getAnnotationForTask(entry.getTask().getUniqueID());
                }
                catch (Exception ignored) {}

                // Returns the plain label when there is no completion flag, no start date, no
                // comment, no outline or baseline text, no alert and no annotation; because
                // startDate must be null here, a start date alone is enough to build the panel.
                if (!colorFlag && (null == startText || null == startDate) &&
                        ((null == startDate) &&
                        (null == outlineComment || outlineComment.length() < 1) &&
                        (null == baselineText || baselineText.length() < 1) &&
                            entry.getAlertFlag() != Boolean.TRUE && null == an))
                {
                    return this;
                }

                JPanel flagPanel = new JPanel();
                flagPanel.setLayout(new BoxLayout(flagPanel, BoxLayout.X_AXIS));
                // The panel copies the background already chosen for this cell.
                flagPanel.setBackground(getBackground());
                StringBuffer sb = new StringBuffer();

                // Icons are added in a fixed order (flag, date, note, warning, alert, annotation),
                // and the tooltip segments follow the same order.
                if (colorFlag)
                {
                    String anSep = "";
                    flagPanel.add(flagLabel);
                    Object oo = model.getCellValue(i, 3);
                    if (oo instanceof Date)
                        anSep = DateFormats.formatWithSettings((Date) oo);

                    sb.append(Messages.getMessage(strings[12])).append(" ").append(anSep).append("");
                }

                if (null != startText && null != startDate)
                {
                    flagPanel.add(dateLabel);
                    StringBuilder sbb = new StringBuilder();
                    sbb.append(Messages.getMessage(strings[7])).append(" ");
                    sbb.append("").append(startText).append("");
                    sbb.append(" ").append(Messages.getMessage(strings[6])).append(" ");
                    sbb.append(DateFormats.formatWithSettings(startDate)).append("");

                    appendSegment(sb, sbb.toString());
                }

                if (null != outlineComment && outlineComment.length() > 0)
                {
                    flagPanel.add(noteLabel);
                    // The comment is cut to 200 characters, and strings[10] is appended when the
                    // result is exactly 200 long; only the first newline is removed.
                    StringBuffer sb2 = new StringBuffer(outlineComment.substring(0, Math.min(outlineComment.length(), 200)));
                    if (sb2.length() == 200)
                        sb2.append(strings[10]);

                    int index = sb2.indexOf("\n");
                    if (index > -1)
                        sb2.deleteCharAt(index);
                    sb2.insert(0, Messages.getMessage(strings[3]) + strings[4] + "");
                    sb2.append("");

                    appendSegment(sb, sb2.toString());
                }

                if (null != baselineText && baselineText.length() > 0)
                {
                    flagPanel.add(warningLabel);
                    StringBuilder sbb = new StringBuilder();
                    sbb.append(Messages.getMessage(strings[2]) + strings[4] + baselineText);
                    appendSegment(sb, sbb.toString());
                }

                if (entry.getAlertFlag() == Boolean.TRUE)
                {
                    flagPanel.add(alertLabel);
                    StringBuilder sbb = new StringBuilder();
                    sbb.append(Messages.getMessage(strings[5])).append(" ");
                    sbb.append("").append(entry.getAlertText()).append("");
                    appendSegment(sb, sbb.toString());
                }

                if (null != an)
                {
                    StringBuilder sbb = new StringBuilder();
                    sbb.append(Messages.getMessage(strings[9]) + strings[4] + (null != an.getText() ? an.getText(): ""));
                    appendSegment(sb, sbb.toString());
                    // The annotation icon comes from ResultDialog by annotation type, not from one
                    // of the preloaded labels.
                    flagPanel.add(new JLabel(ResultDialog.getIcon(an.getType())));
                }

                flagPanel.setToolTipText(sb.toString());
                flagPanel.setBorder(BorderFactory.createEmptyBorder());
                return flagPanel;
            default:
            {
                Class<?> cls = null;
                if (value != null && null != value.getClass())
                    cls = value.getClass();

                // A value whose class name ends with strings[8] is cast to Date and formatted; any
                // other value keeps the superclass text.
                if (null != cls && cls.getName().endsWith(strings[8]))
                {
                    setText(DateFormats.formatWithSettings((Date) value));
                }

                return this;
            }
        }
    }

    /**
     * Puts separator strings[1] between segments but never before the first one, and trims each
     * segment.
     */
    private void appendSegment(StringBuffer sb, String s)
    {
        if (sb.length() > 0)
            sb.append(strings[1]);

        sb.append(s.trim());
    }

    /**
     * Searches the cache linearly by name, style and the enlarged size: a configured size of 10
     * looks up, or creates, a 13-point font. A miss appends the new font, so the cache grows by
     * one for each distinct combination.
     */
    private Font findFont(String name, int style, int size)
    {
        size +=3;  // fonts are created 3 points larger than the configured size

        // A name equal to strings[0] is replaced by the ribbon base font's name when that font is
        // set; otherwise the name is used unchanged.
        if (name.equals(strings[0]))
            if (JFrameRibbonTest.baseFont != null)
                name = JFrameRibbonTest.baseFont.getName();

        Iterator<Font> iter = fontCache.iterator();
        Font resFont;
        while (iter.hasNext())
        {
            Font f = iter.next();
            resFont = f;
            if (f.getName().equals(name) && f.getStyle() == style && f.getSize() == size)
                return f;
        }
        resFont = new Font(name, style, size);
        fontCache.add(resFont);
        return resFont;
    }

    /**
     * Combines the Font style bits: italic and bold give ITALIC | BOLD = 3, and neither gives
     * PLAIN, which is 0.
     */
    private int styleFlags(boolean isItalic, boolean isBold)
    {
        int res = 0;                // PLAIN
        if (isItalic) res |= Font.ITALIC;
        if (isBold) res |= Font.BOLD;
        return res;
    }
}
