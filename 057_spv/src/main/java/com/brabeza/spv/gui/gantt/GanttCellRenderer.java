/*
 * Paints each cell of the gantt table from the task behind its row, returning either the label
 * itself or, for the indicators column, a separate icon panel. The flow is fixed: the default
 * renderer fills in the text first, then the visible row is mapped to a model row, and the
 * background is chosen. Next, fonts and colors come from either a per-cell style or a task-type
 * style of the current view, and inactive or ghost tasks are then greyed. Last, the text is
 * formatted by column type (cost, duration) or by model column index. Static members (font cache,
 * text buffer, indicator labels, fontPlain) are shared by every instance of the renderer.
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

/**
 * Renders the cells of the gantt table: applies per-cell or per-task font styles and colors,
 * formats costs, durations, numbers and dates, and builds the indicators panel.
 */
public class GanttCellRenderer extends DefaultTableCellRenderer {
    /**
     * Source of all row facts: model row lookup, task, summary and collapsed state, row background
     * and raw model values by column index.
     */
    private GanttTableModel ganttTableModel = null;

    /**
     * Loaded once per class; transparentIcon keeps ordinary rows aligned with summary rows, which
     * show collapsedIcon or expandedIcon in the outline column.
     */
    public static final ImageIcon transparentIcon = new ImageIcon(SPVUtils.getIconsDir() + "transparent.gif");
    public static final ImageIcon collapsedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_collapsed.gif");
    public static final ImageIcon expandedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_expanded.gif");

