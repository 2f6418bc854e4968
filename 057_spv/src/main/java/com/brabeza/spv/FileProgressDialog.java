/*
 * Shows one shared modal dialog with an indeterminate progress bar while a project file is opened
 * or saved. As a project listener, it updates the bar's text with running counts of tasks and
 * resources read. showDialog builds the dialog on first use, puts in the open or save title and
 * label, and resets the counters; hideDialog closes it. The panel, label, bar and counters are
 * static, so every call works on the same components.
 */
package com.brabeza.spv;

import com.brabeza.steelj.SteelJProjectListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class FileProgressDialog extends JDialog implements SteelJProjectListener {
	public static final int TYPE_OPEN = 0;
	public static final int TYPE_SAVE = 1;
	private static FileProgressDialog dialog = null;

	private static JPanel panelMain = null;
	private static JLabel labelMain = null;
	private static final JLabel labelMainOpen = new JLabel(SPVStrings.getString("FILE_PROGRESS_DLG_TEXT_OPEN"));
	private static final JLabel labelMainSave = new JLabel(SPVStrings.getString("FILE_PROGRESS_DLG_TEXT_SAVE"));
	private static JProgressBar progressBar = null;
	private static final int PROGRESS_MIN = 0;
	private static final int PROGRESS_MAX = 100;

	private static int taskCount = 0;
	private static int resourceCount = 0;

	/**
	 * Private so instances come only through showDialog, which keeps a single dialog whose owner
	 * is the frame of the first parent passed in.
	 */
	private FileProgressDialog(Frame owner) {
		super(owner);

	// basic UI stuff
	setModal(true);
	setResizable(false);

	initComponents();
	getContentPane().add(panelMain, BorderLayout.CENTER);
	pack();

	setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

	setTitle(SPVStrings.getString("FILE_PROGRESS_TITLE_TEXT_OPEN"));
	}

	private void initComponents() {
	int w = 250;
	int h = 70;
	// OS type 1 needs the size scaled
	if (SPVUtils.osDetector() == SPVUtils.OS_UNIX) {
		w = (int)(w * SPVUtils.getOsScaler());
		h = (int)(h * SPVUtils.getOsScaler());
	}
	setSize(w, h);

	labelMain = labelMainOpen;
	progressBar = new JProgressBar(PROGRESS_MIN, PROGRESS_MAX);
	progressBar.setStringPainted(true);
	progressBar.setString("");
	progressBar.setIndeterminate(true);
	progressBar.setPreferredSize(new Dimension(200, 50));

	panelMain = new JPanel();
	panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.Y_AXIS));
	panelMain.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	panelMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

	panelMain.add(labelMain);
	panelMain.add(progressBar);
	}

	public static void showDialog(Component parent, int type) {
		Frame frame = JOptionPane.getFrameForComponent(parent);
		// Starts at -1 because taskRead pre-increments, so the first task read shows 0 and the
		// next shows 1; resources start at 0 and show 1 first.
		taskCount = -1;
		resourceCount = 0;
		
		if (dialog == null) {
			dialog = new FileProgressDialog(frame);
		}
		
		switch (type) {
		case TYPE_SAVE:
			dialog.setTitle(SPVStrings.getString("FILE_PROGRESS_TITLE_TEXT_SAVE"));
			labelMain = labelMainSave;
			break;
		case TYPE_OPEN:
			default:
				dialog.setTitle(SPVStrings.getString("FILE_PROGRESS_TITLE_TEXT_OPEN"));
				labelMain = labelMainOpen;
		}
		// show the label matching the dialog type
		panelMain.removeAll();
		panelMain.add(labelMain);
		panelMain.add(progressBar);
		dialog.setLocationRelativeTo(frame);
		// The dialog is modal, so this call blocks the caller until the dialog is hidden, and
		// validate runs only after that.
		dialog.setVisible(true);
		dialog.validate();
	}
	
	public static void hideDialog() {
		if (dialog != null) {
			dialog.setVisible(false);
		}
	}
	
	public void taskRead() {
		progressBar.setString(SPVStrings.getString("FILE_PROGRESS_TASKS_READ") + " " + ++taskCount);
	}

	public void taskWritten() {
	}

	public void resourceRead() {
		progressBar.setString(SPVStrings.getString("FILE_PROGRESS_RESOURCES_READ") + " " + ++resourceCount);
	}

	public void resourceWritten() {
	}

	@Override
	public void mpxjProcessingDone() {
		progressBar.setString(SPVStrings.getString("FILE_PROGRESS_PROCESSING"));
	}
}
