/*
 * Builds a one-row page-navigation bar for a print preview: a view-mode combo, "page N of M"
 * labels, previous/next/first/last buttons and undo/redo buttons, all laid out in a horizontal
 * Box. It reads and moves the page position through the shared DocumentModel, then asks the
 * NavController host to refresh everything. Listener objects reach the private actions through the
 * package-level static *For helpers. refresh() recomputes which navigation buttons are enabled
 * from the current index, the page count and the selected mode. Every visible string comes from
 * the statically decoded labels array, looked up by position.
 */
package com.brabeza.ui;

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

public class NavigationBar extends JPanel {

	DocumentModel session = null;
	JButton nextButton = null;
	JButton previousButton = null;
	JButton firstButton = null;
	JButton lastButton = null;
	JButton addButton = null;
	JButton deleteButton = null;
	JButton undoButton = null;
	JButton redoButton = null;
	JLabel pageNumberLabel = null;
	JLabel pageCountLabel = null;
	JComboBox modeCombo;
	NavController host = null;
	PrintPreviewPanel navigator = null;
	AppContext context = null;

	public NavigationBar(NavController host, PrintPreviewPanel navigator,
			DocumentModel session) {
		super();
		
		// The flag is read before any child is built; the tail of the constructor may write its
		// negation back to the shared static.
		boolean skipCheck = PrintSetupPanel.skipChecks;
		
		this.host = host;
		this.session = session;
		this.context = SPVFrame.getSettings();
		this.navigator = navigator;
		setLayout(new BorderLayout());
		Box b = Box.createHorizontalBox();
		String navMessage = labels[10];
		b.add(new JLabel(navMessage, SwingConstants.LEFT));
		b.add(Box.createHorizontalStrut(4));
		String[] comboModes = new String[] {
			labels[9],
			labels[4],
			labels[0]
		};
		modeCombo = new JComboBox(comboModes);
		// PrintPreviewPanel.initialized is used directly as the combo index, so it must lie in
		// -1..2 for this three-entry combo. The listener is added only after this call, so setting
		// the initial selection does not trigger it.
		modeCombo.setSelectedIndex(PrintPreviewPanel.initialized);
		modeCombo.setMaximumSize(new Dimension(140, 24));
		b.add(modeCombo);
		b.add(Box.createHorizontalStrut(17));
		ModeChangeListener p = new ModeChangeListener(this);
		modeCombo.addActionListener(p);

		String pageName = labels[1];
		b.add(new JLabel(pageName, SwingConstants.LEFT));
		b.add(Box.createHorizontalStrut(7));
		pageNumberLabel = new JLabel("" + (currentIndex() + 1),
				SwingConstants.LEFT);
		b.add(pageNumberLabel);
		b.add(Box.createHorizontalStrut(7));
		pageName = labels[6];
		b.add(new JLabel(pageName, SwingConstants.LEFT));
		b.add(Box.createHorizontalStrut(7));
		pageCountLabel = new JLabel("" + session.getPageCount(),
				SwingConstants.LEFT);
		b.add(pageCountLabel);
		b.add(Box.createHorizontalStrut(17));
		previousButton = new JButton("");
		previousButton.addActionListener(new PreviousListener(this));
		b.add(previousButton);
		b.add(Box.createHorizontalStrut(7));
		nextButton = new JButton("");
		nextButton.addActionListener(new NextListener(this));
		b.add(nextButton);
		b.add(Box.createHorizontalStrut(7));
		pageName = labels[7];
		firstButton = new JButton(pageName);
		firstButton.addActionListener(new FirstListener(this));
		b.add(firstButton);
		b.add(Box.createHorizontalStrut(7));
		pageName = labels[5];
		lastButton = new JButton(pageName);
		lastButton.addActionListener(new LastListener(this));
		b.add(lastButton);
		b.add(Box.createHorizontalStrut(7));
		pageName = labels[2];
		undoButton = new JButton(Messages.getMessage(pageName));
		undoButton.addActionListener(new UndoListener(this));
		b.add(undoButton);
		b.add(Box.createHorizontalStrut(7));
		pageName = labels[3];
		redoButton = new JButton(Messages.getMessage(pageName));
		redoButton.addActionListener(new RedoListener(this));
		b.add(redoButton);
		b.add(Box.createHorizontalStrut(37));
		// labels[8] is used as the BorderLayout region name for the button row.
		add(b, labels[8]);
		// Runs last because it touches every button and label created above.
		refresh();
		if ((SPVFrame.pendingCount != 0)){
			PrintSetupPanel.skipChecks = !skipCheck;
		}	
	}

	private void flush() {
		session.commit();
	}

	/**
	 * Nothing is committed or applied unless the host reports a valid state; commit always runs
	 * before apply.
	 */
	private void applyChanges() {
		if (host.isValid()) {
			flush();
			session.apply();
		}
	}