    /**
     * These labels are single static components reused by every indicators panel; Swing's
     * Container.add takes a component away from its previous parent, so each newly built panel
     * takes the labels from the one built before it.
     */
    private static JLabel labelComplete = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "complete.gif"));
    private static JLabel labelConstraint = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "constraint.gif"));
    private static JLabel labelNotes = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "notes.gif"));
    private static JLabel labelHyperlink = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "hyperlink.gif"));
    private static JLabel labelSubproject = new JLabel(new ImageIcon(SPVUtils.getIconsDir() + "subproject.gif"));

    /**
     * Fills the instance color fields and resets the static fontPlain, so the most recently
     * constructed renderer sets the base font for all instances; the size comes from the label's
     * current font and the family from SPVUtils.getLocalizedFont.
     */
    public GanttCellRenderer(GanttTableModel ganttTableModel) {
        this.ganttTableModel = ganttTableModel;
        COLOR_NORMAL_BACKGROUND = Color.WHITE;
        COLOR_SELECTED_BACKGROUND = new Color(220, 220, 255);
        COLOR_NORMAL_FOREGROUND = Color.BLACK;
        COLOR_NORMAL_FOREGROUND_INACTIVE = Color.GRAY;

        fontPlain = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, this.getFont().getSize());
    }

    /**
     * Defaults applied before any style: white background, light blue selection, black text and
     * grey for inactive or ghost tasks.
     */
    private Color COLOR_NORMAL_BACKGROUND;
    private Color COLOR_SELECTED_BACKGROUND;
    private Color COLOR_NORMAL_FOREGROUND;
    private Color COLOR_NORMAL_FOREGROUND_INACTIVE;

    /**
     * Static base font set on every cell before styles are applied; it is null until the first
     * renderer is constructed.
     */
    private static Font fontPlain = null;

    /**
     * Font cache searched linearly by name, style and size in fontInstance; entries are only ever
     * added, never removed.
     */
    private static LinkedList<Font> listFonts = new LinkedList<Font>();

    /**
     * Reused temporary buffer for the text of a cell, e.g. duration formatting.
     */
    private static StringBuffer textToDisplay = new StringBuffer();

    /**
     * Called by JTable for each cell painted. Returns this label, restyled, for every column
     * except the indicators column (190), which may return a new JPanel. The order matters: later
     * steps overwrite colors and fonts set by earlier ones, ending with the grey override for
     * inactive or ghost tasks.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Lets the default renderer set the text from value.toString(), the selection colors and
        // the focus border; the rest of the method overrides these where needed.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Negative indices (no real cell) get an empty label before any model lookup can fail on
        // them.
        if ((row < 0) || (column < 0)) {
            setText("");
            return this;
        }

        // The renderer is reused for every cell, so icon, tooltip and the shared text buffer are
        // cleared to stop values leaking from the previously painted cell.
        setIcon(null);
        setToolTipText(null);
        textToDisplay.setLength(0);

        setFont(fontPlain);
        setForeground(COLOR_NORMAL_FOREGROUND);
        setBackground(COLOR_NORMAL_BACKGROUND);

        // All later lookups use the model row, not the table's visible row index.
        int modelRowFromVisibleRow = ganttTableModel.getModelRowFromVisibleRow(row);
        int convertColumnIndexToModel = table.convertColumnIndexToModel(column);

        SteelJTask taskFromModelRow = ganttTableModel.getTaskFromModelRow(modelRowFromVisibleRow);

        // Background precedence: selection, then a row background from the model, then white.
        // Style code further down may still override it.
        if (isSelected) {
            setBackground(COLOR_SELECTED_BACKGROUND);
        } else {
            Color rowBackground = ganttTableModel.getRowBackground(modelRowFromVisibleRow);
            if (rowBackground != null) {
                setBackground(rowBackground);
            } else {
                setBackground(COLOR_NORMAL_BACKGROUND);
            }
        }
        // Rows without a task keep the default text and the background chosen above.
        if (taskFromModelRow == null) {
            return this;
        }

        // Null becomes "" so that the String checks in the duration branch and the toString() in
        // the number catch block have a value to work on.
        if (value == null) {
            value = "";
        }

        boolean summaryRow = ganttTableModel.isSummaryRow(modelRowFromVisibleRow);
        boolean active = taskFromModelRow.getActive();
        SteelJView steelJView = SPVFrame.getCurrentGantt().getSteelJView();

        SteelJTableFontStyle tableFontStyle = null;

        // the view may not be available yet
        if (null != steelJView) {
            tableFontStyle = steelJView.getFontStyle(convertColumnIndexToModel, taskFromModelRow.getUniqueId());
        }
        // A per-cell style wins over the view's task-type styles. Summary rows are always bold
        // here, so an italic style on a summary row gives Font.BOLD | Font.ITALIC.
        if (null != tableFontStyle) {
            int fontStyle = Font.PLAIN;
            if (tableFontStyle.isBold() || ganttTableModel.isSummaryRow(modelRowFromVisibleRow)) {
                fontStyle = Font.BOLD;
            }
            if (tableFontStyle.isItalic()) {
                fontStyle |= Font.ITALIC;
            }
            if (tableFontStyle.isUnderline()) {
                // underline is not rendered
            }
            String fontName = tableFontStyle.getFontName();
            // A missing font name or "Automatic" falls back to the localized font family.
            if ((fontName == null) || (fontName.equals("Automatic"))) {
                fontName = SPVUtils.getLocalizedFont().getName();
            }
            setFont(fontInstance(fontName, fontStyle, tableFontStyle.getFontSize()));
            Color textColor = tableFontStyle.getTextColor();
            Color textBackgroundColor = tableFontStyle.getTextBackgroundColor();

            // Selection overrides the style's background, but the style's text color is kept.
            if (isSelected) {
                textBackgroundColor = COLOR_SELECTED_BACKGROUND;
            }
            if (textColor == null) {
                textColor = COLOR_NORMAL_FOREGROUND;
            }
            if (textBackgroundColor == null) {
                textBackgroundColor = COLOR_NORMAL_BACKGROUND;
            }
            // keep the text readable when it has the same color as its background
            if (textColor.equals(textBackgroundColor)) {
                // Black text on black, or the normal foreground on itself, resets the background
                // to white; any other match, such as red on red, keeps the background and turns
                // the text black.
                if (textColor.equals(Color.BLACK) || textColor.equals(COLOR_NORMAL_FOREGROUND)) {
                    textBackgroundColor = COLOR_NORMAL_BACKGROUND;
                } else {
                    textColor = COLOR_NORMAL_FOREGROUND;
                }
            }

            setForeground(textColor);
            setBackground(textBackgroundColor);
        } else {
            // These static styles are used only while the view is null; otherwise the chain below
            // replaces them.
            SteelJTableFontStyle style = summaryRow ? SteelJView.STYLE_SUMMARY : SteelJView.STYLE_DEFAULT;

            // precedence: Marked > Summary > Milestone > Critical > Noncritical
            if (null != steelJView) {
                if ((Boolean) taskFromModelRow.get(191)) {
                    style = steelJView.getStyleMarked();
                } else if (summaryRow) {
                    style = steelJView.getStyleSummary();
                } else if ((Boolean) taskFromModelRow.get(11)) {
                    style = steelJView.getStyleMilestone();
                } else if ((Boolean) taskFromModelRow.get(189)) {
                    style = steelJView.getStyleCritical();
                } else {
                    style = steelJView.getStyleNonCritical();
                }
            }

            // fontInstance adds 3 to the style's size, so a style size of 8 yields an 11-point
            // font.
            Font font = fontInstance(style.getFontName(), calculateFontStyle(style.isItalic(), style.isBold()), style.getFontSize());
            // inactive tasks are struck through
            if (!active) {
                // The struck-through font comes from deriveFont and is not stored in listFonts, so
                // it is derived again on each call for an inactive task.
                Hashtable attributes = new Hashtable();
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                font = font.deriveFont(attributes);
            }
            setFont(font);

            // MPXJ 4.7.1 keeps no file type, so an .xer file is known by its path (as in Gantt).
            String fileType = SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer") ? "xer" : null;
            // Replaces null with "" so the equals check below needs no null guard.
            if (fileType == null) {
                fileType = "";
            }
            // On .xer files, tasks with no value in column 234 get fixed WBS colors. For example,
            // an index of 2 gives black text on (128, 255, 128), and an unlisted index gives white
            // on blue.
            if (fileType.equals("xer") && (taskFromModelRow.get(234) == null)) {
                // XER WBS rows are colored by their level
                Integer colorIndex = (Integer) taskFromModelRow.get(8);
                Color newForegroundColor = getXERWBSForegroundColor(colorIndex);
                Color newBackgroundColor = getXERWBSBackgroundColor(colorIndex);
                setForeground(newForegroundColor);
                setBackground(newBackgroundColor);
            } else {
                // The style's text color is applied only when set, otherwise the default black
                // stays.
                if (style.getTextColor() != null) {
                    setForeground(style.getTextColor());
                }
                // The style background is skipped on selected rows and when it equals the style's
                // text color; in that case the selection or row background chosen earlier stays.
                if (style.getTextColor() == null || !style.getTextColor().equals(style.getTextBackgroundColor())) {
                    if (!isSelected && style.getTextBackgroundColor() != null) {
                        setBackground(style.getTextBackgroundColor());
                    }
                }
            }
        }
        // Runs after all style handling, so inactive or ghost tasks are always grey whatever their
        // style says.
        if (!active || taskFromModelRow.isGhost()) {
            setForeground(COLOR_NORMAL_FOREGROUND_INACTIVE);
        }

        // Alignment is taken from the column definition at the model index.
        setHorizontalAlignment(ganttTableModel.getColumnAt(table.convertColumnIndexToModel(column)).getAlign().getJLableAlign());

        // Blank tasks keep their styling but get no type or column formatting.
        if (taskFromModelRow.isBlank()) {
            return this;
        }
        // COST and DURATION columns return from this switch, so the column-index switch below only
        // sees other types.
        switch (SteelJColumn.getColumn(convertColumnIndexToModel).getType()) {
            case COST:
                // A value that is not a Double throws in the cast, and the catch leaves the text
                // from the default renderer. NaN or a missing currency format leaves it unchanged
                // as well.
                NumberFormat currencyFormat = SPVFrame.getSteeljFile().getCurrencyFormat();
                try {
                    Double cost = (Double) value;
                    if (null != cost) {
                        if ((!cost.isNaN()) && (currencyFormat != null)) {
                            setText(currencyFormat.format(cost.doubleValue()));
                        }
                    }
                } catch (Exception e) {
                    // keep the text set by the default renderer
                }
                return this;
            case DURATION:
                // Column 183 reads its duration from the task, not from value. When the file's
                // default work units are DAYS, it divides by hours per day: a duration of 16 with
                // 480 minutes per day gives 16 / 8.0 = 2 days.
                if (convertColumnIndexToModel == 183) {
                    SteelJDuration v = (SteelJDuration) taskFromModelRow.get(183);
                    if (v.getSteelJFile().getDefaultWorkUnits() == SteelJTimeUnit.DAYS) {
                        double duration = v.getDuration();
                        // convert to days using the file's working hours per day
                        double hoursPerDay2 = v.getSteelJFile().getMinutesPerDay() / 60.0;

                        BrabezaDuration days = new BrabezaDuration(duration / hoursPerDay2, SteelJTimeUnit.DAYS);
                        textToDisplay.append(days.toLocalizedString());
                    } else {
                        if (value instanceof BrabezaDuration) {
                            textToDisplay.append(((BrabezaDuration) value).toLocalizedString());
                        } else {
                            if (value instanceof String) {
                                textToDisplay.append((String) value);
                            }
                        }
                    }
                } else {
                    // string values are shown as they are
                    if (value instanceof String) {
                        textToDisplay.append((String) value);
                    } else {
                        // Any value that is not a String must be a BrabezaDuration here. The flag
                        // read below must be non-null.
                        textToDisplay.append(((BrabezaDuration) value).toLocalizedString());
                        // Only column 4 checks the flag in column 61 for the trailing mark.
                        if (convertColumnIndexToModel == 4) {
                            // flagged durations get a trailing "?"
                            Object durationFlag = taskFromModelRow.get(61);
                            if (durationFlag.equals(Boolean.TRUE)) {
                                textToDisplay.append("?");
                            }
                        }
                    }
                }
                // The shared buffer was emptied at the top, so it holds only this cell's duration
                // text.
                setText(textToDisplay.toString());
                return this;
        }

        switch (convertColumnIndexToModel) {
            case 1: // outline column
                // The outline column shows its trimmed model value as the tooltip.
                String flagText = (String) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, convertColumnIndexToModel);
                if (flagText != null) {
                    setToolTipText(flagText.trim());
                }
                // summary tasks are marked with '+', '-' icons; ordinary tasks get blank icon
                if (summaryRow) {
                    setIcon((ganttTableModel.isTaskCollapsed(modelRowFromVisibleRow)) ? collapsedIcon : expandedIcon);
                } else {
                    setIcon(transparentIcon);
                }
                // indent by outline level
                int outlineLevel = 0;
                Integer outlineLevelInteger = (Integer) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, 8);
                if (outlineLevelInteger != null) {
                    outlineLevel = outlineLevelInteger;
                }
                // Indents 10 pixels per outline level, so level 3 gets a 30 pixel left inset.
                // Other columns get their border back from the default renderer at the top of the
                // method.
                setBorder(BorderFactory.createEmptyBorder(0, (outlineLevel) * 10, 0, 0));
                break;
            case 6: // full text shown as tooltip
                String text = (String) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, convertColumnIndexToModel);
                if ((text != null) && !text.isEmpty()) {
                    setToolTipText(text.trim());
                }
                break;
            case 185: // hyperlink columns
            case 186:
            case 187:
                // Hyperlink columns are painted blue over any style color.
                setForeground(Color.BLUE);
                break;
            case 9:
                // Columns 9 and 139 show the model's value at the model row rather than the value
                // JTable passed in.
                setText((String) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, convertColumnIndexToModel));
                break;

            case 139:
                setText((String) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, convertColumnIndexToModel));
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
                // Numeric columns 98 to 117 are formatted with the "#,###.##" pattern, using a new
                // formatter for each cell. NaN leaves the default text, and a non-Double value,
                // such as the "" set for null, goes to the catch and is shown through toString().
                Object number;
                try {
                    number = (Double) value;
                    if (null != number) {
                        if (!((Double) number).isNaN()) {
                            setText(new SteelJNumberFormat("#,###.##", '.', ',').format((Double) number));
                        }
                    }
                } catch (Exception e) {
                    setText(value.toString());
                }
                break;

            case 184: // notes column
                // Non-empty notes use the localized font and show the trimmed text as the tooltip.
                String notesText = (String) value;
                if (notesText != null && notesText.length() > 0) {
                    setFont(SPVUtils.getLocalizedFont());
                    setToolTipText(notesText.trim());
                }
                break;

            case 190: // indicators column
                // Complete means column 5 holds the Integer 100; any other type or value counts as
                // incomplete.
                boolean complete = false;
                Object percentComplete = taskFromModelRow.get(5);
                if (percentComplete != null && percentComplete instanceof Integer
                        && ((Integer) percentComplete).intValue() == 100) {
                    complete = true;
                }
                String constraintType = (String) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, 25);
                Date constraintDate = (Date) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, 24);
                String notes = (String) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, 184);
                String hyperlink = (String) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, 185);
                // Column 186 is used only when column 185 is null or empty.
                if (null == hyperlink || hyperlink.length() < 1) {
                    hyperlink = (String) ganttTableModel.getModelValueAt(modelRowFromVisibleRow, 186);
                }
                Annotation annotation = null;
                try {
                    // Any exception while looking up the annotation leaves it null, which only
                    // hides the annotation indicator.
                    annotation = AnnotationsUtils.getAnnotationForTask(taskFromModelRow.getMpxjTask().getUniqueID());
                } catch (Exception e) {
                    // no annotation for this task
                }
                // When no indicator applies, the styled label is returned and no panel is built.
                if (!complete && (null == constraintType || null == constraintDate) && null == constraintDate
                        && (null == notes || notes.length() <= 0)
                        && (null == hyperlink || hyperlink.length() <= 0)
                        && taskFromModelRow.isLinkedSubproject() != Boolean.TRUE && null == annotation) {
                    return this;
                }
                // The panel copies the label's current background, so selection and row colors
                // carry over to the icons.
                JPanel panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                panel.setBackground(getBackground());
                StringBuffer toolTip = new StringBuffer();
                if (complete) {
                    panel.add(labelComplete);
                    String completionDateText = "";
                    Object completionDate = ganttTableModel.getModelValueAt(modelRowFromVisibleRow, 3);
                    if (completionDate instanceof Date) {
                        completionDateText = DateTimeFormats.formatDate((Date) completionDate);
                    }
                    // If column 3 holds no Date, the tooltip still says completed, followed by an
                    // empty date.
                    toolTip.append(SPVStrings.getString("TASK_COMPLETED_ON")).append(" ").append(completionDateText)
                            .append(".");
                }
                // The constraint icon needs both a type and a date.
                if (null != constraintType && null != constraintDate) {
                    panel.add(labelConstraint);
                    appendToolTipText(toolTip,
                            new StringBuilder().append(SPVStrings.getString("TASK_HAS_CONSTRAINT"))
                            .append(" ").append("'").append(constraintType).append("'").append(" ")
                            .append(SPVStrings.getString("TASK_CONSTRAINT_ON")).append(" ")
                            .append(DateTimeFormats.formatDate(constraintDate)).append(".").toString());
                }
                if (null != notes && notes.length() > 0) {
                    panel.add(labelNotes);
                    // notes are cut to 200 characters
                    StringBuffer notesToolTip = new StringBuffer(notes.substring(0, Math.min(notes.length(), 200)));
                    if (notesToolTip.length() == 200) {
                        notesToolTip.append("...");
                    }
                    // Only the first line break is removed; any later ones stay in the tooltip.
                    int newLineIndex = notesToolTip.indexOf("\n");
                    if (newLineIndex > -1) {
                        notesToolTip.deleteCharAt(newLineIndex);
                    }
                    // Wraps the cut notes as the localized notes label, a colon and the text in
                    // single quotes.
                    notesToolTip.insert(0,
                            new StringBuilder().append(SPVStrings.getString("COL_NAME_NOTES"))
                            .append(": ").append("'").toString());
                    notesToolTip.append("'");
                    appendToolTipText(toolTip, notesToolTip.toString());
                }
                if (null != hyperlink && hyperlink.length() > 0) {
                    panel.add(labelHyperlink);
                    appendToolTipText(toolTip, SPVStrings.getString("COL_NAME_HYPERLINK") + ": " + hyperlink);
                }
                // isLinkedSubproject is compared by identity with Boolean.TRUE, so only that
                // Boolean instance counts as true.
                if (taskFromModelRow.isLinkedSubproject() == Boolean.TRUE) {
                    panel.add(labelSubproject);
                    appendToolTipText(toolTip,
                            new StringBuilder().append(SPVStrings.getString("INSERTED_SUBPROJECT_FROM"))
                            .append(" ").append("\"").append(taskFromModelRow.getSubprojectFilePath())
                            .append("\"").toString());
                }
                if (null != annotation) {
                    appendToolTipText(toolTip,
                            SPVStrings.getString("ANNOTATION_TEXT_FIELD_LABEL") + ": "
                            + (annotation.getText() != null ? annotation.getText() : ""));
                    // The annotation icon always comes last in the panel, after any of the fixed
                    // labels.
                    panel.add(new JLabel(AnnotationDialog.getIconForImage(annotation.getType())));
                }
                panel.setToolTipText(toolTip.toString());
                panel.setBorder(BorderFactory.createEmptyBorder());
                // The panel replaces this label for the cell; its tooltip joins all entries with
                // blank lines.
                return panel;

            default:
                // Dates are detected by class name, so java.util.Date and any class whose name
                // ends in "Date" are formatted. Such a value must be a java.util.Date for the cast
                // to succeed.
                String className = null;
                if (value != null) {
                    if (value.getClass() != null) {
                        className = value.getClass().getName();
                    }
                }
                if ((className != null) && (className.endsWith("Date"))) {
                    setText(DateTimeFormats.formatDate((Date) value));
                }
                break;
        }

        return this;
    }

    /**
     * Puts a blank line only between entries, never before the first, and trims each entry.
     */
    private void appendToolTipText(StringBuffer sb, String textToAppend) {
        if (sb.length() > 0) {
            sb.append("\n\n");
        }
        sb.append(textToAppend.trim());
    }

    /**
     * Fonts are cached, since this is called for every cell.
     *
     * @return existing font or new font instance added to the cache
     */
    private Font fontInstance(String name, int style, int size) {
        // Every requested size is enlarged by 3 points before the lookup, so the cache holds only
        // enlarged sizes.
        size += 3;
        // Calibri is swapped for the substituted font when one is set, and the cache is keyed by
        // the name after the swap.
        if (name.equals("Calibri")) {
            if (JFrameRibbonTest.substitutedFont != null) {
                name = JFrameRibbonTest.substitutedFont;
            }
        }
        // Linear scan, since the same few fonts repeat across cells; a miss creates the font and
        // adds it to the cache.
        for (Font font : listFonts) {
            if (font.getName().equals(name) && font.getStyle() == style && font.getSize() == size) {
                return font;
            }
        }
        Font font = new Font(name, style, size);
        listFonts.add(font);
        return font;
    }

    /**
     * Combines the flags bitwise: bold and italic give Font.BOLD | Font.ITALIC, and neither gives
     * Font.PLAIN.
     */
    private int calculateFontStyle(boolean italic, boolean bold) {
        int fontStyle = Font.PLAIN;
        if (italic) {
            fontStyle |= Font.ITALIC;
        }
        if (bold) {
            fontStyle |= Font.BOLD;
        }
        return fontStyle;
    }

    /**
     * Text color for an XER WBS index. Indices 6 to 8 and 2 give black, 1 yellow, 3 blue, and
     * every other index, including 11 to 19, gives white.
     */
    private Color getXERWBSForegroundColor(Integer colorIndex) {
        switch (colorIndex) {
            case 1:
                return new Color(255, 255, 0);
            case 2:
                return Color.BLACK;
            case 3:
                return new Color(0, 0, 255);
            case 4:
                return Color.WHITE;
            case 5:
                return Color.WHITE;
            case 6:
            case 7:
            case 8:
                return Color.BLACK;
            case 9:
                return Color.WHITE;
            case 10:
                return Color.WHITE;
            case 20:
                return Color.WHITE;
            default:
                return Color.WHITE;
        }
    }

    /**
     * Background for an XER WBS index, covering 1 to 20 with blue for anything else. It is paired
     * with the foreground method, so index 1 gives yellow on blue and index 9 white on black.
     */
    private Color getXERWBSBackgroundColor(Integer colorIndex) {
        switch (colorIndex) {
            case 1:
                return new Color(0, 0, 255);
            case 2:
                return new Color(128, 255, 128);
            case 3:
                return new Color(255, 255, 0);
            case 4:
                return new Color(0, 0, 255);
            case 5:
                return new Color(255, 0, 0);
            case 6:
                return new Color(128, 255, 255);
            case 7:
                return new Color(255, 128, 255);
            case 8:
                return new Color(255, 255, 128);
            case 9:
                return new Color(0, 0, 0);
            case 10:
                return new Color(192, 192, 192); // silver
            case 11:
                return new Color(0, 128, 0);
            case 12:
                return new Color(0, 0, 160);
            case 13:
                return new Color(128, 64, 0); // brown
            case 14:
                return new Color(128, 0, 128);
            case 15:
                return new Color(255, 128, 64);
            case 16:
                return new Color(128, 128, 192);
            case 17:
                return new Color(128, 128, 64);
            case 18:
                return new Color(128, 128, 128);
            case 19:
                return new Color(64, 128, 128);
            case 20:
                return new Color(128, 128, 192);
            default:
                return new Color(0, 0, 255);
        }
    }
}
