/*
 * Draws each cell of the Gantt task table. Every call resets the label, maps the view row and
 * column to model indices, and picks a background from selection or row color. It then applies
 * either a per-cell font style from the current view or a view-level style chosen by task flags,
 * and grays inactive or ghost tasks. The value is formatted first by column type (duration, cost)
 * and then by model column number. The indicator column returns a newly built panel of icons with
 * a combined tooltip. The text buffer, the font cache and the icon labels are static and shared by
 * all instances.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.gui.AnnotationDialog;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJNumberFormat;
import com.brabeza.steelj.SteelJTableFontStyle;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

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
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Every cell except the indicator column is drawn by returning this same label after it has been
 * restyled, so each call must set or reset everything it relies on.
 */
@SuppressWarnings("serial")
public class GanttCellRenderer extends DefaultTableCellRenderer {

    /**
     * Instance colors set in the constructor: white and black for normal cells, a pale blue (220,
     * 220, 255) for selected rows, and gray text for inactive or ghost tasks.
     */
    private Color COLOR_NORMAL_BACKGROUND,
            COLOR_SELECTED_BACKGROUND,
            COLOR_NORMAL_FOREGROUND,
            COLOR_NORMAL_FOREGROUND_INACTIVE;

    /**
     * Source of model row mapping, values, summary and collapse state, row backgrounds and column
     * definitions.
     */
    private GanttTableModel ganttTableModel = null;

    /**
     * icons used to display the task tree (+ and - for summary tasks)
     */
    public final static ImageIcon transparentIcon = new ImageIcon(SPVUtils.getIconsDir() + "transparent.gif");
    public final static ImageIcon collapsedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_collapsed.gif");
    public final static ImageIcon expandedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_expanded.gif");

    // icons
    private static JLabel labelComplete, labelConstraint, labelNotes, labelHyperlink, labelSubproject;

