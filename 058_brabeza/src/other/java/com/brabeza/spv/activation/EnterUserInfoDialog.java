/*
 * Collects a full name and e-mail address in a modal dialog and hands them back through static
 * state. ShowDialog builds one shared instance on first use and shows it; because the dialog is
 * modal, the call returns only after the dialog is hidden. The OK and Cancel buttons route to
 * actionPerformed, which records DIALOG_STATUS and, for OK, copies the trimmed field texts into
 * fullName and email. Callers read DIALOG_STATUS and GetUserInfo after ShowDialog returns.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog to gather required information for product activation.
 *
 */
@SuppressWarnings("serial")
public class EnterUserInfoDialog 
	extends JDialog 
	implements ActionListener
{
    /**
     * Single shared instance, created by the first ShowDialog call and reused afterwards, so its
     * owner frame is the one found on that first call.
     */
    private static EnterUserInfoDialog dialog = null;

    public static final int STATUS_OK = 1;
    public static final int STATUS_CANCEL = 2;
    /**
     * Starts as STATUS_CANCEL and only the buttons change it; closing the window hides the dialog
     * without touching it, so it keeps the value set by the last button press, including one from
     * an earlier showing.
     */
    public static int DIALOG_STATUS = STATUS_CANCEL;

    /**
     * These localized labels also serve as the buttons' action commands, which actionPerformed
     * compares against.
     */
    private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    private static final String ACTION_OK = SPVStrings.getString("ACTIVATION_BUTTON");

    private static JPanel componentPane  = null;
    private static JTextField textFirstName = null;
    private static JTextField textEmail = null;

    /**
     * Empty until OK is pressed; then they hold the trimmed field text, which may itself be empty.
     */
    private static String fullName = "";
    private static String email = "";


    /**
     * Returns user supplied information assuming that the dialog was completed (filled out and closed with clicking OK)
     * @return user supplied information: full name and e-mail
     */
    public static String[] GetUserInfo()
    {
        // A fresh array on each call: index 0 is the name, index 1 the e-mail.
        String[] userInfo = new String[2];
        userInfo[0] = fullName;
        userInfo[1] = email;

        return userInfo;
    }

	/**
	 * Constructor of the dialog
	 * @param frame JFrame
	 */
	private EnterUserInfoDialog(Frame frame)
	{
		super(frame);

		// Components must exist before pack sizes the dialog to their preferred sizes.
		initComponents();

		pack();

		// closing the window (X or ESC key) only hides the dialog
		this.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
	}


	/**
	 * Call to show activation dialog
	 * @param frameComp frame
	 */
	public static void ShowDialog(Component frameComp)
	{
		Frame frame = JOptionPane.getFrameForComponent(frameComp);

        // A reused instance keeps whatever text was typed into the fields during a previous
        // showing.
        if (dialog == null)
        {
			dialog = new EnterUserInfoDialog(frame);
        }

        dialog.setLocationRelativeTo(frame);
        // Blocks here until actionPerformed or the window close hides the dialog, because
        // initComponents made it modal.
        dialog.setVisible(true);
    }


	/**
	 * Intializes all dialog components
	 */
	@SuppressWarnings("deprecation")
	private void initComponents()
	{
		setModal(true);
		setResizable(false);

		// labels, buttons, other components
		JButton btnCancel = createButton(ACTION_CANCEL);
		JButton btnOK = createButton(ACTION_OK);

		JLabel lblFName = new JLabel(SPVStrings.getString("ACTIVATION_FNAME"));
		textFirstName = new JTextField();
		lblFName.setLabelFor(textFirstName);
		lblFName.setHorizontalAlignment(SwingConstants.LEADING);

		JLabel lblEmail = new JLabel(SPVStrings.getString("ACTIVATION_EMAIL"));
		textEmail = new JTextField();
		lblEmail.setLabelFor(textEmail);
		lblEmail.setHorizontalAlignment(SwingConstants.LEADING);

		// labels
		JLabel labelTitle = new JLabel(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
		JLabel dialogInfo = new JLabel(SPVStrings.getString("ACTIVATION_INFO"));
		JLabel dialogHelp = new JLabel(SPVStrings.getString("ACTIVATION_CALL_HELP"));

		// create panel with all components
		componentPane = new JPanel();
		componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
		componentPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        componentPane.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

		componentPane.add(labelTitle);
		componentPane.add(dialogInfo);
		componentPane.add(Box.createRigidArea(new Dimension(0, 10)));

			// Left column of labels; the right column built next holds the matching text fields,
			// and bodyPane places the two columns side by side with a 5-pixel gap.
			JPanel firstPane = new JPanel();
			firstPane.setLayout(new BoxLayout(firstPane, BoxLayout.Y_AXIS));
			firstPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			firstPane.setAlignmentY(Component.CENTER_ALIGNMENT);

			firstPane.add(lblFName);
			firstPane.add(Box.createRigidArea(new Dimension(0, 10)));
			firstPane.add(lblEmail);

			JPanel secondPane = new JPanel();
			secondPane.setLayout(new BoxLayout(secondPane, BoxLayout.Y_AXIS));
			secondPane.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Glue above the fields takes up any extra height in this column.
			secondPane.add(Box.createVerticalGlue());
			secondPane.add(textFirstName);
			secondPane.add(Box.createRigidArea(new Dimension(0, 5)));
			secondPane.add(textEmail);


		JPanel bodyPane = new JPanel();
		bodyPane.setLayout(new BoxLayout(bodyPane, BoxLayout.X_AXIS));

		bodyPane.add(firstPane);
		bodyPane.add(Box.createRigidArea(new Dimension(5,0)));
		bodyPane.add(secondPane);

		componentPane.add(bodyPane);

		// help
		componentPane.add(Box.createRigidArea(new Dimension(0, 5)));
		componentPane.add(dialogHelp);
		componentPane.add(Box.createRigidArea(new Dimension(0, 5)));

		// Create a separate panel to hold buttons on the same row
		JPanel bottomPane = new JPanel();
		bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
		bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		// Horizontal glue pushes the buttons to the right edge.
		bottomPane.add(Box.createHorizontalGlue());
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnOK);
		bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPane.add(btnCancel);

		// Lay out the content pane
		Container contentPane = getContentPane();
		contentPane.add(componentPane, BorderLayout.CENTER);
		contentPane.add(bottomPane, BorderLayout.PAGE_END);

		// Make OK the default button
		this.getRootPane().setDefaultButton(btnOK);

		this.getContentPane().add(componentPane, BorderLayout.CENTER);
		this.setTitle(SPVStrings.getString("ACTIVATION_ENTER_INFO_TITLE"));
	}


	/**
	 * Create button
	 * @param actionString action command e.g. ACTION_OK
	 * @return created button
	 */
	private JButton createButton(String actionString)
	{
		final JButton btn = new JButton(actionString);

		// The action command equals the button text, so actionPerformed tells the buttons apart by
		// their labels alone.
		btn.setActionCommand(actionString);
		btn.addActionListener(this);

		return btn;
	}


	/**
	 * Handles defnied actions - OK and Cancel
	 * @param e current event
	 */
	public void actionPerformed( final ActionEvent e )
	{
		final String actionCommand = e.getActionCommand();

		// Cancel is checked first, so if both labels resolved to the same text every click would
		// count as Cancel.
		if( actionCommand.equals(ACTION_CANCEL))
		{
			DIALOG_STATUS = STATUS_CANCEL;
			setVisible(false);
		}
		else if(actionCommand.equals(ACTION_OK))
		{
            // Values are read only on OK and trimmed, e.g. "  a b " becomes "a b".
            fullName = textFirstName.getText().trim();
            email = textEmail.getText().trim();

			// Status is set before hiding, so it is already in place when the blocked ShowDialog
			// call returns.
			DIALOG_STATUS = STATUS_OK;
			setVisible(false);
		}
	}
}