	/**
	 * A fixed 400x48 preferred and maximum size stops layouts from stretching the bar.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(400, 48);
		
	}
	
	@Override
	public Dimension getMaximumSize() {
        return new Dimension(400, 48);
    }

	@Override
	public void paintComponent(Graphics gx) {
		super.paintComponent((Graphics2D)gx);
	}

	/*
	 * update buttons state and current page numbers
	 */
	public void refresh() {
		boolean skipTest = PrintSetupPanel.skipChecks;
		reloadModel();
		int current = currentIndex();
		int maximum = session.getPageCount();
		boolean multiple = maximum > 1;
		// The mode whose text equals labels[0] disables all page navigation whatever the current
		// index.
		if (((String) modeCombo.getSelectedItem()).equals(labels[0])){
			firstButton.setEnabled(false);
			lastButton.setEnabled(false);
			nextButton.setEnabled(false);
			previousButton.setEnabled(false);
			if (!skipTest) {
				pageNumberLabel.setText("" + (current + 1));
				pageCountLabel.setText("" + session.getPageCount());
				repaintAll();
				return;
			}
		}
		if (current == 0){
			firstButton.setEnabled(false);
			lastButton.setEnabled(multiple);
			nextButton.setEnabled(multiple);
			previousButton.setEnabled(false);
				if (!skipTest) {
					pageNumberLabel.setText("" + (current + 1));
					pageCountLabel.setText("" + session.getPageCount());
					repaintAll();
					return;
				}
		};
		// With zero pages, maximum-1 is -1, so this case matches only an index of -1.
		if (current == maximum-1){
			firstButton.setEnabled(multiple);
			lastButton.setEnabled(false);
			nextButton.setEnabled(false);
			previousButton.setEnabled(multiple);
				if (!skipTest) {
					pageNumberLabel.setText("" + (current + 1));
					pageCountLabel.setText("" + session.getPageCount());
					repaintAll();
					return;
				}
		};
		firstButton.setEnabled(true);
		lastButton.setEnabled(true);
		nextButton.setEnabled(true);
		previousButton.setEnabled(true);
		pageNumberLabel.setText("" + (current + 1));
		pageCountLabel.setText("" + session.getPageCount());
		repaintAll();
	}

	public void repaintAll() {
		revalidate();
		repaint();
	}

	/**
	 * Passes the current index back to setPageIndex, so the model's handling of an index
	 * assignment runs without moving the page.
	 */
	public void reloadModel() {
		session.setPageIndex(session.getPageIndex());
	}

	public void setSession(DocumentModel session) {
		this.session = session;
	}

	private void undo() {
		session.undo();
		host.refreshAll();
	}

	private void redo() {
		session.redo();
		host.refreshAll();
	}

	private int currentIndex() {
		return session.getPageIndex();
	}

	public void goToIndex(int index) {
		session.goTo(index);
		host.refreshAll();
	}
	
	private void goToLast() {
		// With no pages this passes -1 to goTo.
		int index = session.getPageCount() - 1;
		session.goTo(index);
		host.refreshAll();
	}

	/**
	 * The index is handed to the preview as a view mode, not as a page number, and the enablement
	 * is then recomputed.
	 */
	private void onPageChanged(int index) {
		navigator.setViewMode(index);
		refresh();
	}

	/**
	 * These package-level statics let the separate listener classes call the private methods
	 * above.
	 */
	static void selectPageFor(NavigationBar navigationBar, int index) {
		navigationBar.onPageChanged(index);
	}

	static void redoFor(NavigationBar navigationBar) {
		navigationBar.redo();
	}

	static void undoFor(NavigationBar navigationBar) {
		navigationBar.undo();
	}

	static void goToLastFor(NavigationBar navigationBar) {
		navigationBar.goToLast();
	}

	static void applyChangesFor(NavigationBar navigationBar) {
		navigationBar.applyChanges();
	}

	static void flushFor(NavigationBar navigationBar) {
		navigationBar.flush();
	}

	private static final String[] labels;

	// label strings are stored XOR-encoded
	static {
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		// Each character is XORed with one of five key values picked by its position modulo 5, so
		// characters 0, 5, 10 and so on share a key. Decoding again with the same keys restores
		// the stored form.
		for (int index = 0; index < encoded.length; index++) {
			char[] keyChars = encoded[index].toCharArray();
			for (int n = 0; n < keyChars.length; n++) {
				int magic;

				switch (n % 5)
				{
				    case 0: magic = 'M';
				        break;
				    case 1: magic = 7;
				        break;
				    case 2: magic = 2;
				        break;
				    case 3: magic = '&';
				        break;
					default: magic = '}';
				}

				keyChars[n] = (char) (keyChars[n] ^ magic);
			}
			decoded[index] = new String(keyChars).intern();
		}
		labels = decoded;
	}

}
