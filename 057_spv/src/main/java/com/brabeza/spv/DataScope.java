/*
 * Opens a read-only diagnostic window placed 25 pixels right of and below the main application
 * frame, and fills it with a text dump of the main Gantt task table model. The constructor sizes
 * and places the window, builds the scrolling text area, runs the dump and only then shows the
 * window.
 */
package com.brabeza.spv;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttTableModel;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DataScope extends JFrame {

	JTextArea textArea;

	public DataScope() throws HeadlessException {
		super("SPV DataScope");

		setSizeAndLoc();

		textArea = new JTextArea("DataScope v 1.0\n\n");
		JScrollPane scroll = new JScrollPane(textArea);
		textArea.setEditable(false);
		getContentPane().add(scroll, BorderLayout.CENTER);

		basicDiag();
		setVisible(true);
	}

	private void setSizeAndLoc() {
		double offX, offY;
		offY = 25;
		offX = 25;
		// Reads the static main frame, so the main window must exist before a DataScope is
		// created.
		Point loc = SPVFrame.spvFrame.getLocation();

		int x = (int) (loc.getX() + offX);
		int y = (int) (loc.getY() + offY);
		setLocation(x, y);
		setSize(980, 700);
	}

	public void append(String s) {
		textArea.append(s + "\n");
	}

	public void basicDiag() {

		Gantt mainGantt = SPVFrame.getGantt();
		GanttTableModel ganttTableModel;
		try {
			ganttTableModel = mainGantt.getGanttTable().getTaskTableModel();
		} catch (Exception e) {
			append("Could not access the Gantt model information.");
			return;
		}

		append(ganttTableModel.dump());
	}

}
