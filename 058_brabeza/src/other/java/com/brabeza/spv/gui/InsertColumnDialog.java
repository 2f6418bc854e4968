package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * InsertColumnDialog displays the insert column dialog. 
 */
public class InsertColumnDialog extends JDialog implements ActionListener
{
	/**
	 * Singleton InsertColumnDialog instance
	 */
	private static InsertColumnDialog dialog = null;

	/**
	 * The selected column is to be inserted
	 */
	public static final int STATUS_OK = 1;
	
	/**
	 * All values entered are not to be saved, no changes to be made
	 */
	public static final int STATUS_CANCEL = 2;
	
	/**
	 * Result of call to showDialog(), defaults to STATUS_CANCEL
	 */
	public static int DIALOG_STATUS = STATUS_CANCEL;

	/**
	 * Event actionPerformed args for "Cancel" button pressed
	 */
	private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");	
	
	/**
	 * Event actionPerformed args for "Ok" button pressed
	 */
	private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");	

	/**
	 * JPanel component panel
	 */
	private static JPanel componentPane = null;
		
	/**
	 * JComboBox of available columns to insert
	 */
	private static JComboBox comboColumns = null;
	
	/**
	 * Visible columns in details view
	 */
	private static LinkedList<String> visibleColumns = null;
	
	/**
	 * Id of the column chosen on OK. 230 is one past the last id scanned in constructColumnList
	 * and is restored on Cancel, so it stands for no column chosen.
	 */
	public static int columnToInsert = 230;

	/**
	 * Map name of column to its column id
	 */
	private static HashMap<String, Integer> mapNamesToIDs = new HashMap<String, Integer>();
	
	/**
	 * Replaced on every showDialog call; the single shared dialog reads it from here.
	 */
	private static SteelJView steeljView = null;
	

	/**
	 * Constructor. Not to be called directly, call static showDialog() method.
	 */
	InsertColumnDialog()
	{	
		//set dialog to be modal
		setModal(true);
		
		//do not allow resize
		setResizable(false);

		//build dialog UI
		initComponents();

		//add component pane to dialog
		getContentPane().add(componentPane, BorderLayout.CENTER);

		//pack the dialog
		pack();
		
		//increase size to allow for borders to show
        setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		
		// Closing from the title bar only hides the instance so it can be reused; no button action
		// runs, so DIALOG_STATUS and columnToInsert keep the cancel values showDialog set.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setTitle(SPVStrings.getString("INSERT_COLUMN_DLG_TITLE"));
	}

	/**
	 * Show the insert column dialog. 
	 */
	public static void showDialog(SteelJView sjView, LinkedList<String> vis)
	{
		// These are static, so each call overwrites the state left by the previous call before the
		// shared dialog is shown.
		steeljView = sjView;
		visibleColumns = vis;
		columnToInsert = 230;
		DIALOG_STATUS = STATUS_CANCEL;
		
		//if not constructed yet...
		if (dialog == null)
		{
			// Built once; the components are static, and later calls reuse them.
			dialog = new InsertColumnDialog();
		}

		// Rebuilt on every show so the list reflects the columns visible right now.
		constructColumnList(steeljView);
		
		//center the dialog over SPVFrame
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);
		dialog.setLocationRelativeTo(frame);
		
		// The dialog is modal, so this blocks until OK or Cancel hides it; the caller then reads
		// DIALOG_STATUS and columnToInsert.
		dialog.setVisible(true);
	}

	/**
	 * Construct available column list.
	 * @param steeljView
	 */
	private static void constructColumnList(SteelJView steeljView)
	{
		comboColumns.removeAllItems();
		mapNamesToIDs.clear();

		// TreeSet keeps the names sorted and drops duplicates. If two ids share a name, the map
		// keeps the later id.
		TreeSet<String> allColumnNames = new TreeSet<String>();
		for (int id=0; id<230; id++)
		{
			String name = SteelJColumn.getColumn(id).getName();
			
			SteelJViewColumn viewColumn = steeljView.getColumn(id);
			if (viewColumn != null)
			{
				// A view title takes precedence over the base name, so the visible list must hold
				// titles in the same form.
				name = viewColumn.getTitle();
			}

			// Offer only columns not already shown and allowed to be displayed.
			if (!visibleColumns.contains(name) && SPVUtils.canDisplayColumn(id))
			{
				allColumnNames.add(name);
				mapNamesToIDs.put(name, id);
			}
		}

		//add all columns to combo box
		for (String name : allColumnNames)
		{
			comboColumns.addItem(name);
		}
	}

	private void initComponents()
	{
		//create combo of all available columns
		comboColumns = new JComboBox<String>();

		//create the OK and Cancel buttons
		JButton btnCancel = SPVUtils.createButton(ACTION_CANCEL, this);
		JButton btnOK = SPVUtils.createButton(ACTION_OK, this);
		
		//create box layout panel and add all components to it
		componentPane = new JPanel();
		componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
		componentPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		//create a label describing the selection
		JLabel labelChooseColumn = new JLabel(SPVStrings.getString("CHOOSE_COLUMN_TO_INSERT"));
		labelChooseColumn.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboColumns.setAlignmentX(Component.LEFT_ALIGNMENT);
		componentPane.add(labelChooseColumn);
		componentPane.add(Box.createVerticalStrut(5));
		componentPane.add(comboColumns);
		componentPane.add(Box.createVerticalStrut(10));

		//create bottom box
		JPanel bottomPane = new JPanel();
		bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
		bottomPane.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
		bottomPane.add(Box.createHorizontalGlue());
		bottomPane.add(btnOK);
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnCancel);
		
		//add combo panel and button panels to dialog
		Container contentPane = getContentPane();
		contentPane.add(componentPane, BorderLayout.PAGE_START);
		contentPane.add(bottomPane, BorderLayout.PAGE_END);

		//set default button
		getRootPane().setDefaultButton(btnOK);
	}

	public void actionPerformed(ActionEvent e)
	{
		String actionCommand = e.getActionCommand();
		
		// The commands match the strings passed to createButton, so the buttons and these checks
		// must use the same constants.
		if (actionCommand.equals(ACTION_CANCEL))
		{
			columnToInsert = 230;
			DIALOG_STATUS = STATUS_CANCEL;
		}
		else if (actionCommand.equals(ACTION_OK))
		{
			String selectedName = (String)comboColumns.getSelectedItem();
			Integer selectedID = mapNamesToIDs.get(selectedName);
			if (selectedID != null)
			{
				columnToInsert = selectedID;
				DIALOG_STATUS = STATUS_OK;
			}
		}

		//hide the dialog
		setVisible(false);
	}
}
