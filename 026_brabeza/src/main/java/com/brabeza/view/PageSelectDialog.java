/*
 * Runs a modal dialog that lists the document's accounts in a table with a check column, so the
 * user can pick which ones belong to the current selection. showDialog must follow construction:
 * it adds the columns, fills the per-row checked array from the given vector, installs the model
 * and then blocks until the dialog is hidden. Row i of the table, rows.get(i) and checked[i] refer
 * to the same account. Clicks on the three link labels set every check at once, and
 * collectSelected then rebuilds entries in place and passes it to AppState with false. accept
 * passes entries with true, while cancel and closing the window restore a shallow copy of the
 * vector taken when the dialog opened. The static helpers at the end give other classes in the
 * package access to this private state and behavior.
 */
package com.brabeza.view;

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

public class PageSelectDialog extends JDialog implements
	TableModelListener, MouseListener, WindowListener {

    /**
     * Keys resolved through Localizer, except indexes 7 and 6, which the constructor uses directly
     * as content-pane layout constraints.
     */
    private static final String[] labels = {
	unscramble(prepare("")), // 0
	unscramble(prepare("")), // 1
	unscramble(prepare("")), // 2
	unscramble(prepare("")), // 3
	unscramble(prepare("")), // 4
	unscramble(prepare("")), // 5
	unscramble(prepare("")), // 6
	unscramble(prepare("")), // 7
	unscramble(prepare("")), // 8
	unscramble(prepare("")), // 9
    };

    /**
     * Texts for the two action buttons, resolved per instance.
     */
    private String selectAllText = Localizer.getString(labels[9]);
    private String deselectAllText = Localizer.getString(labels[5]);

    /**
     * The caller's own vector, which collectSelected clears and refills, so the caller sees the
     * changes.
     */
    private Vector<Account> entries = null;
    private LinkedList<Account> rows = null;

    PageTableModel pageModel = null;

    JTable table = null;

    JScrollPane scrollPane = null;

    /**
     * One Boolean per document entry, in the same order as rows.
     */
    Boolean[] checked = null;

    /**
     * The three label texts also tell mouseClicked which label was clicked, by comparing text.
     */
    private static final String deselectLabel = Localizer
	    .getString(unscramble(prepare("")));
    private static final String toggleLabel = Localizer
	    .getString(unscramble(prepare("")));
    private static final String selectAllLabel = Localizer
	    .getString(unscramble(prepare("")));

    private Vector<Account> originalEntries;

    /**
     * The constructor lays out the contents of the dialog.
     */
    public PageSelectDialog() {
	super(AppConfig.instance);
	boolean printTrace = AppState.printTrace;
	// Modal, so setVisible(true) in showDialog does not return until accept or cancel hides the
	// dialog.
	setModal(true);
	setResizable(false);
	setSize((int) FontUtil.scale(600.0F), (int) FontUtil.scale(500.0F));
	JLabel heading = new JLabel(Localizer.getString(labels[8]));
	JLabel lbl3 = new JLabel(deselectLabel);
	JLabel lbl2 = new JLabel(toggleLabel);
	JLabel lbl1 = new JLabel(selectAllLabel);
	// A bold copy of the current font, used with a blue foreground so the three labels look like
	// links.
	Font underlinedFont = new Font(FontUtil.getFont().getName(), Font.BOLD,
		FontUtil.getFont().getSize());
	lbl3.setFont(underlinedFont);
	lbl3.setForeground(Color.blue);
	// Each label reports to this dialog, whose mouseClicked decides the action from the label's
	// text.
	lbl3.addMouseListener(this);
	lbl2.setFont(underlinedFont);
	lbl2.setForeground(Color.blue);
	lbl2.addMouseListener(this);
	lbl1.setFont(underlinedFont);
	lbl1.setForeground(Color.blue);
	lbl1.addMouseListener(this);
	JPanel fillPan = new JPanel();
	fillPan.setLayout(new BoxLayout(fillPan, BoxLayout.LINE_AXIS));
	fillPan.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
	fillPan.add(Box.createHorizontalGlue());
	addWindowListener(this);
	// Both actions get this dialog; the accept button is made the root pane's default button
	// below, so Enter triggers it.
	SelectAllAction okAction = new SelectAllAction(this, selectAllText);
	DeselectAllAction cancelAction = new DeselectAllAction(this, deselectAllText);
	JButton accept = new JButton(okAction);
	JButton cancel = new JButton(cancelAction);
	fillPan.add(heading);
	fillPan.add(Box.createRigidArea(new Dimension(10, 0)));
	fillPan.add(lbl3);
	fillPan.add(Box.createRigidArea(new Dimension(5, 0)));
	fillPan.add(lbl2);
	fillPan.add(Box.createRigidArea(new Dimension(5, 0)));
	fillPan.add(lbl1);
	fillPan.add(Box.createRigidArea(new Dimension(100, 0)));
	fillPan.add(accept);
	fillPan.add(Box.createRigidArea(new Dimension(10, 0)));
	fillPan.add(cancel);
	Container dlgContent = getContentPane();
	table = new DialogPageTable(this);
	scrollPane = new JScrollPane(table);
	Dimension dimension = new Dimension(100, (int) (420.0F * FontUtil
		.getFontScale()));
	scrollPane.setPreferredSize(dimension);
	// Strings at indexes 7 and 6 of labels serve as the content pane's layout constraints for the
	// table and the button row.
	dlgContent.add(scrollPane, labels[7]);
	dlgContent.add(fillPan, labels[6]);
	getRootPane().setDefaultButton(accept);
	scrollPane.revalidate();
	scrollPane.repaint();

	if (printTrace) {
	    AppConfig.showingDialog = !AppConfig.showingDialog;
	}
    }

    /**
     * Fill the table with updated data and run the dialog.
     * 
     * @param accounts
     */
    public void showDialog(Vector<Account> accounts) {
	boolean printTrace = AppState.printTrace;
	pageModel = new PageTableModel(this);
	// Five columns are added here; the layout loop below gives each its header, width and renderer
	// by position.
	TableColumn tc0 = new TableColumn(0, 40);
	TableColumn tc1 = new TableColumn(0, 20);
	TableColumn tc2 = new TableColumn(0, 330);
	TableColumn tc3 = new TableColumn(0, 60);
	TableColumn tc4 = new TableColumn(0, 60);
	table.addColumn(tc0);
	table.addColumn(tc1);
	table.addColumn(tc2);
	table.addColumn(tc3);
	table.addColumn(tc4);
	// The shallow clone keeps the starting selection for cancel, since entries is changed in
	// place.
	originalEntries = (Vector<Account>) accounts.clone();
	entries = accounts;
	rows = AppConfig.getDocument().getEntries();

	// Each row starts checked when the caller's vector contains its account, as judged by
	// contains.
	checked = new Boolean[rows.size()];
	fill: {
	    for (int i = 0; i < checked.length; i++) {
		checked[i] = entries.contains(rows.get(i));
		if (printTrace) {
		    break fill;
		}
	    }
	    table.setModel(pageModel);
	    // Registered after the model is set, so later edits reach tableChanged and keep checked
	    // current.
	    table.getModel().addTableModelListener(this);
	    table.setPreferredScrollableViewportSize(table.getPreferredSize());
	    // Reordering is off so view positions match the column numbers used here and in
	    // tableChanged.
	    table.getTableHeader().setReorderingAllowed(false);
	}
	ColumnRenderer renderer = new ColumnRenderer(this);
	boolean ribbonUi = false;
	layout: {
	    // Widths end up as 40, 50, 300, 60 and 60; columns 1, 3 and 4 share one ColumnRenderer.
	    for (int i = 0; i < 5; i++) {
		TableColumn tc = table.getColumnModel().getColumn(i);
		if (printTrace) {
		    break layout;
		}
		switch (i) {
		case 0:
		    tc.setPreferredWidth(40);
		    tc.setHeaderValue(Localizer.getString(labels[2]));
		    break;
		case 1:
		    tc.setPreferredWidth(50);
		    tc.setHeaderValue(Localizer.getString(labels[4]));
		    tc.setCellRenderer(renderer);
		    break;
		case 2:
		    tc.setPreferredWidth(300);
		    tc.setHeaderValue(Localizer.getString(labels[0]));
		    break;
		case 3:
		    tc.setHeaderValue(Localizer.getString(labels[3]));
		    tc.setPreferredWidth(60);
		    tc.setCellRenderer(renderer);
		    break;
		case 4:
		    tc.setHeaderValue(Localizer.getString(labels[1]));
		    tc.setPreferredWidth(60);
		    tc.setCellRenderer(renderer);
		    break;
		}
	    }
	    setLocation(30, 30);
	    setLocationRelativeTo(AppConfig.instance);
	    ribbonUi = AppConfig.isRibbonUi();
	}
	if (ribbonUi) {
	    // The ribbon font is applied before the dialog is shown.
	    JFrameRibbonTest.applyDefaultFont(this);
	}
	setVisible(true);
	if (AppConfig.showingDialog) {
	    AppState.printTrace = !printTrace;
	}
    }

    /**
     * Accept the current state of the selection, and close the dialog.
     */
    private void accept() {
	// Passes true, unlike the interim updates; both vectors are then dropped, so a later
	// showDialog must supply new ones.
	AppState.getInstance().setSelection(entries, true);
	originalEntries = null;
	entries = null;
	setVisible(false);

    }

    /**
     * Collect the current state of the selection into the given vector.
     * 
     * @param buff
     */
    private void collectSelected(Vector<Account> buff) {
	// Clears buff and refills it with the accounts of checked rows: column 0 gives the check and
	// column 1 the id text. For example, an id cell of " 12" is trimmed and parsed to 12, and that
	// account is fetched from the document. Text that does not parse throws NumberFormatException;
	// a null buff changes nothing.
	boolean printTrace = AppState.printTrace;
	if (buff != null) {
	    buff.clear();
	    for (int i = 0; i < rows.size(); i++) {
		Boolean sel = (Boolean) pageModel.getValueAt(i, 0);
		int id = Integer.valueOf(
			((String) pageModel.getValueAt(i, 1)).trim())
			.intValue();
		Account op = AppConfig.getDocument().getEntry(
			Integer.valueOf(id));
		if (sel.booleanValue()) {
		    buff.add(op);
		}
		if (printTrace) {
		    break;
		}
	    }
	}
    }

    /**
     * Cancel the action, and close the dialog.
     */
    private void cancel() {
	// Passes the copy saved by showDialog, with false, and drops both vectors.
	AppState.getInstance().setSelection(originalEntries, false);
	originalEntries = null;
	entries = null;
	setVisible(false);
    }

    /**
     * The event that causes something to change in the table model table model.
     * we should update our internally maintained list when this happens.
     * 
     * @param e
     *            - the event. Needed for identifying the table.
     */
    public void tableChanged(TableModelEvent e) {
	// Only check-column changes update checked, and only for the event's first row; changes in
	// other columns and whole-table events leave it unchanged.
	int column = e.getColumn();
	switch (column) {
	case 0:
	    int row = e.getFirstRow();
	    TableModel model = (TableModel) e.getSource();
	    checked[row] = (Boolean) model.getValueAt(row, column);
	    break;
	case 1:
	case 2:
	    break;
	case 3:
	case 4:
	case 5:
	case TableModelEvent.ALL_COLUMNS:
	    break;
	}
    }

    public void mouseClicked(MouseEvent e) {
	boolean printTrace = AppState.printTrace;
	Object src = e.getSource();
	if (src instanceof JLabel) {
	    JLabel l = (JLabel) src;
	    refresh: {
		// The select-all label copies each account's value at index 11 as its check; the
		// deselectLabel label checks every row, and the toggleLabel label clears every row.
		if (l.getText().equals(selectAllLabel)) {
		    for (int i = 0; i < checked.length; i++) {
			checked[i] = (Boolean) rows.get(i).getValue(11);
			if (printTrace) {
			    break refresh;
			}
		    }
		} else {
		    boolean select = l.getText().equals(deselectLabel);
		    for (int i = 0; i < checked.length; i++) {
			checked[i] = select;
			if (printTrace) {
			    break refresh;
			}
		    }
		}
		// After the repaint shows the new checks, collectSelected rebuilds entries from the model.
		e.consume();
		scrollPane.revalidate();
		scrollPane.repaint();
		collectSelected(entries);
	    }
	    // Passes false, as selectionChanged does; only accept passes true.
	    AppState.getInstance().setSelection(entries, false);
	}
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Closing the dialog causes it to cancel the current action.
     */
    public void windowClosing(WindowEvent e) {
	// Closing the window counts as cancel, so the saved copy of the selection is restored.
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
     * Package-level access points for other classes, such as the actions and models that are given
     * this dialog.
     */
    static LinkedList<Account> rowsOf(PageSelectDialog dialog) {
	return dialog.rows;
    }

    static void invokeAccept(PageSelectDialog dialog) {
	dialog.accept();
    }

    static void invokeCancel(PageSelectDialog dialog) {
	dialog.cancel();
    }

    static void selectionChanged(PageSelectDialog dialog) {
	dialog.collectSelected(dialog.entries);
	AppState.getInstance().setSelection(dialog.entries, false);
    }

    // First step of restoring a scrambled literal: single characters get an extra key
    private static char[] prepare(String s) {
	char[] cs = s.toCharArray();
	if (cs.length < 2) {
	    cs[0] ^= 0x1d;
	}
	return cs;
    }

    // Second step: XOR every character with a repeating five-value key
    private static String unscramble(char[] cs) {
	int n = 0;
	do {
	    int key;
	    switch (n % 5) {
	    case 0:
		key = 82;
		break;
	    case 1:
		key = 91;
		break;
	    case 2:
		key = 43;
		break;
	    case 3:
		key = 11;
		break;
	    default:
		key = 29;
		break;
	    }
	    // The key follows n % 5, so index 7 takes key 43; the interned result is shared with equal
	    // strings.
	    cs[n] = (char) (cs[n] ^ key);
	    n++;
	} while (n < cs.length);
	return new String(cs).intern();
    }

}
