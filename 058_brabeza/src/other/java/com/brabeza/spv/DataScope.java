/*
 * A read-only window that shows the Gantt task table model's dump in a scrolling, non-editable
 * text area. All of the work happens in the constructor, which positions the frame, builds the
 * text area, fills it through basicDiag and then shows it. append adds one line at a time.
 */
package com.brabeza.spv;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttTableModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This "view-only class" is a frame which displays a diagnostic
 * dump of the Gantt model data.
 *
 */
public class DataScope extends JFrame
{
	JTextArea textArea;

	/**
	 * Creates the DataScope frame and shows the diagnostic output.
	 */
	public DataScope() throws HeadlessException 
	{
		super("SPV DataScope");
		setSizeAndLoc();
		
		// text panel
		textArea = new JTextArea("DataScope v 1.0\n\n");
		JScrollPane scrollPane = new JScrollPane(textArea);	
		textArea.setEditable(false);
		
		Container contentPane = getContentPane();
		contentPane.add(scrollPane, BorderLayout.CENTER);
		basicDiag();
		setVisible(true);	
	}

	private void setSizeAndLoc()
	{
		// Offsets the window 25 pixels right and down from the main frame, so a main frame at
		// (100, 50) puts this one at (125, 75). This requires SPVFrame.spvFrame to be set.
		double inlay = 25;
		Point mainLocation = SPVFrame.spvFrame.getLocation();
		double x = mainLocation.getX();
		double y = mainLocation.getY();
		setLocation((int)(x + inlay), (int)(y + inlay));
		setSize(980, 700);
	}

	public void append(String text)
	{
		textArea.append(text + "\n");
	}

	public void basicDiag()
	{
		Gantt gantt = SPVFrame.getGantt();
		GanttTableModel model;
		// Any exception while reaching the model, including a null gantt, becomes one line of text
		// in the window instead of stopping the frame.
		try
		{
			model = gantt.getGanttTable().getTaskTableModel();
		}
		catch(Exception e)
		{
			append("Could not access the Gantt model information.");
			return;
		}
		append(model.dump()); 	
	}


}
