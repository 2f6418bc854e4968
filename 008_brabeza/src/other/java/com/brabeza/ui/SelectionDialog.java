/*
 * A modal dialog that lists every account from the registry in a table and lets the user tick
 * which are selected, with three label links (all, none, each account's default) and confirm and
 * cancel buttons. open() keeps a clone of the caller's vector, builds the model and columns and
 * shows the dialog, and because the dialog is modal that call blocks until confirm or cancel hides
 * it. Label clicks rewrite checkedFlags, refill the caller's vector from the model rows and send
 * it to the Session as unconfirmed. Confirm sends it as confirmed; cancel, also run when the
 * window is closed, sends back the clone.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.Account;

public class SelectionDialog extends JDialog implements TableModelListener, MouseListener, WindowListener {
	/**
	 * Decoded in place by the static block before any instance exists; entry 2 is the prompt
	 * label, 3 and 4 the button texts, 0 and 1 the layout positions of the button panel and scroll
	 * pane, 5 to 9 the column headers.
	 */
	private static final String encodedStrings[] = {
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
	/**
	 * Instance initializers run after the static block, so these read entries that are already
	 * decoded.
	 */
	private String encodedConfirmText = Localizer.getText(encodedStrings[3]);
	private String encodedCancelText = Localizer.getText(encodedStrings[4]);

	private Vector<Account> selectedItems = null;
	private LinkedList<Account> allItems = null;

	RecordTableModel tableModel = null;
	JTable table = null;
	JScrollPane scrollPane = null;
	/**
	 * One entry per registry account, indexed by its position in allItems, so row r of the table
	 * and checkedFlags[r] refer to the same account; sized in open().
	 */
	Boolean checkedFlags[] = null;

	private static final String selectAllText, selectNoneText, defaultText;
	static {
		// Each entry goes through flip and then xor4, and that order must hold for every string
		// decoded here.
		for (int n = 0; n < encodedStrings.length; n++) {
			encodedStrings[n] = xor4(flip(encodedStrings[n]));
		}
		String strings[] = new String[3];
		int i = 0;
		String t = "";
		// The switch matches i equal to 0, 1 and 2, each time decoding t, localizing it and
		// storing it; once i reaches 3 no case matches and the break ends the loop, so exactly
		// three texts are filled.
		for (t=""; ;) {
			t = new String(xor4(flip(t))).intern();
			switch(i) {
				case 0:
					strings[i] = Localizer.getText(t);
					t = "";
					i ++;
					continue;
				case 1:
					strings[i] = Localizer.getText(t);
					t = "";
					i ++;
					continue;
				case 2:
					strings[i] = Localizer.getText(t);
					t = "";
					i ++;
					continue;
			}
			break;
		}
		selectAllText = strings[0];
		selectNoneText = strings[1];
		defaultText = strings[2];
	}

	// original items before selection (in case user clicks Cancel)
	private Vector<Account> originalItems;

	/**
	 * The dialog is owned by PrintContext.instance and modal, so open() returns only once the
	 * dialog has been hidden.
	 */
	public SelectionDialog() {
		super(PrintContext.instance);
		boolean D = Session.debugMode;
		setModal(true);
		this.setResizable(false);
		// set the size of this dialog
		int width = (int) Messages.scaleValue(600f);
		int height = (int) Messages.scaleValue(500f);
		this.setSize(width, height);

		JLabel chooseLabel = new JLabel(Localizer.getText(encodedStrings[2]));

		JLabel selectAll = new JLabel(selectAllText);
		JLabel selectNone = new JLabel(selectNoneText);
		JLabel selectDefault = new JLabel(defaultText);

		Font font = new Font(Messages.getFont().getName(), Font.BOLD, Messages.getFont().getSize());
		selectAll.setFont(font);
		selectAll.setForeground(Color.blue);
		// The dialog itself handles the clicks, and mouseClicked tells the three labels apart only
		// by their text.
		selectAll.addMouseListener(this);

		selectNone.setFont(font);
		selectNone.setForeground(Color.blue);
		selectNone.addMouseListener(this);

		selectDefault.setFont(font);
		selectDefault.setForeground(Color.blue);
		selectDefault.addMouseListener(this);

		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));

		buttonPanel.add(Box.createHorizontalGlue());

		addWindowListener(this);

		ConfirmAction okAction = new ConfirmAction(this, encodedConfirmText);
		CancelAction cancelAction = new CancelAction(this, encodedCancelText);

		JButton okButton = new JButton(okAction);
		JButton cancelButton = new JButton(cancelAction);

		buttonPanel.add(chooseLabel);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(selectAll);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(selectNone);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(selectDefault);
		buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		// place the account table in a scroll pane
		Container contentPane = getContentPane();

		// The table has no model yet; open() sets the model and columns, so open() must be called
		// before the dialog is used.
		table = new SelectionTable(this);

		scrollPane = new JScrollPane(table);

		int maxWidth = (int) (100);
		int maxHeight = (int) (420f * Messages.getScaleFactor());
		Dimension d = new Dimension(maxWidth, maxHeight);
		scrollPane.setPreferredSize(d);

		contentPane.add(scrollPane, encodedStrings[1]);

		contentPane.add(buttonPanel, encodedStrings[0]);

		// Pressing Enter anywhere in the dialog fires the OK action.
		getRootPane().setDefaultButton(okButton);

		scrollPane.revalidate();
		scrollPane.repaint();

		if (D) {
			PrintContext.startupDone = !PrintContext.startupDone;
		}
	}

	public void open(Vector<Account> itemVector) {
		boolean D = Session.debugMode;

		// create a record table model and assign it to the table
		tableModel = new RecordTableModel(this);

		// add the five table columns
		TableColumn zeroColumn = new TableColumn(0, 40);
		TableColumn oneColumn = new TableColumn(0, 20);
		TableColumn twoColumn = new TableColumn(0, 330);
		TableColumn threeColumn = new TableColumn(0, 60);
		TableColumn fourColumn = new TableColumn(0, 60);
		table.addColumn(zeroColumn);
		table.addColumn(oneColumn);
		table.addColumn(twoColumn);
		table.addColumn(threeColumn);
		table.addColumn(fourColumn);
		// The clone holds the selection as it was before the dialog, for cancel; selectedItems is
		// the caller's own vector, which collectSelection clears and refills in place.
		originalItems = (Vector<Account>)itemVector.clone();
		selectedItems = itemVector;
		allItems = PrintContext.getAccountRegistry().getAccounts();
		// A flag is true where the passed vector contains the account by equals; a vector with no
		// registry accounts leaves every flag false.
		checkedFlags = new Boolean[allItems.size()];
		for (int r = 0; r < checkedFlags.length; ++r) {
			checkedFlags[r] = selectedItems.contains(allItems.get(r));
			if (D) {
				break;
			}
		}

		table.setModel(tableModel);

		// set up table model
		table.getModel().addTableModelListener(this);
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		table.getTableHeader().setReorderingAllowed(false);

		// set various display properties for each column
		CellRenderer dataRenderer = new CellRenderer(this);
		// Sets header and width for each of the five columns; columns 1, 3 and 4 share one
		// CellRenderer, while columns 0 and 2 keep the table's default renderers.
		int c=0;
		while(c < 5) {
			TableColumn tableColumn = null;
			tableColumn = table.getColumnModel().getColumn(c);
			switch (c) {
				case 0:
					tableColumn.setPreferredWidth(40);
					tableColumn.setHeaderValue(Localizer.getText(encodedStrings[6]));
					break;
				case 3:
					tableColumn.setHeaderValue(
							Localizer.getText(encodedStrings[8]));
					tableColumn.setPreferredWidth(60);
					tableColumn.setCellRenderer(dataRenderer);
					break;
				case 4:
					tableColumn.setHeaderValue(Localizer.getText(encodedStrings[9]));
					tableColumn.setPreferredWidth(60);
					tableColumn.setCellRenderer(dataRenderer);
					break;
				case 2:
					tableColumn.setPreferredWidth(300);
					tableColumn.setHeaderValue(Localizer.getText(encodedStrings[5]));
					break;
				case 1:
					tableColumn.setPreferredWidth(50);
					tableColumn.setHeaderValue(Localizer.getText(encodedStrings[7]));
					tableColumn.setCellRenderer(dataRenderer);
					break;
			}

			if(D) {
				break;
			}
			++c;
		}

		setLocation(30, 30);
		setLocationRelativeTo(PrintContext.instance);
		if(PrintContext.isRibbonEnabled()) {
			JFrameRibbonTest.applyDefaultFont(this);
		}

		// Blocks here until confirm, cancel or a window close hides the dialog.
		this.setVisible(true);
		if (PrintContext.startupDone) {
			Session.debugMode = D;
		}
	}

	private void confirm() {
		// True marks the selection as confirmed, unlike the updates sent while the dialog is still
		// open; both references are then dropped.
		Session.getInstance().updateSelection(this.selectedItems, true);
		originalItems = null;
		selectedItems = null;
		setVisible(false);
	}

	/**
	 * Rebuilds the given vector from the model: for each row whose column 0 holds true, the
	 * trimmed text of column 1 is parsed as an account id and looked up in the registry. For
	 * example, a row with true and " 42" adds the account found for id 42. Text that is not an
	 * integer makes Integer.valueOf throw NumberFormatException.
	 */
	private void collectSelection(Vector<Account> selectedItems) {
		boolean D = Session.debugMode;
		if (selectedItems == null) {
			return;
		}
		selectedItems.clear();
		int r = 0;
		for (; ; ) {
			if (r >= allItems.size()) {
				return;
			}
			Boolean selected = (Boolean) tableModel.getValueAt(r, 0);
			Integer accountId = Integer.valueOf(((String) tableModel.getValueAt(r, 1)).trim());
			Account account = PrintContext.getAccountRegistry().findAccount(accountId);
			if (selected) {
				selectedItems.add(account);
			}
			++r;
			if (D) {
				return;
			}
		}
	}

	private void cancel() {
		// restore the original selection in the session
		Session.getInstance().updateSelection(originalItems, false);
		originalItems = null;
		selectedItems = null;
		setVisible(false);
	}

	/**
	 * Only edits in column 0, the tick column, are copied into checkedFlags; other columns, and
	 * events that cover all columns, are ignored. Just the first row of the event is read.
	 */
	public void tableChanged(TableModelEvent te) {
		int column = te.getColumn();
		if(column != 0) {
			return;
		}

		int row = te.getFirstRow();
		TableModel model = (TableModel)te.getSource();
		Boolean state = (Boolean)model.getValueAt(row, column);
		checkedFlags[row] = state;
	}

	public void mousePressed(MouseEvent me) { }

	public void mouseEntered(MouseEvent me) { }

	public void mouseExited(MouseEvent me) { }

	public void mouseReleased(MouseEvent me) { }

	public void mouseClicked(MouseEvent me) {
		boolean D = Session.debugMode;
		Object source = me.getSource();
		if (source instanceof JLabel) {
			JLabel label = (JLabel)source;
			boolean doSelect = false;

			// The default label is checked first; of the two other labels, only select-all sets
			// the flags to true and the other clears them all.
			if (label.getText().equals(defaultText)) {
				for (int r=0; r < checkedFlags.length; ++r) {
					Account account = allItems.get(r);
					// Value 11 of each account must be a Boolean here, or the cast throws
					// ClassCastException.
					checkedFlags[r] = (Boolean)account.getValue(11);
					if(D) {
						break;
					}
				}
			}
			else {
				doSelect = label.getText().equals(selectAllText);
				for (int r = 0; r < checkedFlags.length; ++r) {
					checkedFlags[r] = doSelect;
					if (D) {
						break;
					}
				}
			}
			me.consume();
			scrollPane.revalidate();
			scrollPane.repaint();

			// pass the current selection to the session without confirming it
			collectSelection(selectedItems);
			Session.getInstance().updateSelection(this.selectedItems, false);
		}
	}

	/**
	 * Inner class for building confirm command
	 */
	class ConfirmAction extends AbstractAction {
		private SelectionDialog host;

		public ConfirmAction(SelectionDialog host, String text) {
			super(text);
			this.host = host;
			// The button's tooltip uses the same text as its label.
			putValue(SHORT_DESCRIPTION, text);
		}

		public void actionPerformed(ActionEvent event) {
			host.confirm();
		}
	}

	/**
	 * Inner class for building cancel command
	 */
	class CancelAction extends AbstractAction {
		private SelectionDialog host;

		public CancelAction(SelectionDialog host, String text) {
			super(text);
			this.host = host;
			putValue(SHORT_DESCRIPTION, text);
		}

		public void actionPerformed(ActionEvent event) {
			host.cancel();
		}
	}

	@Override
	public void windowOpened(WindowEvent e) {

	}

	public void windowClosing(WindowEvent e) {
		// Closing the dialog through its window frame has the same effect as the cancel button and
		// restores the original selection.
		cancel();
	}

	public void windowClosed(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {

	}

	public void windowActivated(WindowEvent e) {

	}

	public void windowDeactivated(WindowEvent e) {

	}

	/**
	 * Only a string of exactly one character changes: its character has bit 0x20 toggled. Empty
	 * and longer strings come back as unchanged char arrays.
	 */
	private static char[] flip(String s) {
		char[] a = s.toCharArray();
		while(a.length < 2) {
			if(a.length == 0) {
				return a;
			}
			a[0] ^= 32;
			return a;
		}
		return a;
	}
	/**
	 * Each character is XORed with one of five keys chosen by its position modulo 5, so position 7
	 * uses the key for case 2. Since d refers to the same array as a, the array is changed in
	 * place before the interned String is built from it.
	 */
	private static String xor4(char a[]) {
		int k=-1;
		char[] d = a;
		base:
		for(k=0; k<=a.length-1; ++k) {
			if(k >= d.length) {
				continue base;
			}
			switch(k % 5) {
				case 0:d[k] = (char)(a[k] ^ 84);continue base;
				case 1:d[k] = (char)(a[k] ^ 33);continue base;
				case 2:d[k] = (char)(a[k] ^ 76);continue base;
				case 3:d[k] = (char)(a[k] ^ 113);continue base;
				default:d[k] = (char)(a[k] ^ 32);continue base;
			}
		}
		return new String(a).intern();
	}
}
