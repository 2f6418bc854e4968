/*
 * Builds the toolbar of a print preview: a mode combo box, the current page and the page count,
 * four navigation buttons, and refresh and close buttons. Each button's listener calls one of the
 * static entry points, which call a private method that acts on the TablePrinter and, for page
 * changes, calls host.refresh(). The printer's pause depth serves as the zero-based current page
 * index. updateState re-lays out the pages, then enables the navigation buttons from the page
 * position and the selected mode, and rewrites both labels.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.brabeza.gui.ForwardingActionListener;
import com.brabeza.gui.Messages;
import com.brabeza.gui.PageLayout;
import com.brabeza.gui.PreviewHost;
import com.brabeza.gui.PrintPreviewPanel;
import com.brabeza.gui.SPVFrame;
import com.brabeza.gui.SettingsPanel;
import com.brabeza.gui.TablePrinter;
import com.brabeza.gui.UpdateActionListener;

/**
 * A controller panel for print preview.
 * Controls navigation/zoom/printing.
 */
public class UpdateController extends JPanel {
	TablePrinter printer = null;
	JButton forwardButton = null;
	JButton backButton = null;
	JButton firstButton = null;
	JButton lastButton = null;
	JButton extraButton = null;
	JButton spareButton = null;
	JButton refreshButton = null;
	JButton closeButton = null;
	JLabel pageNumberLabel = null;
	JLabel pageCountLabel = null;
    PreviewHost host = null;
    PrintPreviewPanel preview = null;
	PageLayout pageLayout = null;
	JComboBox modeCombo;

  /**
   * Create a new control panel attached to
   * the specified preview.
   */
	public UpdateController(PreviewHost ss, PrintPreviewPanel preview,
			TablePrinter printer) {
		super();
    this.host = ss;
		this.printer = printer;
		// The page layout is taken from the application preferences when the panel is built.
		this.pageLayout = SPVFrame.getPreferences();
    this.preview = preview;

		setLayout(new BorderLayout());
		Box lgrp = Box.createHorizontalBox();
		lgrp.add(new JLabel(strings[3], SwingConstants.LEFT));
		lgrp.add(Box.createHorizontalStrut(4));
		// The combo's three entries, in order, are strings[5], strings[7] and strings[4];
		// updateState treats the third entry as a mode without page navigation.
		String[] s = new String[]{strings[5], strings[7], strings[4]};
		modeCombo = new JComboBox(s);
		modeCombo.setSelectedIndex(PrintPreviewPanel.initFlag);
		modeCombo.setMaximumSize(new Dimension(140, 24));
		lgrp.add(modeCombo);
		lgrp.add(Box.createHorizontalStrut(17));
		ComboSelectionListener2 a = new ComboSelectionListener2(this);
		modeCombo.addActionListener(a);
		lgrp.add(new JLabel(strings[2], SwingConstants.LEFT));
		lgrp.add(Box.createHorizontalStrut(7));
		// The label shows the zero-based pause depth plus one, so index 0 appears as page 1.
		pageNumberLabel = new JLabel("" + (getPauseDepth() + 1),
                                 SwingConstants.LEFT);
		lgrp.add(pageNumberLabel);

		lgrp.add(Box.createHorizontalStrut(7));
		lgrp.add(new JLabel(strings[9], SwingConstants.LEFT));
		lgrp.add(Box.createHorizontalStrut(7));
		pageCountLabel = new JLabel("" + printer.getTotalPages(),
                                SwingConstants.LEFT);
		lgrp.add(pageCountLabel);
		lgrp.add(Box.createHorizontalStrut(17));
		backButton = new JButton("");
		backButton.addActionListener(new BackButtonListener(this));

		lgrp.add(backButton);		
		lgrp.add(Box.createHorizontalStrut(7));
		forwardButton = new JButton("");
		forwardButton.addActionListener(new UpdateActionListener(this));
		lgrp.add(forwardButton);
		lgrp.add(Box.createHorizontalStrut(7));
		firstButton = new JButton(strings[6]);
		firstButton.addActionListener(new LsActionForwarder(this));
		lgrp.add(firstButton);
		lgrp.add(Box.createHorizontalStrut(7));
		lastButton = new JButton(strings[0]);
		lastButton.addActionListener(new OwnerActionListener(
                       this));
		lgrp.add(lastButton);
		lgrp.add(Box.createHorizontalStrut(7));
		refreshButton = new JButton(Messages.lookup(strings[8]));
		refreshButton.addActionListener(new ForwardingActionListener(this));
		lgrp.add(refreshButton);
		lgrp.add(Box.createHorizontalStrut(7));
		closeButton = new JButton(Messages.lookup(strings[1]));
		closeButton.addActionListener(new CloseButtonListener(this));
		lgrp.add(closeButton);
		lgrp.add(Box.createHorizontalStrut(37));
		add(lgrp, strings[10]);
		// Called last, after every button exists, so their enabled states and the labels match the
		// printer from the start.
		updateState();
    if (SPVFrame.debugState){boolean v = SettingsPanel.extendedMode;SettingsPanel.extendedMode=!v;}
	}

