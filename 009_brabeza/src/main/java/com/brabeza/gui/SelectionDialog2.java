/*
 * Shows a modal table of every account in the open document, each with a check box, and lets the
 * user pick which accounts belong in a selection vector. The constructor builds the layout, and
 * show must then be called to build the model, mark rows from the vector it receives, and open the
 * dialog. Clicking one of the three labels rewrites the check states, refills the caller's vector
 * from the model, and pushes it to AppSettings2 at once. OK pushes the edited vector as final;
 * Cancel or closing the window pushes back a copy taken when the dialog opened.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Vector;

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

public class SelectionDialog2 extends JDialog implements TableModelListener, MouseListener, WindowListener {

	/**
	 * Command strings handed to the OK and Cancel actions built in the constructor.
	 */
	private String okCommand = AppConstants.resolve(strings[9]);
	private String cancelCommand = AppConstants.resolve(strings[6]);
	private Vector<Account> selected = null;
	private LinkedList<Account> items = null;  // list of accounts included in document

	// data for JTable:
	RecordTableModel2 tableModel = null;
	JTable table = null;
	JScrollPane scrollPane = null;
	/**
	 * One entry per account in items, at the same index; tableChanged and the label clicks write
	 * it.
	 */
	Boolean checked[] = null;

	private final static String selectText;
	private final static String toggleText;
	private final static String clearText;
	/**
	 * Shallow copy of the caller's vector taken in show, so cancel can restore the starting
	 * selection even after collectSelected has cleared and refilled the caller's vector.
	 */
	private Vector<Account> originalSelected;
	private static final String[] strings;

	static {
		// The texts are decoded once at class load; the three label texts are also run through
		// AppConstants.resolve here.
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
		selectText = AppConstants.resolve(decode(""));
		toggleText = AppConstants.resolve(decode(""));
		clearText = AppConstants.resolve(decode(""));
	}

	public SelectionDialog2() {
		super(SPVFrame.instance);
		boolean dialogShown = AppSettings2.stateFlag;
		// Being modal, the setVisible(true) at the end of show blocks until confirm or cancel
		// hides the dialog.
		setModal(true);
		setResizable(false);
		setSize((int) ResourceUtil.scale(600.0F), (int) ResourceUtil.scale(500.0F));

		JLabel nameLabel = new JLabel(AppConstants.resolve(strings[7]));

		// create clickable labels
		JLabel selectLabel = new JLabel(selectText);
		JLabel toggleLabel = new JLabel(toggleText);
		JLabel clearLabel = new JLabel(clearText);

		Font font = new Font(ResourceUtil.getFont().getName(), Font.BOLD, ResourceUtil.getFont().getSize());

		selectLabel.setFont(font);
		selectLabel.setForeground(Color.blue);
		// The dialog handles clicks on all three labels itself; mouseClicked tells them apart by
		// comparing their text.
		selectLabel.addMouseListener(this);

		toggleLabel.setFont(font);
		toggleLabel.setForeground(Color.blue);
		toggleLabel.addMouseListener(this);

		clearLabel.setFont(font);
		clearLabel.setForeground(Color.blue);
		clearLabel.addMouseListener(this);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());

		// Closing the window goes through windowClosing, which cancels.
		this.addWindowListener(this);
		
		DelegatingAction okAction = new DelegatingAction(this, okCommand);
		DelegatingAction2 cancelAction = new DelegatingAction2(this, cancelCommand);
		JButton okButton = new JButton(okAction);
		JButton cancelButton = new JButton(cancelAction);
		buttonPanel.add(nameLabel);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(selectLabel);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(toggleLabel);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonPanel.add(clearLabel);
		buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		// initialize table
		Container c = getContentPane();

		table = new FirstColumnEditableTable(this);
		scrollPane = new JScrollPane(table);

		// revise scroll pane preferred size
		int scrollPaneHeight = (int) (420.0F * ResourceUtil.getScale());
		// The height scales with the display factor, so a scale of 1.5 gives 420 * 1.5 = 630
		// pixels.
		Dimension paneSize = new Dimension(100, scrollPaneHeight);
		this.scrollPane.setPreferredSize(paneSize);

		c.add(scrollPane, strings[8]);
		c.add(buttonPanel, strings[5]);

		// Pressing Enter in the dialog triggers OK.
		this.getRootPane().setDefaultButton(okButton);

		this.scrollPane.revalidate();
		this.scrollPane.repaint();

		if (dialogShown) {
			SPVFrame.dialogShown = !SPVFrame.dialogShown;
		}
	}

	/**
	 * Builds a new model, marks each document account as checked if the given vector contains it,
	 * sets column headers and widths, and then opens the dialog; the given vector is later
	 * refilled in place by collectSelected.
	 */
	public void show(Vector<Account> selected) {
		boolean dialogShown = AppSettings2.stateFlag;
		tableModel = new RecordTableModel2(this);

		TableColumn tc1 = new TableColumn(0, 40);
		TableColumn tc2 = new TableColumn(0, 20);
		TableColumn tc3 = new TableColumn(0, 330);
		TableColumn tc4 = new TableColumn(0, 60);
		TableColumn tc5 = new TableColumn(0, 60);

		table.addColumn(tc1);
		table.addColumn(tc2);
		table.addColumn(tc3);
		table.addColumn(tc4);
		table.addColumn(tc5);

		// The copy is shallow, so it holds the same Account objects but is not changed when the
		// caller's vector is cleared.
		originalSelected = (Vector<Account>) selected.clone();
		this.selected = selected;
		// build initial items list from document
		items = (LinkedList) SPVFrame.getDocument().getAccounts();
		this.checked = new Boolean[items.size()];

		// initialize the selected array
		boolean interrupted = false;
		for (int i = 0; i < checked.length; i++) {
			// An account not found in the vector starts unchecked.
			checked[i] = Boolean.valueOf(this.selected.contains(items.get(i)));
			if (dialogShown) {
				interrupted = true;
				break;
			}
		}

		if (!interrupted) {
			table.setModel(tableModel);
			table.getModel().addTableModelListener(this);
			table.setPreferredScrollableViewportSize(table.getPreferredSize());

			// prevents moving columns
			table.getTableHeader().setReorderingAllowed(false);
		}

		final AlignedCellRenderer rend = new AlignedCellRenderer();
		TableColumn column = null;

		boolean columnsInterrupted = false;
		for (int i = 0; i < 5; i++) {
			column = table.getColumnModel().getColumn(i);
			if (dialogShown) {
				columnsInterrupted = true;
				break;
			}
			// For example, view column 2 gets width 300 and header strings[4]; columns 1, 3 and 4
			// share the aligned renderer, while 0 and 2 keep the default one.
			switch (i) {
				case 1:
					column.setPreferredWidth(50);
					column.setHeaderValue(AppConstants.resolve(strings[0]));
					column.setCellRenderer(rend);
					break;

				case 2:
					column.setPreferredWidth(300);
					column.setHeaderValue(AppConstants.resolve(strings[4]));
					break;

				case 3:
					column.setHeaderValue(AppConstants.resolve(strings[2]));
					column.setPreferredWidth(60);
					column.setCellRenderer(rend);
					break;

				case 4:
					column.setHeaderValue(AppConstants.resolve(strings[3]));
					column.setPreferredWidth(60);
					column.setCellRenderer(rend);
					break;

				case 0:
					column.setPreferredWidth(40);
					column.setHeaderValue(AppConstants.resolve(strings[1]));
					break;
			}
		}

		boolean ribbonMode = false;
		if (!columnsInterrupted) {
			// show it
			setLocation(30, 30);
			// This overrides the fixed position set just before and centers the dialog on the main
			// frame.
			setLocationRelativeTo(SPVFrame.instance);
			ribbonMode = SPVFrame.isRibbonMode();
		}
		if (ribbonMode) {
			JFrameRibbonTest.applyDefaultFont(this);
		}
		this.setVisible(true);

		if (SPVFrame.dialogShown) {
			AppSettings2.stateFlag = !dialogShown;
		}
	}

	/**
	 * Pushes the edited vector with true as the second argument, unlike the interim pushes from
	 * label clicks, then drops both references.
	 */
	private void confirm() {
		AppSettings2.getInstance().applySelection(selected, true);
		originalSelected = null;
		selected = null;
		this.setVisible(false);
	}

	/**
	 * Rebuilds the given vector in place from the model: column 0 gives the check state and column
	 * 1 the id text, which is trimmed and parsed, so " 42" looks up account 42 in the document. A
	 * non-numeric id throws NumberFormatException, and a null vector is left alone.
	 */
	private void collectSelected(Vector<Account> selected) {
		boolean dialogShown = AppSettings2.stateFlag;
		if (selected != null) {
			selected.clear();
			for (int i = 0; i < items.size(); i++) {
				Boolean isChecked = (Boolean) tableModel.getValueAt(i, 0);
				String recordIdentity = ((String) tableModel.getValueAt(i, 1)).trim();
				int realId = Integer.valueOf(recordIdentity);

				Account account = SPVFrame.getDocument().findAccount(Integer.valueOf(realId));

				if (isChecked.booleanValue()) {
					selected.add(account);
				}
				if (dialogShown) {
					break;
				}
			}
		}
	}

	/**
	 * Pushes the snapshot taken in show back to AppSettings2, which replaces any interim selection
	 * already applied by label clicks.
	 */
	private void cancel() {
		AppSettings2.getInstance().applySelection(originalSelected, false);
		originalSelected = null;
		selected = null;
		this.setVisible(false);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Only the first changed row is copied into checked. Events for other columns are ignored,
		// including whole-table events, whose column is TableModelEvent.ALL_COLUMNS (-1).
		int row = e.getFirstRow();
		int column = e.getColumn();
		if (column != 0) {
			return;
		}

		TableModel model = (TableModel) e.getSource();
		Boolean result = (Boolean) model.getValueAt(row, column);
		checked[row] = result;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		boolean dialogShown = AppSettings2.stateFlag;
		Object o = e.getSource();
		if (o instanceof JLabel) {
			JLabel label = (JLabel) o;

			boolean interrupted = false;
			// The clear label restores each row from the value its account holds under attribute
			// '\13', not from the state when the dialog opened.
			if (label.getText().equals(clearText)) {
				for (int i = 0; i < checked.length; i++) {
					// restore original value from record
					checked[i] = (Boolean) items.get(i).getAttribute('\13');
					if (dialogShown) {
						interrupted = true;
						break;
					}
				}
			} else {

				// This is true only for the select label, so any other label that is not the clear
				// label unchecks every row.
				boolean newVal = label.getText().equals(selectText);

				for (int i = 0; i < checked.length; i++) {
					checked[i] = newVal;
					if (dialogShown) {
						interrupted = true;
						break;
					}
				}
			}

			if (!interrupted) {
				e.consume();

				// need to do this so checkboxes will refresh:
				scrollPane.revalidate();
				scrollPane.repaint();

				// Refills the caller's vector from the model so that the push below sends the new
				// state.
				collectSelected(selected);
			}

			// update underlying records immediately!
			AppSettings2.getInstance().applySelection(selected, false);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		cancel();
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * These package-level static helpers let other classes in this package reach the private
	 * confirm, cancel and collect steps and read the dialog's lists.
	 */
	static void confirmFrom(SelectionDialog2 dialog) {
		dialog.confirm();
	}

	static void cancelFrom(SelectionDialog2 dialog) {
		dialog.cancel();
	}

	static LinkedList getItems(SelectionDialog2 dialog) {
		return dialog.items;
	}

	static Vector getSelected(SelectionDialog2 dialog) {
		return dialog.selected;
	}

	static void collectFrom(SelectionDialog2 dialog, Vector selected) {
		dialog.collectSelected(selected);
	}

	// reverses the XOR encoding of the embedded string constants
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x1e;
		}
		// Each character is XORed with a key chosen by its position mod 5; for example, position 7
		// gives 7 % 5 = 2 and key 28. XOR undoes itself, so the same keys reverse the encoding.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 4;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 14;
					break;
				default:
					key = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
