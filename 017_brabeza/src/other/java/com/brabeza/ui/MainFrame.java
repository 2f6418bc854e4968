/*
 * Builds the main window: a preview canvas inside an AWT ScrollPane, a NavigationBar and a
 * PrintSetupPanel, all given the same DocumentModel and added to the content pane under
 * constraints from strings. The constructor registers the frame as SPVFrame.ribbonState, places it
 * 25 pixels right of and below SPVFrame.instance at 980 by 700, and disposes
 * SPVFrame.messageDialog. refreshAll reloads the model, then refreshes the ruler and control panel
 * and restarts rendering; setModel hands a new model to the same three parts.
 */
package com.brabeza.ui;

import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;

import javax.swing.JFrame;

public class MainFrame extends JFrame {

	private PrintSetupPanel controlPanel = null;
	private PrintPreviewPanel pageCanvas = null;
	private NavigationBar rulerPanel = null;
	private ScrollPane scrollPane = null;
	private DocumentModel model = null;
	private static final String[] strings = { decode(""), decode(""), decode("") };

	// XOR-decodes an encoded string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 4;
				break;
			case 3:
				key = 70;
				break;
			default:
				key = 24;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public MainFrame(String name, DocumentModel mgr) throws HeadlessException {
		 super(name);
                 SPVFrame.ribbonState = this;
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		setIconImage(FileIO.getIconImage());

		scrollPane = new ScrollPane();
		// The scroll pane must exist first, since the canvas is built with it.
		pageCanvas = new PrintPreviewPanel(mgr, scrollPane);
		scrollPane.add(pageCanvas);

		// Built after the canvas because the navigation bar takes it as an argument.
		rulerPanel = new NavigationBar(this, pageCanvas, mgr);

		controlPanel = new PrintSetupPanel(mgr);

		Container cp = getContentPane();
		cp.add(scrollPane, strings[0]);
		cp.add(rulerPanel, strings[1]);
		cp.add(controlPanel, strings[2]);

		positionWindow();
		// The message dialog is disposed here and again in showWindow.
		SPVFrame.messageDialog.dispose();

		if (pageCanvas != null)
			pageCanvas.refreshIfRendering();

		// The resize listener is added last, after every part exists.
		addComponentListener(new ResizeListener(this));

	}

	public boolean applySettings() {
		// Returns whatever the control panel's apply reports.
		return controlPanel.apply();
	}

	

	public void showWindow() {
		validate();
		SPVFrame.messageDialog.dispose();
		setVisible(true);
		pageCanvas.repaint();
	}

	private void positionWindow() {
		double offset = 25d;
		Point p = SPVFrame.instance.getLocation();
		// Adds the 25 offset to both coordinates of the main instance, then truncates to int
		// pixels.
		setLocation((int) (p.getX() + offset), (int) (p.getY() + offset));
		setSize(980, 700);
	}
        
	public void refreshAll() {		
		// The model is reloaded before the parts refresh, so they read the reloaded data.
		reloadModel();
		if (rulerPanel != null)
			rulerPanel.refresh();
		if (controlPanel != null)
			controlPanel.refresh();
		if (pageCanvas != null)
			pageCanvas.restartRender();
		
	}
	
	public void validate() {
		super.validate();

	}

	public void setScale(int index) {
		if (rulerPanel != null)
			rulerPanel.goToIndex(index);
	}

	public void reloadModel() {
		if (model != null)
			model.setData(model.getData());

	}

	public void setModel(DocumentModel d) {
		if (controlPanel != null)
			controlPanel.setOwner(d);
		if (pageCanvas != null)
			pageCanvas.setDocument(d);
		if (rulerPanel != null)
			rulerPanel.setSession(d);
	}

	public PrintSetupPanel getControlPanel() {
		return controlPanel;
	}

	/**
	 * Static accessor that reads the canvas of the given frame.
	 */
	static PrintPreviewPanel getPageCanvas(MainFrame frame) {
		return frame.pageCanvas;
	}

}
