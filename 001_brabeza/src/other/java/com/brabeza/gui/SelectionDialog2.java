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

public class SelectionDialog2 extends JDialog implements TableModelListener, MouseListener, WindowListener
{

	private String confirmText;
	private String cancelText;
	
	private Vector<Account> selection = null;
	private LinkedList<Account> items = null;
	RecordTableModel model = null;
	
	JTable table = null;
	JScrollPane scrollPane = null;
	
	Boolean [] checked = null;

	private static final String selectAllLabel = Messages.lookup ("");
    private static final String selectNoneLabel = Messages.lookup ("");
    private static final String invertLabel = Messages.lookup ("");
	
	private Vector<Account> originalSelection;
	
	public SelectionDialog2()
	{
		super (SPVFrame.mainFrame);

		confirmText = Messages.lookup (encodedStrings[5]);
		cancelText = Messages.lookup (encodedStrings [6]);
		
		setModal (true);
		setResizable(false);
		setSize ((int)(Utilities.scaleValue(600)), (int)(Utilities.scaleValue(500)));

		JLabel instructionLabel = new JLabel (Messages.lookup (encodedStrings [9]));
		JLabel selectAllButton = new JLabel (selectAllLabel);
		JLabel selectNoneButton = new JLabel (selectNoneLabel);
		JLabel invertButton = new JLabel (invertLabel);
		Font f = new Font (Utilities.getCustomFont().getName(), Font.BOLD, Utilities.getCustomFont().getSize());
		selectAllButton.setFont (f);
		selectAllButton.setForeground (Color.blue);
		selectAllButton.addMouseListener (this);
		selectNoneButton.setFont (f);
		selectNoneButton.setForeground (Color.blue);
		selectNoneButton.addMouseListener (this);
		invertButton.setFont (f);
		invertButton.setForeground (Color.blue);
		invertButton.addMouseListener (this);
		
		JPanel lowerPanel = new JPanel (); 
		lowerPanel.setLayout ( new BoxLayout (lowerPanel, BoxLayout.LINE_AXIS));
		lowerPanel.setBorder (BorderFactory.createEmptyBorder(0, 10, 10, 10));
		lowerPanel.add (Box.createHorizontalGlue());
	
		addWindowListener(this);
		
		ConfirmAction confirm = new ConfirmAction (this, confirmText);
		CancelAction cancel = new CancelAction (this, cancelText);
		JButton confirmButton = new JButton (confirm);
		JButton cancelButton = new JButton (cancel);

		lowerPanel.add (instructionLabel);
		lowerPanel.add (Box.createRigidArea(new Dimension(10,0)));
		lowerPanel.add (selectAllButton);
		lowerPanel.add (Box.createRigidArea(new Dimension(5,0)));
		lowerPanel.add (selectNoneButton);
		lowerPanel.add (Box.createRigidArea(new Dimension(5,0)));
		lowerPanel.add (invertButton);
		lowerPanel.add (Box.createRigidArea(new Dimension(100,0)));
		lowerPanel.add (confirmButton);
		lowerPanel.add (Box.createRigidArea(new Dimension(10,0)));
		lowerPanel.add (cancelButton);
		
		Container c = getContentPane();
		
		table = new EditableFirstColumnTable(this);
		scrollPane = new JScrollPane (table);
		Dimension size = new Dimension (100, (int)(420 * Utilities.getFontScale()));
		scrollPane.setPreferredSize (size);

		c.add (scrollPane, encodedStrings [8]);
		c.add (lowerPanel, encodedStrings [7]);
		
		getRootPane().setDefaultButton (confirmButton);
		
		scrollPane.revalidate();
		scrollPane.repaint();
	}

	public void show (Vector<Account> selection)
	{
		model = new RecordTableModel (this);

		TableColumn checkColumn = new TableColumn(0, 40);
		TableColumn balanceColumn = new TableColumn(0, 20);
		TableColumn nameColumn = new TableColumn(0, 330);
		TableColumn loginTimeColumn = new TableColumn(0, 60);
		TableColumn last10PLColumn = new TableColumn(0, 60);

		table.addColumn (checkColumn);
		table.addColumn (balanceColumn);
		table.addColumn (nameColumn);
		table.addColumn (loginTimeColumn);
		table.addColumn (last10PLColumn);

		originalSelection = (Vector<Account>) selection.clone();
		this.selection = selection;

		items = SPVFrame.getAccountStore().getAccountList();

		checked = new Boolean [items.size()];
		
		for (int i=0; i < checked.length; i++)
			checked [i] = this.selection.contains(items.get(i));

		table.setModel (model);
		table.getModel().addTableModelListener(this);

		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		table.getTableHeader().setReorderingAllowed(false);
		
		AlignedCellRenderer cellRenderer = new AlignedCellRenderer(this);

		
		for (int col = 0; col < 5; col ++)
		{
			TableColumn column = table.getColumnModel().getColumn (col);
			switch (col)
			{
			case 0:
				column.setPreferredWidth(40);
				column.setHeaderValue(Messages.lookup (encodedStrings [3]));
				break;
			case 1:
				column.setPreferredWidth(50);
				column.setHeaderValue(Messages.lookup (encodedStrings [2]));
				column.setCellRenderer (cellRenderer);
				break;
			case 2:
				column.setPreferredWidth(300);
				column.setHeaderValue(Messages.lookup (encodedStrings [0]));
				break;
			case 3:
				column.setHeaderValue(Messages.lookup (encodedStrings[4]));
				column.setPreferredWidth(60);
				column.setCellRenderer (cellRenderer);
				break;
			case 4:
				column.setHeaderValue(Messages.lookup (encodedStrings[1]));
				column.setPreferredWidth(60);
				column.setCellRenderer (cellRenderer);
				break;
			}
		}

		setLocation (30,30);
		setLocationRelativeTo (SPVFrame.mainFrame);
		if (SPVFrame.isSmallUI())
			JFrameRibbonTest.applyBaseFont(this);
		
		setVisible (true);
	}
	


	
	private void confirm()
	{
		AppState.getInstance().updateSelection (selection, true);
		originalSelection = null;
		selection = null;
		this.setVisible(false);
	}
	
