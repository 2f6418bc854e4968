/*
 * Renders each cell of a table backed by a TaskTreeModel. The view row and column are first mapped
 * to model indices, the row's Item supplies validity, style flags and values, and the current
 * tab's FontScheme picks font and color. The column type (via ColumnTypeMap) decides formatting
 * for amount and name-value columns; otherwise the model column number selects special handling
 * such as outline indentation with icons, tooltips, decimal formatting or a composite panel of
 * indicator icons. Fonts come from a static cache shared by all instances, and a static text
 * buffer is cleared at the start of each call before reuse.
 */
package com.brabeza.ui;

import com.brabeza.ColumnInfo;
import com.brabeza.DecimalFormatter;
import com.brabeza.Duration3;
import com.brabeza.FontScheme;
import com.brabeza.FontStyle;
import com.brabeza.Item;
import com.brabeza.PriceType;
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
import com.brabeza.spv.UiHelper;

/**
 * Project Task Render. This class renders the cells in
 * the <code>Project Task</code> table.
 */
public class ItemTableCellRenderer extends DefaultTableCellRenderer 
{
	/**
	 * Fixed in the constructor; invalidForeground overrides any scheme color for invalid or
	 * inactive items.
	 */
	private Color normalBackground, selectedBackground, foreground, invalidForeground;
	private TaskTreeModel model = null; 