	private void hidePreview() {
		printer.hidePreview();
	}

	private void printIfReady() {
		// Nothing happens unless the host allows printing; when it does, the preview is hidden
		// before the document is printed.
		if (host.canPrint()) {
			hidePreview();
			printer.printDocument();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(400, 48);
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(400, 48);
	}

	@Override
	public void paintComponent(Graphics g) {
		// The cast requires that the Graphics passed in is a Graphics2D.
		super.paintComponent((Graphics2D) g);
	}

	// update button enable states
	public void updateState() {
		// Pages are re-laid out first, so the page index and page count read below reflect the new
		// layout.
		relayout();
		int pn = getPauseDepth();
		int np = printer.getTotalPages();
		boolean pages = np > 1;
		// In the mode matching strings[4], all four navigation buttons are off whatever the page.
		if (((String) modeCombo.getSelectedItem()).equals(strings[4])) {
			firstButton.setEnabled(false);
			lastButton.setEnabled(false);
			forwardButton.setEnabled(false);
			backButton.setEnabled(false);
		} else if (pn == 0) {
			// first page - no back button
			firstButton.setEnabled(false);
			// With three pages: at index 0, first and back are off and last and forward are on; at
			// index 2 the reverse applies; at index 1 all four are on. With one page, index 0
			// takes this branch and all four are off, because `pages` is false.
			lastButton.setEnabled(pages);
			forwardButton.setEnabled(pages);
			backButton.setEnabled(false);
		} else if (pn == np - 1) {
			// current page is last page
			firstButton.setEnabled(pages);
			lastButton.setEnabled(false);
			forwardButton.setEnabled(false);
			backButton.setEnabled(pages);
		} else {
			// any other page
			firstButton.setEnabled(true);
			lastButton.setEnabled(true);
			forwardButton.setEnabled(true);
			backButton.setEnabled(true);
		}
		pageNumberLabel.setText("" + (pn + 1));
		pageCountLabel.setText("" + printer.getTotalPages());
		repaintPanel();
	}

  public void repaintPanel() {
    revalidate();
    repaint();
  }

  // Relayout pages in the printer
  public void relayout() {
    // Lays the printer's pages out again at its current pause depth.
    printer.layoutPages(printer.getPauseDepth());
  }

  public void setPrinter(TablePrinter printer) {
    // Replaces the printer without calling updateState, so the buttons and labels keep their old
    // state until the next update.
    this.printer = printer;
	}

	private void pausePrinter() {
		printer.pause();
		host.refresh();
	}

	private void resumePrinter() {
		printer.resume();
		host.refresh();
  }

	private int getPauseDepth() {
		return printer.getPauseDepth();
	}

	public void setPauseDepth(int pageIndex) {
		printer.setPauseDepth(pageIndex);
		host.refresh();
	}

	private void goToLast() {
		// Zero-based last index: with three pages this selects index 2.
		int newPage = printer.getTotalPages() - 1;
		printer.setPauseDepth(newPage);
		host.refresh();
	}

	private void onModeChanged(int index) {
		// The combo's selected index goes directly to the preview as its mode, then the controls
		// are re-evaluated.
		preview.setMode(index);
		updateState();
	}

	// Entry points used by the button listeners of this panel.
	public static void runUpdate(UpdateController panel) {
		// runUpdate, handleAction, showPrevious, showFirst, showLast and close are the hooks the
		// button listeners use to reach the private actions.
		panel.pausePrinter();
	}

	public static void handleAction(UpdateController panel) {
		panel.printIfReady();
	}

	static void showPrevious(UpdateController panel) {
		panel.resumePrinter();
	}

	static void showFirst(UpdateController panel) {
		panel.setPauseDepth(0);
	}

	static void showLast(UpdateController panel) {
		panel.goToLast();
	}

	static void close(UpdateController panel) {
		panel.hidePreview();
	}

	/**
	 * Eleven values, indexes 0 to 10, filled at class load; they supply labels, combo entries,
	 * message keys and the layout constraint for the button row.
	 */
	private final static String[] strings;
	static {
		String[] ss = new String[]{
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			""
		};
		// each string is stored XOR-masked with a five-value cycle
		for (int index = 0; index < ss.length; index++) {
			char[] chars = ss[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				// The masks repeat every five characters; for example position 8 gives 8 % 5 = 3,
				// so it is XORed with 21.
				switch (pos % 5) {
					case 0:
						mask = 62;
						break;
					case 1:
						mask = 109;
						break;
					case 2:
						mask = 54;
						break;
					case 3:
						mask = 21;
						break;
					default:
						mask = 98;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			ss[index] = new String(chars).intern();
		}
		strings = ss;
	}

}
