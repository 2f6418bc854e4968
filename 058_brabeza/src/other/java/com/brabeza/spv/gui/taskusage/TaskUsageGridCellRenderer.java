/*
 * Renders the task usage grid's cells. Each call resets the icon and tooltip, then takes the
 * background from the selection, bold or plain from the model's column 8 flag, and the alignment
 * from the model's column data. The task-name column (index 1) also gets a tooltip, an expand
 * state icon and an indent. Other columns show Date and BrabezaDuration values as text. The fonts
 * are static and rebuilt by each constructor, so the last renderer built sets them for every
 * instance.
 */
package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.spv.prf.Preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class renders cells for the Task Usage Grid View.
 *
 */
public class TaskUsageGridCellRenderer extends DefaultTableCellRenderer
{
	//+, Constants
	private Color COLOR_NORMAL_BACKGROUND = Color.white;
	private Color COLOR_SELECTED_BACKGROUND = new Color(220, 220, 255);
	//-, Constants

	//+, Fields
	private SimpleDateFormat sdf = null;
	TaskUsageGridTableModel tableModel = null;
	public static final ImageIcon transparentIcon = new ImageIcon(SPVUtils.getIconsDir() + "transparent.gif");
	public static final ImageIcon collapsedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_collapsed.gif");
	public static final ImageIcon expandedIcon = new ImageIcon(SPVUtils.getIconsDir() + "summary_expanded.gif");
	private static Font fontPlain = null,fontBold = null,fontItalic = null;
	//-, Fields

	public TaskUsageGridCellRenderer(TaskUsageGridTableModel model)
	{
		tableModel = model;

		String fontName = this.getFont().getName ();
		int fontSize = this.getFont().getSize ();
		fontPlain = new Font(fontName,Font.PLAIN, fontSize);

		//Draw Bold in Available font(matching the calibri) when Calibri font is substituted with Availabl font by JVM.
		if ( fontName.equals ("Calibri") && JFrameRibbonTest.substitutedFont != null )
		{
			fontName = JFrameRibbonTest.substitutedFont;
		}

		fontBold = new Font(fontName,Font.BOLD,fontSize);
		fontItalic = new Font(fontName,Font.ITALIC,fontSize);
	}

	public void setDateFormat(String f)
	{
		if (sdf == null)
			sdf = new SimpleDateFormat(f);
		else
			sdf.applyPattern(f);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(null);
		setToolTipText(null);

		if (isSelected)
		{
			setBackground(COLOR_SELECTED_BACKGROUND);
		}
		else
		{
			setBackground(COLOR_NORMAL_BACKGROUND);
		}

		// The model must return a non-null value for column 8, since equals is called on it; TRUE
		// selects bold.
		if (tableModel.getValueAt(row, 8).equals(Boolean.TRUE))
		{
			setFont(fontBold);
		}
		else
		{
			setFont(fontPlain);
		}

		setHorizontalAlignment(tableModel.getColumnAt(column).m_alignment);

		if (1 == column)
		{
			String name = (String) tableModel.getValueAt(row, 1);

			if (name != null)
			{
				setToolTipText(name.trim());
			}

			switch (tableModel.getTaskExpandedState(row))
			{
				case 0: //collapsed
					setIcon(collapsedIcon);
					break;
				case 1: //expanded
					setIcon(expandedIcon);
					break;
				// Case 2 falls through to case 3, so italic rows also get the transparent icon,
				// which keeps their text in line with rows that show a collapse icon.
				case 2:
					setFont(fontItalic);
				case 3:
					setIcon(transparentIcon);
					break;
			}

			int level = tableModel.getIndentLevel(row);
			// The indent grows by 15 pixels per level: for example, level 2 gives a 30 pixel left
			// border.
			Border border = BorderFactory.createEmptyBorder(0, level * TaskUsageGrid.PIXELS_TO_INDENT, 0, 0);
			setBorder(border);
		}
		else
		{
			String s = null;

			if (value != null)
			{
				if (value.getClass() != null)
				{
					s = value.getClass().
						getName();
				}
			}

			if (s != null)
			{
				// Matching on the class-name suffix accepts any class whose name ends in Date.
				if (s.endsWith("Date") )
				{
					String sformat = (String) Preferences.dateFormat().getValue();
					// The pattern is read from preferences on each call and replaces any pattern
					// set through setDateFormat.
					sdf = new SimpleDateFormat(sformat);
					String f = sdf.format(value);

					setText(f);
				}
				else if (s.endsWith("BrabezaDuration") )
				{
					setText(((BrabezaDuration) value).toLocalizedString());
				}

			}
		}

		return this;
	}
}
