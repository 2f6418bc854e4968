/*
 * Renders each cell of a record table as a JLabel, or as a row of icons with a combined tooltip.
 * It maps the view row and column to the model, then sets the background from selection and entry
 * color. Next it applies either a per-column CellStyle or a fallback style chosen from the entry's
 * flags. It dims or strikes out inactive entries, then fills in text, icons, tooltips or
 * indentation by column type and column number. ChartView.controlFlag changes several of these
 * choices when it is nonzero. Fonts, a text buffer, icon labels and a decoded string table are
 * static, so every instance shares them.
 */
package com.brabeza.viewer;

import com.brabeza.Account;
import com.brabeza.CellStyle;
import com.brabeza.CellStyleSet;
import com.brabeza.ColumnInfo;
import com.brabeza.DecimalFormatter;
import com.brabeza.TimeUnit;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RowCellRenderer extends DefaultTableCellRenderer {
    /**
     * These four colors are per instance and set in the constructor; the cell-color logic below
     * falls back to them.
     */
    private Color normalBackground;
    private Color selectedBackground;
    private Color normalForeground;
    private Color mutedForeground;
    private RecordTableModel model = null;
    /**
     * Loaded once in the static block from the base directory plus a path taken from stringTable.
     */
    public final static ImageIcon plainIcon;
    public final static ImageIcon activeIcon;
    public final static ImageIcon inactiveIcon;
    /**
     * These single label instances are reused in every icon panel built for column 190.
     */
    private static JLabel pinLabel, dateLabel, linkLabel, commentLabel, lockLabel;

    private static Font defaultFont;
    /**
     * Searched linearly by getCachedFont. Each lookup that misses appends a font, and nothing is
     * ever removed.
     */
    private static LinkedList<Font> fontCache;
    private static StringBuffer textBuffer;

    private static final String[] stringTable;

    public RowCellRenderer(RecordTableModel model) {
        super();
        this.model = model;
        normalBackground = Color.WHITE;
        selectedBackground = new Color(220, 220, 255);
        normalForeground = Color.BLACK;
        mutedForeground = Color.GRAY;
        // defaultFont is static and the static block leaves it null, so a renderer must be
        // constructed before any cell is rendered. Each new instance replaces the font for every
        // instance.
        defaultFont = new Font(AppEnvironment.getCurrentFont().getName(), Font.PLAIN, getFont().getSize());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        // The superclass call sets text from value and resets the border on each call. Because of
        // that, the indent border set for column 1 applies only to that cell.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (row < 0 || column < 0) {
            setText("");
            return this;
        }

        setIcon(null);
        setToolTipText(null);
        // The buffer is static and shared, so it must be emptied first; otherwise text from the
        // previously rendered cell would lead this one.
        textBuffer.setLength(0);

        setFont(defaultFont);
        setForeground(normalForeground);
        setBackground(normalBackground);

        // Converting both indices to model terms keeps lookups correct after the table is sorted
        // or its columns are moved.
        int entryIndex = model.toDataIndex(row);
        int dataColumn = table.convertColumnIndexToModel(column);
        Account w = model.getEntry(entryIndex);

        // the selection color wins over the entry's own color
        if (isSelected) setBackground(selectedBackground);
        // With controlFlag zero, a selected cell keeps selectedBackground. With it nonzero, this
        // block runs even for selected cells, and both branches end on normalBackground.
        if (!isSelected || ChartView.controlFlag != 0) {
            Color background = model.getColor(entryIndex);
            if (null != background) {
                setBackground(background);
                if (ChartView.controlFlag != 0) setBackground(normalBackground);
            } else {
                setBackground(normalBackground);
            }
        }
        // A missing entry keeps only the background chosen above.
        if (null == w) return this;

        if (null == value) value = "";

        boolean isExpandable = model.isExpandable(entryIndex);
        boolean isActive = w.isActive();
        CellStyleSet cellStyleSet = SPVFrame.getCurrentTimeline().getStyleSet();
        CellStyle cellStyle = null;
        // The style is looked up by model column and the entry's style key; a null set or a
        // missing style leads to the fallback branch below.
        if (null != cellStyleSet) cellStyle = cellStyleSet.getStyle(dataColumn, w.getStyleKey());
        if (null != cellStyle) {
            int fontStyle = Font.PLAIN;
            if (cellStyle.isBold() || model.isExpandable(entryIndex)) fontStyle|=Font.BOLD;
            if (cellStyle.isItalic()) fontStyle|=Font.ITALIC;
            if (cellStyle.isMuted()) {}
            String cellFontName = cellStyle.getFontName();
            // A font name equal to stringTable[8] is replaced by the application's current font
            // name.
            if (cellFontName.equals(RowCellRenderer.stringTable[8])) {
                cellFontName = AppEnvironment.getCurrentFont().getName();
            }
            setFont(getCachedFont(cellFontName, fontStyle, cellStyle.getFontSize()));

            // have got font, it's size, style and name
            Color fColor = cellStyle.getForeground();
            Color bColor = cellStyle.getBackground();
            if (null == fColor) fColor = normalForeground;
            if (null == bColor) bColor = normalBackground;


            // text and background of the same color would hide the text
            if (fColor.equals(bColor)) {
                if (fColor.equals(Color.BLACK) || fColor.equals(normalForeground)) {
                    fColor = (ChartView.controlFlag != 0) ? normalForeground : fColor;
                    bColor = normalBackground;
                }  else {
                    fColor = normalForeground;
                }
            }

            setForeground(fColor);
            setBackground(bColor);

        }
        // Picks one style by priority: flagged (value 191), then summary (expandable rows), then
        // marked (value 11), then alternate (value 189) or normal. With controlFlag zero, the
        // labelled break stops at the first match. Otherwise every test runs and the last
        // assignment wins. Values 191, 11 and 189 are unboxed, so each must be a non-null Boolean.
        if (null == cellStyle || ChartView.controlFlag != 0) {
         CellStyle styleAuthor = CellStyleSet.DEFAULT;
         if (isExpandable) styleAuthor = CellStyleSet.DEFAULT_SUMMARY;
         chooseStyle:
         if (null != cellStyleSet) {
            if ((Boolean) w.getValue(191)) {
                styleAuthor = cellStyleSet.getFlaggedStyle();
                if (ChartView.controlFlag == 0) break chooseStyle;
            }
            if (isExpandable) {
                styleAuthor = cellStyleSet.getSummaryStyle();
                if (ChartView.controlFlag == 0) break chooseStyle;
            }
            if ((Boolean) w.getValue(11)) {
                styleAuthor = cellStyleSet.getMarkedStyle();
                if (ChartView.controlFlag == 0) break chooseStyle;
            }
            styleAuthor = (Boolean) w.getValue(189) ? (ChartView.controlFlag != 0 ?  cellStyleSet.getNormalStyle() : cellStyleSet.getAlternateStyle()) : cellStyleSet.getNormalStyle();
         }

         Font font = getCachedFont(styleAuthor.getFontName(),
                 toFontStyle(styleAuthor.isItalic(), styleAuthor.isBold()),
                 styleAuthor.getFontSize());
         // Inactive entries get a struck-through copy of the font; the cached font itself is left
         // unchanged.
         if (!isActive) {
             Hashtable map = new Hashtable();
             map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
             font = font.deriveFont(map);
         }
         setFont(font);
         setForeground(styleAuthor.getForeground());
         setBackground(styleAuthor.getBackground());
        }

        // Runs after every style choice, so gray text always wins for inactive or grayed entries.
        if (!isActive || w.isGrayed()) setForeground(mutedForeground);
        setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());
        // Blank entries keep their colors and font but receive no type-specific text or icons.
        if (w.isBlank()) return this;
        ColumnInfo info = ColumnInfo.forColumn(dataColumn);

        // The lookup table maps the column type's ordinal to a case number. Case 1 formats numbers
        // and case 2 formats durations.
        switch (ColumnTypeSwitchMap.TABLE[info.getType().ordinal()]) {
            case 1: {
                NumberFormat format = SPVFrame.navigator().getNumberFormat();
                // A value that is not a Double throws ClassCastException, which is swallowed; the
                // cell then keeps the text the superclass set. NaN or a missing format also leaves
                // that text.
                try {
                    Double val = (Double) value;
                    if (null == val || val.isNaN() || null == format) break;
                    setText(format.format(val.doubleValue()));
                } catch (Exception e) {}
                break;
            }
            case 2: {
                if (dataColumn == 183) {
                    DateRange range = (DateRange) w.getValue(183);
                    appendDuration: {
                        // In day units, hours are divided by hours per working day. Example: 24
                        // hours with 480 minutes per day gives 480 / 60 = 8, so 24 / 8 = 3 days.
                        if (range.getTimeSettings().getUnit() == TimeUnit.DAYS) {
                            double hours = range.getHours();
                            double WORK_DAYS_HRS = range.getTimeSettings().getMinutesPerDay() / 60.0;
                            Quantity quantity = new Quantity(hours / WORK_DAYS_HRS, TimeUnit.DAYS);
                            textBuffer.append(quantity.describe());
                            if (ChartView.controlFlag == 0) break appendDuration;
                        }
                        if (value instanceof Quantity) {
                            textBuffer.append(((Quantity) value).describe());
                            if (ChartView.controlFlag == 0) break appendDuration;
                        }
                        if (value instanceof String) {
                            textBuffer.append((String) value);
                        }
                    }
                    // With controlFlag zero, column 183 finishes here; otherwise it falls through
                    // and can also append the string or Quantity text below.
                    if (ChartView.controlFlag == 0) {
                        setText(textBuffer.toString());
                        return this;
                    }
                }
                if (value instanceof String) {
                    textBuffer.append((String) value);
                    if (ChartView.controlFlag == 0) {
                        setText(textBuffer.toString());
                        return this;
                    }
                }
                // Any value that reaches this line and is not a Quantity throws
                // ClassCastException, which nothing here catches.
                textBuffer.append(((Quantity) value).describe());
                if (dataColumn == 4 && w.getValue(61).equals(Boolean.TRUE)) {
                    textBuffer.append("");
                }
                setText(textBuffer.toString());
                break;
            }
            default:
                switch (dataColumn) {
                    case 1: {
                        // Shows the trimmed code as tooltip. Expandable rows get the active or
                        // inactive icon by enabled state; others get the plain icon.
                        String code = (String) model.getCell(entryIndex, dataColumn);
                        if (null == code) {
                            code = "";
                            if (ChartView.controlFlag != 0) setToolTipText(code.trim());
                        } else setToolTipText(code.trim());
                        if (isExpandable) {
                            setIcon((model.isEnabledAt(entryIndex)) ? activeIcon : inactiveIcon);
                            if (ChartView.controlFlag != 0) setIcon(plainIcon);
                        } else {
                            setIcon(plainIcon);
                        }
                        // indent the row by its nesting level
                        Integer integer = (Integer) model.getCell(entryIndex, 8);
                        int size = 0;
                        if (integer != null) size = integer.intValue();
                        // Indents 10 pixels per nesting level from model column 8. Example: level
                        // 3 gives a 30-pixel left border; a null level gives none.
                        setBorder(BorderFactory.createEmptyBorder(0, size * 10, 0, 0));
                        break;
                    }
                    case 6: {
                        String note = (String) model.getCell(entryIndex, dataColumn);
                        // Only a non-empty note sets a tooltip, so the text shown in the cell
                        // stays as the superclass rendered it.
                        if (null != note && !note.isEmpty()) {
                            setToolTipText(note.trim());
                        }
                        break;
                    }
                    case 9:
                        // Text comes from the model cell, not from value, so it can differ from
                        // what the superclass set.
                        setText((String) model.getCell(entryIndex, dataColumn));
                        break;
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
                            Double val = (Double) value;
                            if (null == val || val.isNaN()) break;
                            setText(new DecimalFormatter(stringTable[11], '.', ',').format(val));
                        } catch (Exception e) {
                            String s = value.toString();
                            setText(s);
                        }
                        break;
                    case 139:
                        setText((String) model.getCell(entryIndex, dataColumn));
                        break;
                    // A non-empty value switches to the application font and repeats the trimmed
                    // text as tooltip.
                    case 184: {
                        String text = (String) value;
                        if (null != text && text.length() > 0) {
                            setFont(AppEnvironment.getCurrentFont());
                            setToolTipText(text.trim());
                        }
                        break;
                    }
                    case 185:
                    case 186:
                    case 187:
                        setForeground(Color.BLUE);
                        break;
                    case 190: {
                        // icons with a combined tooltip for priority, deadline, link, task, lock and annotation
                        boolean needsAnnotation = false;
                        Object obj = w.getValue(5);
                        // Only an Integer priority of exactly 100 triggers the pin icon and
                        // annotation line.
                        if (null != obj && obj instanceof Integer) {
                            Integer priority = (Integer) obj;
                            needsAnnotation = priority.intValue() == 100;
                        }
                        String assignee = (String) model.getCell(entryIndex, 25);
                        java.util.Date endTime = (java.util.Date) model.getCell(entryIndex, 24);
                        String perlink = (String) model.getCell(entryIndex, 184);
                        String task = (String) model.getCell(entryIndex, 185);
                        // The second text column is used only when the first is null or empty.
                        if (null == task || task.length() < 1) {
                            task = (String) model.getCell(entryIndex, 186);
                        }

                        Annotation annotation = AnnotationsUtils.getAnnotationForTask(w.getTask().getUniqueID());

                        // When nothing is set, the method breaks out and returns the plain label,
                        // not an empty panel.
                        if (!needsAnnotation && (null == assignee || null == endTime) &&
                                (null == endTime) &&
                                (null == perlink || perlink.length() <= 0) &&
                                (null == task || task.length() <= 0) && w.isLocked() != Boolean.TRUE && (null == annotation)) {
                            break;
                        }

                        JPanel panel = new JPanel();
                        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                        // The panel copies the background already computed for this cell so it
                        // matches the rest of the row.
                        panel.setBackground(getBackground());
                        StringBuffer stringBuffer = new StringBuffer();
                        StringBuilder tooltipLine;

                        if (needsAnnotation) {
                            // Swing allows a component only one parent, so adding a shared label
                            // to this panel removes it from any panel it was in before.
                            panel.add(pinLabel);
                            String date = "";
                            Object cell = model.getCell(entryIndex, 3);
                            if (cell instanceof Date) date = TextUtil.formatNow((Date) cell);
                            stringBuffer.append(Lang.getText(stringTable[6])).append(" ").append(date).append("");
                        }

                        if (null != assignee && null != endTime) {
                            panel.add(dateLabel);
                            tooltipLine = new StringBuilder();
                            tooltipLine.append(Lang.getText(stringTable[4])).append(" ").append("").append(assignee).
                                    append("").append(" ").append(Lang.getText(stringTable[12])).append(" ").
                                    append(TextUtil.formatNow(endTime)).append("");
                            appendTooltipLine(stringBuffer, tooltipLine.toString());
                        }

                        String perlink_tip = null;
                        if (null != perlink && perlink.length() > 0) {
                            panel.add(linkLabel);
                            // Keeps at most 200 characters and adds stringTable[7] whenever
                            // exactly 200 remain. Example: a 350-character link gives 200
                            // characters plus that suffix, and so does a link of exactly 200. Only
                            // the first newline is deleted.
                            StringBuffer tooltipBuffer = new StringBuffer(perlink.substring(0, Math.min(perlink.length(), 200)));
                            if (tooltipBuffer.length() == 200) tooltipBuffer.append(stringTable[7]);
                            int i = tooltipBuffer.indexOf("\n");
                            if (i > -1) tooltipBuffer.deleteCharAt(i);
                            tooltipBuffer.insert(0, Lang.getText(stringTable[3]) + stringTable[1] + "");
                            tooltipBuffer.append("");
                            perlink_tip = tooltipBuffer.toString();
                            appendTooltipLine(stringBuffer, perlink_tip);
                        }
                        String task_tip = null;
                        if (null != task && task.length() > 0) {
                            panel.add(commentLabel);
                            task_tip = Lang.getText(stringTable[10]) + stringTable[1] + task;
                            appendTooltipLine(stringBuffer, task_tip);
                        }
                        // Compares by reference against Boolean.TRUE, so isLocked must return that
                        // cached instance for the lock icon to show.
                        if (w.isLocked() == Boolean.TRUE) {
                            panel.add(lockLabel);
                            tooltipLine = new StringBuilder();
                            tooltipLine.append(Lang.getText(stringTable[2])).append(" ").append("").append(w.getLockOwner()).append("");
                            appendTooltipLine(stringBuffer, tooltipLine.toString());
                        }
                        if (null != annotation) {
                            appendTooltipLine(stringBuffer, Lang.getText(stringTable[9]) + stringTable[1] + (null != annotation.getText() ? annotation.getText() : ""));
                            // The annotation icon is a new label each time, chosen from the
                            // annotation's type.
                            panel.add(new JLabel(AnnotationDialog.getIcon(annotation.getType())));
                        }

                        panel.setToolTipText(stringBuffer.toString());
                        panel.setBorder(BorderFactory.createEmptyBorder());
                        return panel;
                    }
                    default: {
                        String className = null;
                        // A value whose class name ends with stringTable[5] is cast to Date and
                        // formatted; other values keep the superclass text.
                        if (null != value && null != value.getClass()) className = value.getClass().getName();
                        if (null !=className && className.endsWith(stringTable[5]))
                            setText(TextUtil.formatNow((Date) value));
                        break;
                    }
                }
        }
        return this;
    }

    private void appendTooltipLine(StringBuffer tooltipBuffer, String tooltipLine) {
        // The separator goes only between entries, so the tooltip never starts with it. Each entry
        // is trimmed before it is appended.
        if (tooltipBuffer.length() > 0) tooltipBuffer.append(stringTable[0]);
        tooltipBuffer.append(tooltipLine.trim());
    }

    private Font getCachedFont(String cellFontName, int fontStyle, int size) {
        // Three points are added before matching, so a style size of 10 looks for and creates a
        // 13-point font.
        size+=3;
        Font result = null;
        for (Object fontCache1 : fontCache) {
            Font cached = (Font) fontCache1;
            // With controlFlag nonzero, the first cached font is returned whatever its name, style
            // or size, and it is appended to the list again.
            if (ChartView.controlFlag != 0) {
                result = cached;
                break;
            }
            if (cached.getName().equals(cellFontName) &&
                    cached.getStyle() == fontStyle &&
                    (cached.getSize() == size)) return cached;
        }
        // A miss creates the font and caches it, so the next request with the same name, style and
        // size returns it.
        if (null == result) result = new Font(cellFontName, fontStyle, size);
        fontCache.add(result);
        return result;
    }

    /**
     * Combines the flags by bitwise OR; italic and bold together give Font.ITALIC | Font.BOLD.
     */
    private int toFontStyle(boolean italic, boolean bold) {
        int style = Font.PLAIN;
        if (italic) style |= Font.ITALIC;
        if (bold) style |= Font.BOLD;
        return style;
    }

     static {
         // decodes the XOR-encoded string table
         String[] encoded = {
                 "", "", "", "", "", "", "", "", "", "", "",
                 "", "", "", "", "", "", "", "", "", ""
         };
         String[] decoded = new String[21];
         for (int index = 0; index < encoded.length; index++) {
             char[] chars = encoded[index].toCharArray();
             for (int pos = 0; pos < chars.length; pos++) {
                 int key;
                 // Each character is XORed with a key picked by its position modulo 5, and the
                 // keys repeat every five characters.
                 switch (pos % 5) {
                     case 0: key = 62; break;
                     case 1: key = 38; break;
                     case 2: key = 113; break;
                     case 3: key = 115; break;
                     default: key = 68;
                 }
                 chars[pos] = (char) (chars[pos] ^ key);
             }
             decoded[index] = new String(chars).intern();
         }
         // The table must be assigned before the icon loads below, since each icon path comes from
         // it.
         stringTable = decoded;
         plainIcon     = new ImageIcon(AppEnvironment.getBaseDirectory() +stringTable[18]);
         activeIcon    = new ImageIcon(AppEnvironment.getBaseDirectory() +stringTable[19]);
         inactiveIcon  = new ImageIcon(AppEnvironment.getBaseDirectory() +stringTable[15]);
         pinLabel =      new JLabel(new ImageIcon(AppEnvironment.getBaseDirectory()+stringTable[16]));
         dateLabel =     new JLabel(new ImageIcon(AppEnvironment.getBaseDirectory()+stringTable[14]));
         linkLabel =     new JLabel(new ImageIcon(AppEnvironment.getBaseDirectory()+stringTable[13]));
         commentLabel =  new JLabel(new ImageIcon(AppEnvironment.getBaseDirectory()+stringTable[20]));
         lockLabel =     new JLabel(new ImageIcon(AppEnvironment.getBaseDirectory()+stringTable[17]));
         // Stays null until the first constructor runs.
         defaultFont = null;
         fontCache = new LinkedList<Font>();
         textBuffer = new StringBuffer();
     }
}