    static {
        // These labels are built once when the class loads, and each indicator panel built in case
        // 190 adds these same instances.
        labelComplete = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "complete.gif"));
        labelConstraint = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "constraint.gif"));
        labelNotes = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "notes.gif"));
        labelHyperlink = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "hyperlink.gif"));
        labelSubproject = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "subproject.gif"));
    }

    /**
     * Static, yet reassigned by every constructor, so the most recently created renderer decides
     * the fallback font for all instances.
     */
    private static Font fontPlain = null;

    /**
     * Cache of fonts matched by name, style and size through a linear scan in fontInstance;
     * entries are never removed.
     */
    private static LinkedList<Font> listFonts = new LinkedList<>();

    /**
     * Shared work buffer for duration text, cleared at the start of every valid cell.
     */
    private static StringBuffer textToDisplay = new StringBuffer();

    public GanttCellRenderer(GanttTableModel model) {
        ganttTableModel = model;
        COLOR_NORMAL_BACKGROUND = Color.WHITE;
        COLOR_SELECTED_BACKGROUND = new Color(220, 220, 255);
        COLOR_NORMAL_FOREGROUND = Color.BLACK;
        COLOR_NORMAL_FOREGROUND_INACTIVE = Color.GRAY;
        // Uses the localized font's name with the size of this label's font at construction time,
        // in plain style.
        fontPlain = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, getFont().getSize());
    }

    /**
     * Runs on every paint of a cell. super sets the text from value, and the later steps override
     * text, font, colors, icon, tooltip or border as each column needs; row and column arrive as
     * view indices.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      /*
        get the component
		 */
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    /*
    Note: table row and column are view indices here
     */
        if (row >= 0 &&
                column >= 0) {

            // Clears what a previous cell may have set on this reused label, so an icon, tooltip
            // or leftover duration text does not carry over to the next cell.
            setIcon(null);
            setToolTipText(null);
            textToDisplay.setLength(0);

            setFont(fontPlain);
            setForeground(COLOR_NORMAL_FOREGROUND);
            setBackground(COLOR_NORMAL_BACKGROUND);

            // The row goes through the model's own visible-to-model mapping, and the column
            // through JTable's conversion, so moved columns still resolve to the right model
            // column.
            int modelRow = ganttTableModel.getModelRowFromVisibleRow(row);
            int modelColumn = table.convertColumnIndexToModel(column);

            // get the task
            SteelJTask task = ganttTableModel.getTaskFromModelRow(modelRow);

            // highlight selected row
            if (isSelected) {
                setBackground(COLOR_SELECTED_BACKGROUND);
            } else {
                // set color if specified for the row
                Color background = ganttTableModel.getRowBackground(modelRow);
                if (background != null) {
                    setBackground(background);
                } else {
                    setBackground(COLOR_NORMAL_BACKGROUND);
                }

            }

            // Rows without a task keep only the background and the text super set.
            if (task == null) {
                return this;
            }

            if (value == null) {
                // Replacing null with an empty string lets the later instanceof checks and
                // toString calls work on a value that is never null.
                value = "";
            }

            boolean isSummary = ganttTableModel.isSummaryRow(modelRow);
            boolean isActive = task.getActive();

            // A font style stored for this column and task id takes precedence; without one, the
            // else branch uses the view's style for the task's kind.
            SteelJView view = SPVFrame.getCurrentGantt().getSteelJView();
            SteelJTableFontStyle fontStyle = null;
            if (null != view) fontStyle = view.getFontStyle(modelColumn, task.getUniqueId());
            if (null != fontStyle) {
                int fontType = Font.PLAIN;
                // Summary rows are forced bold even when the stored style is not, and italic is
                // ORed on top, so a bold italic style gives BOLD | ITALIC.
                if (fontStyle.isBold() || ganttTableModel.isSummaryRow(modelRow)) fontType = Font.BOLD;
                if (fontStyle.isItalic()) fontType |= Font.ITALIC;
                if (fontStyle.isUnderline()) {
                }
                String fontName = fontStyle.getFontName();
                // A missing name or the name "Automatic" falls back to the localized font's name.
                if (fontName == null || fontName.equals("Automatic")) {
                    fontName = SPVUtils.getLocalizedFont().getName();
                }
                // The size is passed through fontInstance, which adds 3 to it.
                Font newFont = fontInstance(fontName, fontType, fontStyle.getFontSize());
                setFont(newFont);
                Color textColor = fontStyle.getTextColor();
                Color backgroundColor = fontStyle.getTextBackgroundColor();
                // Selection wins over the style's own background color.
                if (isSelected) backgroundColor = COLOR_SELECTED_BACKGROUND;
                if (textColor == null) textColor = COLOR_NORMAL_FOREGROUND;
                if (backgroundColor == null) backgroundColor = COLOR_NORMAL_BACKGROUND;

                // Equal text and background colors would hide the text. A non-black color is
                // replaced on the text side: white on white becomes black on white. Black on black
                // keeps the text and resets the background to white instead.
                if (textColor.equals(backgroundColor)) {
                    if (!textColor.equals(Color.BLACK) && !textColor.equals(COLOR_NORMAL_FOREGROUND)) {
                        textColor = COLOR_NORMAL_FOREGROUND;
                    } else {
                        backgroundColor = COLOR_NORMAL_BACKGROUND;
                    }
                }
                setForeground(textColor);
                setBackground(backgroundColor);
            } else {

                // Without a view the static summary or default style is used. With a view the
                // style is picked in order: the marked flag from field 191, summary rows, the flag
                // from field 11 (milestone style), the flag from field 189 (critical style), and
                // otherwise the non-critical style.
                SteelJTableFontStyle styleToShow = isSummary ? SteelJView.STYLE_SUMMARY : SteelJView.STYLE_DEFAULT;
                if (null != view) {
                    Boolean marked = (Boolean) task.get(191);
                    if (marked)
                        styleToShow = view.getStyleMarked();
                    else if (isSummary)
                        styleToShow = view.getStyleSummary();
                    else if (((Boolean) task.get(11)))
                        styleToShow = view.getStyleMilestone();
                    else if (((Boolean) task.get(189)))
                        styleToShow = view.getStyleCritical();
                    else
                        styleToShow = view.getStyleNonCritical();
                }

                // The style's italic and bold flags are combined by calculateFontStyle, and the
                // size is raised by 3 in fontInstance.
                Font fontToShow = fontInstance(styleToShow.getFontName(),
                        calculateFontStyle(styleToShow.isItalic(), styleToShow.isBold()),
                        styleToShow.getFontSize());
                // Inactive tasks get a strikethrough font. deriveFont returns a new Font each
                // time, and that font does not go through the cache.
                if (!isActive){
                    Hashtable<TextAttribute, Object> attributes = new Hashtable<TextAttribute, Object>();
                    attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                    fontToShow = fontToShow.deriveFont(attributes);

                }

                setFont(fontToShow);
                if (styleToShow.getTextColor() != null)
                    setForeground(styleToShow.getTextColor());
                // The style's background is applied only when the row is not selected, the style
                // defines a background, and the text color does not match it, so text stays
                // readable.
                if ((styleToShow.getTextColor() == null || !styleToShow.getTextColor().equals(styleToShow.getTextBackgroundColor())) &&
                        !isSelected &&
                        styleToShow.getTextBackgroundColor() != null)
                    setBackground(styleToShow.getTextBackgroundColor());
            }

            // Coming last, the gray color for inactive or ghost tasks overrides any foreground
            // chosen above.
            if (!isActive || task.isGhost()) {
                setForeground(COLOR_NORMAL_FOREGROUND_INACTIVE);
            }

            // Alignment comes from the view column definition for the model column.
            SteelJViewColumn viewColumn = ganttTableModel.getColumnAt(table.convertColumnIndexToModel(column));
            setHorizontalAlignment(viewColumn.getAlign().getJLableAlign());

            // don't display value for blank task
            if (task.isBlank()) {
                return this;
            }

            // Duration and cost columns are handled by type and return here; all other types go on
            // to the switch on model column number.
            switch (SteelJColumn.getColumn(modelColumn).getType()) {
                case DURATION:

                    // For model column 183 the task's own duration is read. When the file's
                    // default work units are days, the stored amount is treated as hours and
                    // divided by hours per day; for example 16 with 480 minutes per day gives 16 /
                    // 8.0 = 2 days.
                    if (modelColumn == 183) {
                        SteelJDuration duration = (SteelJDuration) task.get(183);
                        if (duration.getSteelJFile().getDefaultWorkUnits() == SteelJTimeUnit.DAYS) {
                            // convert
                            double hourValue = duration.getDuration();
                            double hoursInDay = duration.getSteelJFile().getMinutesPerDay() / 60.0;
                            BrabezaDuration dayValue = new BrabezaDuration(hourValue / hoursInDay, SteelJTimeUnit.DAYS);
                            textToDisplay.append(dayValue.toLocalizedString());
                        } else if (value instanceof BrabezaDuration) {
                            textToDisplay.append(((BrabezaDuration) value).toLocalizedString());
                        } else if (value instanceof String) {
                            textToDisplay.append((String) value);
                        }
                    } else {
                        if (value instanceof String) {
                            textToDisplay.append((String) value);
                        } else {
                            // Any non-String value here must be a BrabezaDuration, otherwise the
                            // cast throws.
                            textToDisplay.append(((BrabezaDuration) value).toLocalizedString());
                            // In model column 4, a "?" is appended to the duration text when task
                            // field 61 equals Boolean.TRUE.
                            if (modelColumn == 4 &&
                                    task.get(61).equals(Boolean.TRUE)) {
                                textToDisplay.append("?");
                            }
                        }
                    }
                    setText(textToDisplay.toString());
                    return this;

                case COST:
                    // The currency format comes from the loaded file. A value that is not a Double
                    // makes the cast throw, and the exception is swallowed. In that case, and for
                    // null or NaN, the text super set is kept.
                    NumberFormat currencyFormat = SPVFrame.getSteeljFile().getCurrencyFormat();
                    try {
                        Double dValue = (Double) value;
                        if (null != dValue && !dValue.isNaN() && currencyFormat != null) {
                            setText(currencyFormat.format(dValue.doubleValue()));
                        }
                    } catch (Exception e) {
                    }

                    return this;
                default:
                    break;
            }

            switch (modelColumn) {
                case 6:
                    // The tooltip shows the trimmed raw model value, while the cell text stays as
                    // super set it.
                    String namesText = (String) ganttTableModel.getModelValueAt(modelRow, modelColumn);
                    if (namesText != null && !namesText.isEmpty()) {
                        namesText = namesText.trim();
                        setToolTipText(namesText);
                    }
                    return this;
                case 1:
                    // The name column shows the trimmed name as a tooltip, an expand or collapse
                    // icon for summary rows, and a left inset of 10 pixels per outline level taken
                    // from model column 8.
                    String taskName = (String) ganttTableModel.getModelValueAt(modelRow, modelColumn);
                    if (taskName == null) {
                        taskName = "";
                    } else {
                        taskName = taskName.trim();
                        setToolTipText(taskName);
                    }

                    if (isSummary) {

                        if (ganttTableModel.isTaskCollapsed(modelRow))
                            setIcon(collapsedIcon);
                        else
                            setIcon(expandedIcon);
                    } else {
                        // Non-summary names get an empty icon so their text lines up with summary
                        // names that show a plus or minus icon.
                        setIcon(transparentIcon);
                    }

                    // indent by outline level
                    int level = 0;
                    Integer iLevel = (Integer) ganttTableModel.getModelValueAt(modelRow, 8);

                    // A missing outline level counts as 0, which gives no indent; level 3 gives a
                    // 30-pixel inset.
                    if (iLevel != null) level = iLevel.intValue();

                    Border b = BorderFactory.createEmptyBorder(0, level * 10, 0, 0);
                    setBorder(b);

                    return this;
                case 9:
                    // Text is taken from the model value instead of the rendered value passed in.
                    setText((String) ganttTableModel.getModelValueAt(modelRow, modelColumn));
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
                        // Doubles in columns 98 to 117 are formatted with the pattern "#,###.##"
                        // and a formatter built on every call. A non-Double value throws on the
                        // cast and is shown through toString. A NaN value keeps the text super
                        // set.
                        Double dValue = (Double) value;
                        if (null != dValue && !dValue.isNaN()) {
                            final String DECIMAL_FORMAT_STRING = "#,###.##";
                            SteelJNumberFormat defaultDecimalFormat = new SteelJNumberFormat(DECIMAL_FORMAT_STRING, '.', ',');
                            setText(defaultDecimalFormat.format(dValue));
                        }
                    } catch (Exception e) {
                        setText(value.toString());
                    }
                    return this;
                case 139:
                    // As in case 9, the text comes straight from the model.
                    setText((String) ganttTableModel.getModelValueAt(modelRow, modelColumn));
                    return this;
                case 184:
                    // A non-empty note switches to the localized font and puts the trimmed note in
                    // the tooltip, while the cell text stays as super set it.
                    String notesText = (String) value;
                    if (notesText != null && notesText.length() > 0) {
                        setFont(SPVUtils.getLocalizedFont());
                        notesText = notesText.trim();
                        setToolTipText(notesText);
                    }
                    return this;
                case 185:
                case 186:
                case 187:
                    // Columns 185 to 187 keep super's text and are only colored blue.
                    setForeground(Color.BLUE);
                    return this;
                case 190:
                    boolean isComplete = false;
                    // A task counts as complete only when field 5 is an Integer equal to 100.
                    Object percentComplete = task.get(5);
                    if (percentComplete != null && percentComplete instanceof Integer) {
                        Integer percentCompleteValue = ((Integer) percentComplete).intValue();
                        if (percentCompleteValue.intValue() == 100) isComplete = true;
                    }

                    // The indicator sources are read from model columns: constraint type 25,
                    // constraint date 24, notes 184, and hyperlink 185 with 186 as the fallback
                    // when 185 is empty.
                    String constraintType = (String) ganttTableModel.getModelValueAt(modelRow, 25);
                    Date constrantDate = (Date) ganttTableModel.getModelValueAt(modelRow, 24);
                    notesText = (String) ganttTableModel.getModelValueAt(modelRow, 184);
                    String hyperlink = (String) ganttTableModel.getModelValueAt(modelRow, 185);
                    if (null == hyperlink || hyperlink.length() < 1)
                        hyperlink = (String) ganttTableModel.getModelValueAt(modelRow, 186);

                    Annotation annotation = null;
                    // Any failure while looking up the annotation is swallowed and leaves
                    // annotation null, so the annotation icon is left out.
                    try {
                        int taskId = task.getMpxjTask().getUniqueID();
                        annotation = AnnotationsUtils.getAnnotationForTask(taskId);
                    } catch (Exception exc) {
                    }

                    // When no indicator source is present and there is no annotation, the plain
                    // label is returned. Otherwise a panel is built, and each icon is added only
                    // if it passes its own test below.
                    if (!isComplete && (null == constraintType || null == constrantDate)
                            && (null == constrantDate) && (null == notesText || notesText.length() <= 0)
                            && (null == hyperlink || hyperlink.length() <= 0) && task.isLinkedSubproject() != Boolean.TRUE) {
                        if (null == annotation) {
                            return this;
                        }
                    }

                    JPanel panelIndicators = new JPanel();
                    // Icons are laid out left to right. The label's current background is copied
                    // so the selection and row colors show behind them.
                    panelIndicators.setLayout(new BoxLayout(panelIndicators, BoxLayout.X_AXIS));
                    panelIndicators.setBackground(getBackground());
                    // Each indicator adds one part to this tooltip, and appendToolTipText
                    // separates the parts with blank lines.
                    StringBuffer toolTipText = new StringBuffer();

                    if (isComplete) {
                        panelIndicators.add(labelComplete);

                        String formattedFinishDate = "";
                        // The completion date comes from model column 3. It stays empty when that
                        // value is not a Date.
                        Object finishDateValue = ganttTableModel.getModelValueAt(modelRow, 3);
                        if (finishDateValue instanceof Date) {
                            Date dateFinish = ((Date) finishDateValue);
                            formattedFinishDate = DateTimeFormats.formatDate(dateFinish);
                        }

                        toolTipText.append(SPVStrings.getString("TASK_COMPLETED_ON")).append(" ").append(formattedFinishDate).append(".");
                    }
                    if (null != constraintType && null != constrantDate) {
                        panelIndicators.add(labelConstraint);
                        appendToolTipText(toolTipText,
                                SPVStrings.getString("TASK_HAS_CONSTRAINT") + " " +
                                        "\'" + constraintType + "\'" + " " + SPVStrings.getString("TASK_CONSTRAINT_ON") + " " +
                                        DateTimeFormats.formatDate(constrantDate) + ".");
                    }
                    if (null != notesText && notesText.length() > 0) {
                        panelIndicators.add(labelNotes);
                        // Notes are cut to 200 characters, and "..." is added whenever the cut
                        // text is exactly 200 long, which includes a note of exactly 200. Only the
                        // first newline is removed.
                        final int charsToDisplay = 200;
                        StringBuffer notesToDisplay = new StringBuffer(notesText.substring(0, Math.min(notesText.length(), charsToDisplay)));
                        if (notesToDisplay.length() == charsToDisplay) {
                            notesToDisplay.append("...");
                        }
                        int index = notesToDisplay.indexOf("\n");
                        if (index > -1) {
                            notesToDisplay.deleteCharAt(index);
                        }
                        notesToDisplay.insert(0, SPVStrings.getString("COL_NAME_NOTES") + ": " + "\'");
                        notesToDisplay.append("\'");
                        appendToolTipText(toolTipText, notesToDisplay.toString());
                    }
                    if (null != hyperlink && hyperlink.length() > 0) {
                        panelIndicators.add(labelHyperlink);
                        appendToolTipText(toolTipText, SPVStrings.getString("COL_NAME_HYPERLINK") + ": " + hyperlink);
                    }
                    if (task.isLinkedSubproject() == Boolean.TRUE) {
                        panelIndicators.add(labelSubproject);
                        // The subproject line quotes the file path reported by the task.
                        appendToolTipText(toolTipText, SPVStrings.getString("INSERTED_SUBPROJECT_FROM") + " " + "\"" + task.getSubprojectFilePath() + "\"");
                    }
                    //adding annotations
                    if (null != annotation) {
                        //adding annotation text (if not empty)
                        appendToolTipText(toolTipText,
                                SPVStrings.getString("ANNOTATION_TEXT_FIELD_LABEL") + ": " + (annotation.getText() != null ? annotation.getText() : "")
                        );
                        //adding annotation type icon
                        JLabel annotationLabel = new JLabel(AnnotationDialog.getIconForImage(annotation.getType()));
                        panelIndicators.add(annotationLabel);
                    }
                    // The tooltip is set on the panel because the panel, not this label, is what
                    // the table shows for this cell.
                    panelIndicators.setToolTipText(toolTipText.toString());
                    panelIndicators.setBorder(BorderFactory.createEmptyBorder());
                    return panelIndicators;
                default:
                    String className = null;
                    // Values whose class name ends in "Date" are cast to Date and formatted by
                    // DateTimeFormats. Any other value keeps the text super set.
                    if (value != null &&
                            value.getClass() != null) {
                        className = value.getClass().getName();
                    }

                    if (className != null &&
                            className.endsWith("Date")) {
                        setText(DateTimeFormats.formatDate((Date) value));
                    }

                    return this;
            }
        }

        // no valid cell
        setText("");

        return this;
    }


    /**
     * Adds a trimmed part to the tooltip, with two newlines before it unless the buffer is still
     * empty.
     */
    private void appendToolTipText(StringBuffer toolTipText, String toAppend) {
        if (toolTipText.length() > 0) toolTipText.append("\n\n");
        toolTipText.append(toAppend.trim());
    }

    /**
     * Returns a cached font for the name, style and size after adding 3 to the size, so a style
     * size of 8 gives an 11-point font. Calibri is swapped for the substituted font name when one
     * is set, and the cache lookup uses that new name. A new font is created and cached only when
     * no match is found.
     */
    private Font fontInstance(String name, int style, int size) {
        // increase font size
        size += 3;

        if (name.equals("Calibri") && JFrameRibbonTest.substitutedFont != null) {
            name = JFrameRibbonTest.substitutedFont;
        }
        // get existing from the list
        for (Font font : listFonts) {
            if (font.getName().equals(name) &&
                    font.getStyle() == style &&
                    font.getSize() == size) {
                return font;
            }
        }
        // if not exists - create new one
        Font font = new Font(name, style, size);
        listFonts.add(font);
        return font;
    }

    private int calculateFontStyle(boolean isItalic, boolean isBold) {
        // Style bits are ORed together, so italic and bold together give Font.ITALIC | Font.BOLD,
        // and neither gives Font.PLAIN.
        int toReturn = Font.PLAIN;
        if (isItalic) toReturn = toReturn | Font.ITALIC;
        if (isBold) toReturn = toReturn | Font.BOLD;
        return toReturn;
    }

}