	private void collectSelected (Vector<Account> selection)
	{
		if (selection != null)
		{
			selection.clear();
			for (int i=0; i < items.size(); i++)
			{
				Boolean checked = (Boolean) model.getValueAt(i, 0);
				Integer account = Integer.valueOf (((String)model.getValueAt(i, 1)).trim());
				Account a = SPVFrame.getAccountStore().getAccount((Integer) account);
				if (checked) selection.add (a);
			}
		}
	}
	
	private void cancel()
	{
		AppState.getInstance().updateSelection (originalSelection, false);
		originalSelection = null;
		selection = null;
		this.setVisible(false);
	}
	
	@Override
	public void tableChanged(TableModelEvent e)
	{
		int row = e.getFirstRow();
		int column = e.getColumn();
		if (column != 0) return;
		
		TableModel model = (TableModel) e.getSource();
		Object data = model.getValueAt(row, column);
		checked [row] = (Boolean) data;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		Object o = e.getSource();
		if (o instanceof JLabel)
		{
			JLabel label = (JLabel) o;
			boolean check = false;
			
			if (label.getText().equals(invertLabel))
			{
				// take each row's check state from the account's own flag
				for (int i=0; i < checked.length; i++)
				{
					Account a = items.get(i);
					Boolean checked = (Boolean) a.getField (11);
					this.checked[i] = checked;
				}
			}
			else
			{
				check = label.getText().equals(selectAllLabel);
				for (int i=0; i < checked.length; i++)
					this.checked[i] = check;
			}
			
			e.consume();
			scrollPane.revalidate();
			scrollPane.repaint();
			collectSelected (selection);
			AppState.getInstance().updateSelection(selection, false);
		}
		
	}

	@Override
	public void mousePressed(MouseEvent e)
	{ }

	@Override
	public void mouseReleased(MouseEvent e)
	{ }
	
	@Override
	public void mouseEntered(MouseEvent e)
	{ }
	
	@Override
	public void mouseExited(MouseEvent e)
	{ }
	
	static void confirmDialog(SelectionDialog2 dialog)
	{
		dialog.confirm();
	}
	
	static void cancelDialog(SelectionDialog2 dialog)
	{
		dialog.cancel();
	}
	
	static LinkedList getItems(SelectionDialog2 dialog)
	{
		return dialog.items;
	}
	
	static Vector getSelection(SelectionDialog2 dialog)
	{
		return dialog.selection;
	}
	
	static void collectSelectedInto(SelectionDialog2 dialog, Vector target)
	{
		dialog.collectSelected (target);
	}

	@Override
	public void windowOpened(WindowEvent arg0)
	{
		
	}

	@Override
	public void windowClosing(WindowEvent arg0)
	{
		cancel();
		
	}

	@Override
	public void windowClosed(WindowEvent arg0)
	{
		
	}

	@Override
	public void windowIconified(WindowEvent arg0)
	{
		
	}

	@Override
	public void windowDeiconified(WindowEvent arg0)
	{
		
	}

	@Override
	public void windowActivated(WindowEvent arg0)
	{
		
	}

	@Override
	public void windowDeactivated(WindowEvent arg0)
	{
		
	}
	private static final String[] encodedStrings = { 
        "vxmqev\u000fri{\u007f^puk\u007fJ}o\u0002",
        "vxmqev\u000fvxe{lo\u0002",
        "vxmqev\u000fvno\u007f{\u007f\u0002",
        "vxmqev\u000frml\u0002",
        "vxmqev\u000f{o~\u007fobme\u007f{\u0002",
        "vxmqev\u000f7vemWjpmKMtqmh\u0002",
        "vxmqev\u000f7vemW~lupV|jp\u0002",
        "vxmqev\u000fvpmVt{vjj\u0002",
        "vxmqev\u000fomtjVt{vjj\u0002",
        "vxmqev\u000f<x~\u007fOptigJ nqjMpvl{_vj`riX4\u0002" 
    };
}
