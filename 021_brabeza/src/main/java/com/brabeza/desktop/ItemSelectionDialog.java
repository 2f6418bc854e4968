/*
 * Shows a modal dialog where the user ticks items from the item manager's full list in a check-box
 * table, starting from the ticks in the vector passed to showSelection. The constructor builds
 * only the layout. showSelection then adds the table model and columns and blocks while the dialog
 * is visible. The array checkStates holds one flag per item and is updated by table edits and by
 * the three text links. Link clicks send the selection to ViewRegistry with false, OK sends it
 * with true, and cancel or closing the window sends back the saved copy with false.
 */
package com.brabeza.desktop;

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

import com.brabeza.Item;

public class ItemSelectionDialog extends JDialog 
                                 implements TableModelListener, MouseListener, WindowListener {
	
	/**
	 * Button captions are decoded once per instance from the shared string table and passed to the
	 * OK and cancel actions in the constructor.
	 */
	private String okText = StringDecoder.decode(encodedStrings[4]); 
	private String cancelText = StringDecoder.decode(encodedStrings[0]);
	
	/**
	 * List of selected items
	 */
	private Vector<Item> selectedItems = null;
	/**
	 * Comes from the item manager in showSelection; its indexes line up with the checkStates
	 * entries and with the table rows.
	 */
	private LinkedList<Item> allItems = null;
	SelectionTableModel tableModel = null;
	JTable table = null;
	JScrollPane scrollPane = null;
	/**
	 * Flag i belongs to allItems.get(i); tableChanged and mouseClicked rewrite it.
	 */
	Boolean[] checkStates = null;
	
	/**
	 * mouseClicked tells the three links apart only by comparing a label's text with these
	 * constants.
	 */
	private static final String selectAllLabel = 
		StringDecoder.decode("");
	private static final String selectNoneLabel = 
		StringDecoder.decode("");
	private static final String selectDefaultLabel = 
		StringDecoder.decode("");
	
	/**
	 * Keep original selection to restore selection if user cancels dialog
	 */
	private Vector<Item> originalSelection;

    private static final String[] encodedStrings = new String[] {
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
    };

	/**
	 * Builds the layout only; the model, columns and item data come from showSelection, so the
	 * dialog must be opened through that method.
	 */
	public ItemSelectionDialog() {
	  super(SPVFrame.mainFrame);
		setModal(true);
		setResizable(false);
		// Scaled for the display; if scale doubles its input, the dialog is 1200 by 1000.
		setSize((int)AppEnvironment.scale(600.0F), (int)AppEnvironment.scale(500.0F));
		JLabel captionLabel = new JLabel(StringDecoder.decode(encodedStrings[1]));

		// Labels for links
		JLabel selectAllLabel_ = new JLabel(selectAllLabel);
		JLabel selectNoneLabel_ = new JLabel(selectNoneLabel);
		JLabel selectDefaultLabel_ = new JLabel(selectDefaultLabel);
		Font font = new Font(AppEnvironment.getCurrentFont().getName(), 
				             Font.BOLD, 
				             AppEnvironment.getCurrentFont().getSize());
		// style links
		selectAllLabel_.setFont(font);
		selectAllLabel_.setForeground(Color.blue);
		// The dialog itself listens to all three links, and mouseClicked sorts the clicks out.
		selectAllLabel_.addMouseListener(this);
		selectNoneLabel_.setFont(font);
		selectNoneLabel_.setForeground(Color.blue);
		selectNoneLabel_.addMouseListener(this);
		selectDefaultLabel_.setFont(font);
		selectDefaultLabel_.setForeground(Color.blue);
		selectDefaultLabel_.addMouseListener(this);

		// lower panel
		JPanel lowerPanel = new JPanel();
		lowerPanel.setLayout(new BoxLayout(lowerPanel, BoxLayout.LINE_AXIS));
		lowerPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
		lowerPanel.add(Box.createHorizontalGlue());

		// Closing from the window frame reaches windowClosing, which cancels so previewed changes
		// are rolled back.
		this.addWindowListener(this);
		OkAction okAction = new OkAction(this, okText);
		CancelAction cancelAction = new CancelAction(this, cancelText);
		JButton okButton = new JButton(okAction);
		JButton cancelButton = new JButton(cancelAction);

		lowerPanel.add(captionLabel);
		lowerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		lowerPanel.add(selectAllLabel_);
		lowerPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		lowerPanel.add(selectNoneLabel_);
		lowerPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		lowerPanel.add(selectDefaultLabel_);
		lowerPanel.add(Box.createRigidArea(new Dimension(100, 0)));
		lowerPanel.add(okButton);
		lowerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		lowerPanel.add(cancelButton);

		// get pane to manage its children and add children
		Container pane = getContentPane();
		
		// add table with check boxes
		table = new SelectionTable(this);
		scrollPane = new JScrollPane(table);
		// The width of 100 is nominal; the height follows the font scale, so a scale of 1.5 gives
		// 630.
		Dimension d = new Dimension(100, (int)(420.0F * AppEnvironment.getFontScale()));
		scrollPane.setPreferredSize(d);
		
		pane.add(scrollPane, encodedStrings[2]);
		pane.add(lowerPanel, encodedStrings[3]);

		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);
				
		// update scroll panel after table has been added
		scrollPane.revalidate();
		scrollPane.repaint();
	}
	
	/**
	 * Show select items dialog and let user select items.
	 * 
	 * @param itemsList - Items List to be filled with user selection.
	 */
	void showSelection(Vector<Item> itemsList) {
		
		// render table model
		tableModel = new SelectionTableModel(this);
		
		TableColumn column0 = new TableColumn(0, 30);
		TableColumn column1 = new TableColumn(0, 20);
		TableColumn column2 = new TableColumn(0, 330);
		TableColumn column3 = new TableColumn(0, 60);
		TableColumn column4 = new TableColumn(0, 60);
		
		table.addColumn(column0);
		table.addColumn(column1);
		table.addColumn(column2);
		table.addColumn(column3);
		table.addColumn(column4);

		// make copy of original selection
		originalSelection = (Vector<Item>)itemsList.clone();
		
		selectedItems = itemsList;
		allItems = SPVFrame.getItemManager().getAllItems();

		// With three items where only the second is in itemsList, the flags become false, true,
		// false; contains matches by equals.
		checkStates = new Boolean[allItems.size()];
		for(int i=0; i < checkStates.length; i++) {
			checkStates[i] = selectedItems.contains(allItems.get(i));
		}

		// create table
		table.setModel(tableModel);
		// Lets tableChanged copy check-box edits back into checkStates.
		table.getModel().addTableModelListener(this);
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		
		table.getTableHeader().setReorderingAllowed(false);
		
		SelectionCellRenderer attrRenderer = new SelectionCellRenderer(this);
		
		// Expects at least five columns in the column model; getColumn throws
		// ArrayIndexOutOfBoundsException otherwise.
		for(int i = 0; i < 5; i++) {
			TableColumn col = table.getColumnModel().getColumn(i);
			switch(i) {
			case 0:
				// first, set columns default(first) width
				col.setPreferredWidth(30);
				col.setHeaderValue(StringDecoder.decode(encodedStrings[8]));
				break;
			case 1:
				col.setPreferredWidth(50);
				col.setHeaderValue(StringDecoder.decode(encodedStrings[9]));
				col.setCellRenderer(attrRenderer);
				break;
			case 2:
				col.setPreferredWidth(300);
				col.setHeaderValue(StringDecoder.decode(encodedStrings[5]));
				break;
			case 3:
				col.setHeaderValue(StringDecoder.decode(encodedStrings[7]));
				col.setPreferredWidth(60);
				col.setCellRenderer(attrRenderer);
				break;
			case 4:
				col.setHeaderValue(StringDecoder.decode(encodedStrings[6]));
				col.setPreferredWidth(60);
				col.setCellRenderer(attrRenderer);
				break;
			}
		}

		setLocation(30,30);
		setLocationRelativeTo(SPVFrame.mainFrame);
		
		// The dialog is modal, so this call returns only once confirm or cancel hides it.
		setVisible(true);
	}
	
	
	private void confirm() {
		// Passes the caller's vector, already rebuilt by any link clicks, with true; the
		// references are then cleared until the next showSelection.
		ViewRegistry.getInstance().applySelection(selectedItems, true);
		originalSelection = null;
		selectedItems = null;
		setVisible(false);
	}

	/**
	 * Reads table selection and fills the given list
	 *   
	 * @param selection list to fill; nothing is done when null
	 */
	private void readSelection(Vector<Item> selection) {
			
		if(selection != null) {
			selection.clear();
			
			// Each row is matched to an item by the id text in column 1, trimmed first, so " 42 "
			// gives 42; text that is not a number throws NumberFormatException.
			for(int i = 0; i < allItems.size(); i++) {
				Boolean isSelected = (Boolean)tableModel.getValueAt(i, 0);
				Integer itemId = Integer.valueOf(
						((String)tableModel.getValueAt(i, 1)).trim());
				Item item = SPVFrame.getItemManager().getItem(itemId);
				// Unticked rows are skipped, so the list is rebuilt in row order rather than in
				// its previous order.
				if(isSelected) {
					selection.add(item);
				}
			}
		}
	}
	
	
	private void cancel() {
		// Restores the copy taken in showSelection, sending it with false as a link click does.
		ViewRegistry.getInstance().applySelection(originalSelection, false);
		originalSelection = null;
		selectedItems = null;
		setVisible(false);
	}


	@Override
	public void tableChanged(TableModelEvent event) {
		int col = event.getColumn();
		switch(col) {
		case 0: // boolean
			// Only edits to column 0 are kept, and only the event's first row is copied, which
			// fits a single check-box toggle; whole-table events carry no single column and fall
			// through.
			int row = event.getFirstRow();
			TableModel model = (TableModel)event.getSource();
			checkStates[row] = (Boolean)model.getValueAt(row, col);
			break;		
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		Object o = e.getSource();
		if(o instanceof JLabel) {
			JLabel l = (JLabel)o;
			// The default link is tested first; each flag is read from attribute 11 of the item at
			// the same index and cast to Boolean.
			if(l.getText().equals(selectDefaultLabel)) {
				for(int i = 0; i < checkStates.length; i++) {
					checkStates[i] = (Boolean)allItems.get(i).getAttribute(11);
				}
			} else {
				// Any other label sets every flag to true when it is the select-all link and to
				// false otherwise.
				boolean opt = l.getText().equals(selectAllLabel);
				for(int i = 0; i < checkStates.length; i++) {
					checkStates[i] = opt;
				}
			}
			e.consume();
			scrollPane.revalidate();
			scrollPane.repaint();
			// The vector is rebuilt from the model's column 0 after the flags change, then sent to
			// the views with false so they follow before OK is pressed.
			readSelection(selectedItems);
			// call view registry to let it know about changes
			ViewRegistry.getInstance().applySelection(selectedItems, false);
		}
	}
	
	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void windowOpened(WindowEvent e) {}

	@Override
	public void windowClosing(WindowEvent e) {
		// Treats closing the window like the cancel button.
		cancel();
	}

	@Override
	public void windowClosed(WindowEvent e) {}

	@Override
	public void windowIconified(WindowEvent e) {}

	@Override
	public void windowDeiconified(WindowEvent e) {}

	@Override
	public void windowActivated(WindowEvent e) {}

	@Override
	public void windowDeactivated(WindowEvent e) {}

	// accessors used by the helper classes of this dialog
	static void confirmSelection(ItemSelectionDialog dialog) {
		dialog.confirm();
	}

	static void cancelSelection(ItemSelectionDialog dialog) {
		dialog.cancel();
	}

	static LinkedList getAllItems(ItemSelectionDialog dialog) {
		return dialog.allItems;
	}

	/**
	 * Returns null after confirm or cancel, until showSelection runs again.
	 */
	static Vector getSelectedItems(ItemSelectionDialog dialog) {
		return dialog.selectedItems;
	}

	static void readSelectionInto(ItemSelectionDialog dialog, Vector vector) {
		dialog.readSelection(vector);
	}
}