	/**
	 * Resource names and message keys, each built by decode at class load; entries are referenced
	 * by index below, so the array order must stay as it is.
	 */
	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode("")
	};
	
	// Icons
	public static final ImageIcon plainIcon = new ImageIcon(UiHelper.getResourceDir()+STRINGS[20]);
	/**
	 * Toggle icons for the outline column: summary rows show checkedIcon or uncheckedIcon
	 * depending on model.isRowVisible, leaf rows show plainIcon.
	 */
	public static final ImageIcon
		checkedIcon    = new ImageIcon(UiHelper.getResourceDir()+STRINGS[18]),
		uncheckedIcon  = new ImageIcon(UiHelper.getResourceDir()+STRINGS[19]);

	/**
	 * Indicator labels shared across every cell of column 190 and added to its composite panel.
	 */
	private static JLabel
		flagLabel  = new JLabel(new ImageIcon(UiHelper.getResourceDir()+STRINGS[15])),
		rangeLabel = new JLabel(new ImageIcon(UiHelper.getResourceDir()+STRINGS[14])),
		noteLabel  = new JLabel(new ImageIcon(UiHelper.getResourceDir()+STRINGS[17])),
		warningLabel = new JLabel(new ImageIcon(UiHelper.getResourceDir()+STRINGS[13])),
		lockLabel  = new JLabel(new ImageIcon(UiHelper.getResourceDir()+STRINGS[16]));

	/**
	 * Reset by each constructor call to UiHelper's font family at this component's size, and
	 * applied at the start of every render before any scheme font.
	 */
	private static Font defaultFont = null; 
	// Holds the already created fonts.
	private static LinkedList<Font> fontCache = new LinkedList<Font>();
	/**
	 * Cleared at the start of every render, then used only by the type-2 column branch to assemble
	 * label text.
	 */
	private static StringBuffer textBuffer = new StringBuffer();

	/**
	 * XORs each character with a key picked by its position modulo 5, cycling 16, 78, 70, 11, 97,
	 * so position 5 reuses key 16; for example 'A' (65) at position 0 becomes 65^16 = 81 ('Q').
	 * XOR is its own inverse, so applying it twice restores the input.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 16;
				break;
			case 1:
				key = 78;
				break;
			case 2:
				key = 70;
				break;
			case 3:
				key = 11;
				break;
			default:
				key = 97;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * getFont() here reads the inherited renderer font, so defaultFont combines UiHelper's font
	 * family with that size.
	 */
	public ItemTableCellRenderer(TaskTreeModel model) 
	{
		this.model = model;
		normalBackground = Color.WHITE;
		selectedBackground = new Color(220,220,255);
		foreground = Color.BLACK;
		invalidForeground = Color.GRAY;
		defaultFont = new Font(UiHelper.getFont().getName(),Font.PLAIN,getFont().getSize());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
        // Lets the superclass set value text, selection colors and border first; everything below
        // overrides parts of that state.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Negative indices get a blank cell with no model lookup.
        if (row < 0 || column < 0) {
            setText("");
            return this;
        }

		// Icon and tooltip are cleared because one renderer component paints every cell; otherwise
		// a previous cell's icon or tooltip would carry over.
		setIcon(null);
		setToolTipText(null);

        textBuffer.setLength(0); // reuse the shared buffer
		setFont(defaultFont);

		setForeground(foreground);
		// The row goes through model.mapToRow and the column through the table's column model, so
		// moved columns still read the right data.
		int modelRow = model.mapToRow(row);
		int modelCol = table.convertColumnIndexToModel(column);
		final Item item = model.getTask(modelRow);

		// Selection wins over a row color from the model; with neither, white is used.
		if (isSelected) {
			setBackground(selectedBackground);
		} else {
			Color rowColor = model.getColor(modelRow);
			if (rowColor != null) {
				setBackground(rowColor);
			} else {
				setBackground(normalBackground);
			}
		}

		// With no item only font, foreground and background are set; the superclass text stays.
		if (item == null) {
			return this;
		}

		if (value == null) {
			value = "";
		}

		boolean hasChildren = this.model.hasChildrenAt(modelRow);
		boolean isValid = item.isValid();

		FontScheme fontScheme = MainWindow.getCurrentTab().getFontScheme();
		FontStyle columnFontStyle = null;
		if (null != fontScheme) {
			// A per-column, per-item style from the scheme, when present, replaces the whole
			// category style choice below.
			columnFontStyle = fontScheme.getColumnStyle(modelCol,item.getId()); // column font style override
		}

		if (null != columnFontStyle) { // font style override for column
			int flags = Font.PLAIN;
			// Rows with children are bold here whatever the override says.
			if (columnFontStyle.isBold() || model.hasChildrenAt(modelRow)) {
				flags |= Font.BOLD;
			}
			if (columnFontStyle.isItalic()) {
				flags |= Font.ITALIC;
			}
			if (columnFontStyle.isUnderline()) {
				;// underline is not applied here
			}
			String fontName = columnFontStyle.getFontName();
			// A font name equal to STRINGS[10] falls back to the UiHelper font family.
			if (fontName.equals(STRINGS[10])) {
				fontName = UiHelper.getFont().getName();
			}
			setFont(findFont(fontName, flags, columnFontStyle.getSize()));
			setForeground(columnFontStyle.getColor());
		} else {
			// Without a scheme the static summary or default style applies; with one, checks run
			// in order: item value 191 gives critical, children give summary, value 11 gives
			// marked, then value 189 picks emphasized over normal. A leaf with 191 false and 11
			// true is marked regardless of 189.
			FontStyle style = hasChildren ? FontScheme.SUMMARY_STYLE : FontScheme.DEFAULT_STYLE;
			if (null != fontScheme) {
				if ((Boolean)item.getValue(191)) {
					style = fontScheme.getCriticalStyle();
				} else if (hasChildren) {
					style = fontScheme.getSummaryStyle();
				} else if ((Boolean)item.getValue(11)) {
					style = fontScheme.getMarkedStyle();
				} else {
					style = (Boolean) item.getValue(189) ? fontScheme.getEmphasizedStyle() : fontScheme.getNormalStyle();
				}
			}
			Font font = findFont(style.getFontName(),styleFlags(style.isItalic(),style.isBold()),style.getSize());
			// Invalid items get a strikethrough copy derived from the cached font; that copy is
			// not cached.
			if (!isValid) {
				Hashtable<TextAttribute, Object> atts = new Hashtable<TextAttribute, Object>();
				atts.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
				font = font.deriveFont(atts);
			}
			setFont(font);
			setForeground(style.getColor());
		}

		// Gray overrides whichever color the style set.
		if (!isValid || item.isInactive()) {
			setForeground(invalidForeground);
		}
		// Alignment comes from the model's column definition, looked up by model index.
		setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());

		// Blank items keep their styling but skip all value formatting.
		if (item.isBlank()) {
			return this;
		}

		// SWITCH_MAP turns the column type ordinal into a case number; cases 1 and 2 return here,
		// all others go on to the per-column switch.
		switch(ColumnTypeMap.SWITCH_MAP[ColumnInfo.get(modelCol).getType().ordinal()]) {
		case 1:
		{
			// Formats with the document's NumberFormat; a non-Double value, NaN or missing format
			// leaves the superclass text as it was.
			NumberFormat amountFormat= MainWindow.getDocument().getNumberFormat();
			try {
				Double amount = (Double)value;
				if ((null != amount) && (!amount.isNaN()) && (amountFormat != null)) {
					setText(amountFormat.format(amount.doubleValue()));
				}
			} catch (Exception ex) {
				;//ignore
			}
		}
			return this;
		case 2:
			// Column 183 rebuilds its label from the item's duration: in day units the amount is
			// divided by hours per day, so with 480 minutes per day (8 hours) an amount of 16
			// shows as 2.0 days; other units use the value's own label or string.
			if (modelCol == 183) {
				Duration3 duration = Duration3.of(item.getValue(183));
				if (duration.getSettings().getUnit() == PriceType.DAYS) {
					double pieces = duration.getAmount();
					double valDays = pieces/(duration.getSettings().getMinutesPerDay() /60.);
					NameValue nv = new NameValue(valDays, PriceType.DAYS);
					textBuffer.append(nv.getLabel());
				} else if (value instanceof NameValue) {
					textBuffer.append(((NameValue)value).getLabel());
				} else if (value instanceof String) {
					textBuffer.append((String) value);
				}
				setText(textBuffer.toString());
				return this;
			}
			if (value instanceof String) {
				textBuffer.append((String) value);
				setText(textBuffer.toString());
				return this;
			}
			{
			// Values that are not Strings are taken as NameValue and shown by label.
			NameValue nv = (NameValue) value;
			textBuffer.append(nv.getLabel());
			if (modelCol == 4) {
				if (item.getValue(61).equals(Boolean.TRUE)) {
					textBuffer.append("");
				} 
			}
			setText(textBuffer.toString());
			return this;
			}
		default :
			break;
		}

		// Columns not handled by type are matched by model column number.
		switch (modelCol) {
		case 1:
			// Column 1 is the outline column: its formatted text becomes the trimmed tooltip, and
			// the indent is 10 pixels per level read from column 8, so level 3 gives a 30-pixel
			// left inset.
			String toolTip = (String) model.formatCell(modelRow, modelCol);
			if (toolTip == null) {
				toolTip = "";
            } else {
				setToolTipText(toolTip.trim());
            }

            if (hasChildren) {
                setIcon(model.isRowVisible(modelRow) ? checkedIcon : uncheckedIcon);
            } else {
                setIcon(plainIcon);
            }
			int level = 0;
			Integer levelInt = (Integer)model.formatCell(modelRow, 8);
			if (levelInt != null) {
				level = levelInt.intValue();
			}
			setBorder(BorderFactory.createEmptyBorder(0, level*10, 0, 0));

			break;
		case 6:
			// Only non-empty text sets a tooltip; otherwise it stays cleared.
			String text = (String) model.formatCell(modelRow, modelCol);
			if ((text != null) && (!text.isEmpty())) {  
				setToolTipText(text.trim());
			}
			break;
		case 9:
			setText((String) model.formatCell(modelRow, modelCol));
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
			// Columns 98 to 117 use a DecimalFormatter with pattern STRINGS[5] and separators '.'
			// and ','; a non-Double value falls back to toString, while null or NaN keeps the
			// superclass text.
			try {
				Double numVal = (Double)value;
				if (null != numVal && !numVal.isNaN()) {
					setText(new DecimalFormatter(STRINGS[5], '.', ',').format(numVal));
				}
			} catch (Exception ex) {
                setText(value.toString());
            }
			break;
		case 139:
			setText((String) model.formatCell(modelRow, modelCol));
			break;
        case 184:
			// A non-empty note switches to UiHelper's font and becomes the trimmed tooltip,
			// replacing any scheme font.
			String notes = (String) value;
			if (notes != null && notes.length() > 0) {
				setFont(UiHelper.getFont());
				setToolTipText(notes.trim());
			}
            break;
        // Blue here overrides even the gray used for invalid items.
        case 185:
        case 186:
        case 187:
            setForeground(java.awt.Color.BLUE);
            break;
		case 190:
            JPanel panel = null;
			// Priority is set only when item value 5 is the Integer 100.
			int priority = 0;
			Object objPriority = item.getValue(5);
			if ((objPriority != null) &&
					(objPriority instanceof Integer) &&
					(((Integer)objPriority).intValue() == 100)) {
				priority = 1;
			}

			String name = (String) model.formatCell(modelRow, 25);
			Date date = (Date) model.formatCell(modelRow, 24);

			String notesValue = (String) model.formatCell(modelRow,184);
			String rangeValue = (String) model.formatCell(modelRow,185);
			// Column 185 is preferred; column 186 is read only when 185 is null or empty.
			if ((null == rangeValue) || (rangeValue.length() < 1)) {
				rangeValue = (String) model.formatCell(modelRow,186);
			}


			// Only the first annotation for the source task's unique id is shown.
			Annotation annotation = AnnotationsUtils.getFirstAnnotation(item.getSourceTask().getUniqueID());

			// Check if we have some tips to show
			if (priority != 1 && ((null == name) || (null == date))
				&& (null == date)
				&& ((null == notesValue) || (notesValue.length() <= 0))
				&& ((null == rangeValue) || (rangeValue.length() <= 0))
                    &&  (item.getLocked() != Boolean.TRUE)
                    &&  (null == annotation)) {
				// nothing to show, keep-renderer as-is
				break;
			}

			// create composite tool-tip
			panel = new JPanel();
			// Icons line up left to right in the order the checks below add them, and all text
			// parts are joined into one tooltip; the background copies the renderer's so selection
			// and row colors still show.
			panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
			panel.setBackground(getBackground());
			StringBuffer sb = new StringBuffer();
			if (priority == 1) {
				panel.add(flagLabel);
				String crDateStr = "";
				Object o = model.formatCell(modelRow, 3);
				if (o instanceof Date) {
					crDateStr = DateFormats2.formatUserPattern((Date) o);
				}

				sb.append(Messages.getMessage(STRINGS[9]))
					.append(" ").append(crDateStr).append("");
			}

			if ((null != name) && (null != date)) {
				panel.add(rangeLabel);
				sb = appendValue(
					sb,
					Messages.getMessage(STRINGS[2])
					+ " "
					+ ""
					+ name
					+ ""
					+ " "
					+ Messages.getMessage(STRINGS[3])
					+ " "
					+ DateFormats2.formatUserPattern(date)
					+ ""
					);
			}

			if ((null != notesValue) && (notesValue.length() > 0)) {
				panel.add(noteLabel);
				// Notes are cut to 200 characters, a note of 200 or more gets STRINGS[11]
				// appended, and only the first newline is removed.
				String tmpStr = notesValue.substring(0,
						Math.min(notesValue.length(),200));//200 limit
				StringBuffer notesSb = new StringBuffer(tmpStr);
				if (notesSb.length() == 200) {
					notesSb.append(STRINGS[11]);
				}
				int index = notesSb.indexOf("\n");
				if (index > -1) {
					notesSb.deleteCharAt(index);
				}
				notesSb.insert(0, Messages.getMessage(STRINGS[1]) + STRINGS[7] + "");
				notesSb.append("");

				sb = appendValue(sb, notesSb.toString());
			}
			if ((null != rangeValue) && (rangeValue.length() > 0)) {
				panel.add(warningLabel);
				sb = appendValue(sb, Messages.getMessage(STRINGS[8]) + STRINGS[7] + rangeValue);
			}
            if (item.getLocked() == Boolean.TRUE) {
                panel.add(lockLabel);
                sb = appendValue(sb,
                    Messages.getMessage(STRINGS[6])
                        + " "
                        + ""
                        + item.getLockedBy()
                        + ""
                        );
            }
            if (null != annotation) {
                sb = appendValue(sb, Messages.getMessage(STRINGS[4]) + STRINGS[7] + (annotation.getText() != null ? annotation.getText() : ""));
                panel.add(new JLabel(AnnotationDialog.getIcon(annotation.getType())));
            }
					
			// The panel is returned instead of this renderer, so text, icon and font set above are
			// not shown for this column.
			panel.setToolTipText(sb.toString());
			panel.setBorder(BorderFactory.createEmptyBorder());
			return panel; 
		default :
			// Values whose class name ends with STRINGS[0] are cast to Date and formatted with the
			// user pattern; others keep the superclass text.
			String type = null;
			if (value != null && value.getClass() != null) {
				type = value.getClass().getName();
			}
			if (type != null && type.endsWith(STRINGS[0])) {
				setText(DateFormats2.formatUserPattern((Date)value));
			}
			break;
		}
		return this;
	}

	/**
	 * Puts STRINGS[12] between parts but not before the first one, and trims each part.
	 */
	private StringBuffer appendValue(StringBuffer sb, String str) {
		if (sb.length() > 0) {
			sb.append(STRINGS[12]);
		}
		sb.append(str.trim());
		return sb;
	}
	
	/**
	 * Adds 3 to the size before lookup and creation, so findFont(name, Font.BOLD, 9) returns a
	 * 12-point font; the list is scanned linearly on name, style and size and gains one entry per
	 * new combination.
	 */
	private Font findFont(String name, int style, int size)
    {
		size += 3;
		Font font = null;
		Iterator<Font> fi = fontCache.iterator();
		while(fi.hasNext()) {
			Font fc=fi.next();
			if (fc.getName().equals(name) && 
					(fc.getStyle() == style) && 
					(fc.getSize() == size)) {
				font = fc;
				break;
			}
		}
		if (null == font) {
			font = new Font(name,style,size);
			fontCache.add(font);
		}
		return font;
    }
	
	/**
	 * Both flags give Font.BOLD | Font.ITALIC; neither gives Font.PLAIN.
	 */
	private int styleFlags(boolean italic, boolean bold) {
		int style = Font.PLAIN;
		if (italic) {
			style |= Font.ITALIC;
		}
		if (bold) {
			style |= Font.BOLD;
		}
		return style;
	}		
}
