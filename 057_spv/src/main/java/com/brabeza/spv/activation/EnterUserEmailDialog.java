/*
 * Shows a modal dialog that collects the user's email address, for use in activation. ShowDialog
 * builds a single shared instance, then blocks the caller until one of the dialog's buttons hides
 * it. When it returns, the caller reads DIALOG_STATUS and GetEmail. The Return button and the
 * entry panel's Continue button are both routed to actionPerformed. That method records the
 * outcome and drops the instance so the next call builds a fresh one.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JRootPane;
import javax.swing.JTextField;

public class EnterUserEmailDialog extends JDialog implements ActionListener
{
	/**
	 * Shared instance. actionPerformed sets it back to null after either button closes the dialog,
	 * so the next ShowDialog rebuilds it with the new error key.
	 */
	private static EnterUserEmailDialog dialog = null;

	public static final int STATUS_OK = 1;
	public static final int STATUS_CANCEL = 2;

	/**
	 * Outcome read by callers after ShowDialog returns. Closing through the window's close box
	 * only hides the dialog and leaves this at whatever a button last set.
	 */
	public static int DIALOG_STATUS = STATUS_CANCEL;
	private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
	private static final String ACTION_OK = SPVStrings.getString("ACTIVATION_BUTTON");
	private static JButton btnReturn;
	private static JPanel componentPane = null;
	private static JTextField textEmail = null;
	private ActivationInfoEntryPanel infoEntryPanel = null;
	/**
	 * Trimmed address from the last Continue; empty until then.
	 */
	private static String email = "";
	private static String errorMessage = "";

	private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
	private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);

	public static String GetEmail()      { return email; }

	/**
	 * Document-modal, so setVisible(true) in ShowDialog blocks until actionPerformed hides the
	 * dialog. initComponents must run before pack so that pack sizes the complete layout.
	 */
	private EnterUserEmailDialog(Frame f)
	{
		super(f);
		setModalityType(ModalityType.DOCUMENT_MODAL);

		initComponents();

		pack();


		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	public static void ShowDialog(Component parent, boolean showReturnButton, String errorKey)
	{
		Frame f = JOptionPane.getFrameForComponent(parent);

		// Must be stored before construction, because initComponents passes it to the entry panel.
		// A dialog that still exists keeps the error text it was built with.
		errorMessage = errorKey;

		if (dialog == null)
			dialog = new EnterUserEmailDialog(f);

		// btnReturn is static and only created inside initComponents, so this must follow the
		// construction above.
		btnReturn.setVisible(showReturnButton);

		dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

		dialog.setLocationRelativeTo(f);

		dialog.setVisible(true);
	}

	private void initComponents()
	{
		setResizable(false);

		// The action command is the localized label itself, which is what actionPerformed compares
		// with ACTION_CANCEL.
		btnReturn = createButton(ACTION_CANCEL);

		JLabel lbl1 = new JLabel(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
		JLabel lbl2 = new JLabel(SPVStrings.getString("ACTIVATION_EMAIL_DIALOG"));
		textEmail = new JTextField();

		componentPane = new JPanel();
		componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
		componentPane.setAlignmentX(Component.CENTER_ALIGNMENT);

		JPanel buttonPanel = new JPanel();

		componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
		buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		buttonPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		buttonPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

		buttonPanel.add(btnReturn);

		// The stored error key is passed here, and this panel supplies the email field and
		// Continue button used below.
		infoEntryPanel = new ActivationInfoEntryPanel(true, errorMessage);

		// Vertical stack: a 100 px gap, the Return button row, 50 px, the entry panel, then 50 px.
		componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
		componentPane.add(buttonPanel);
		componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
		componentPane.add(infoEntryPanel);
		componentPane.add(Box.createRigidArea(new Dimension(0, 50)));

		ActivationHelpPanel helpPanel = new ActivationHelpPanel();
		JPanel helpWrapper = new JPanel();

		helpWrapper.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
		helpWrapper.setLayout(new BoxLayout(helpWrapper, BoxLayout.PAGE_AXIS));
		// 500 px of empty border on each side makes the packed dialog at least 1000 px wider than
		// the help panel.
		helpWrapper.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
		helpWrapper.add(helpPanel);

		Container contentPane = getContentPane();
		contentPane.add(componentPane, BorderLayout.CENTER);
		contentPane.add(helpWrapper, BorderLayout.PAGE_END);

		infoEntryPanel.ContinueButton.addActionListener(this);

		JRootPane root = this.getRootPane();
		// Pressing Enter anywhere in the dialog fires Continue.
		root.setDefaultButton(infoEntryPanel.ContinueButton);

		getContentPane().add(componentPane, BorderLayout.CENTER);

		setTitle(SPVStrings.getString("ACTIVATION_ENTER_EMAIL_TITLE"));
	}

	private JButton createButton(String label)
	{
		JButton btn = new JButton(label);
		btn.setActionCommand(label);
		btn.addActionListener(this);
		return btn;
	}

	public void actionPerformed(ActionEvent event)
	{
		String action = event.getActionCommand();
		// Any command other than Return or the entry panel's continue command is ignored.
		if (action.equals(ACTION_CANCEL))
		{
			DIALOG_STATUS = STATUS_CANCEL;
			setVisible(false);
			dialog = null;
		}
		else if (action.equals(ActivationInfoEntryPanel.ACTION_CONTINUE))
		{
			EnterUserEmailDialog.email = infoEntryPanel.UserEmail.getText().trim();

			DIALOG_STATUS = STATUS_OK;
			setVisible(false);
			dialog = null;
		}
	}
}
