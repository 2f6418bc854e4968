/*
 * Shows a modal dialog that collects the user's full name and email address, for use in
 * activation. ShowDialog creates the shared instance on first use and blocks until actionPerformed
 * hides it. The caller then checks DIALOG_STATUS and fetches the values through GetUserInfo.
 * Unlike the email-only dialog, the instance is kept after closing, so later calls show the same
 * components again.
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

public class EnterUserInfoDialog extends JDialog implements ActionListener
{
	/**
	 * Never reset once built, so text typed into the fields survives between ShowDialog calls.
	 */
	private static EnterUserInfoDialog dialog = null;

	public static final int STATUS_OK = 1;
	public static final int STATUS_CANCEL = 2;

	/**
	 * Set by actionPerformed before hiding. Hiding through the close box leaves the previous
	 * value.
	 */
	public static int DIALOG_STATUS = STATUS_CANCEL;
	private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
	private static final String ACTION_OK = SPVStrings.getString("ACTIVATION_BUTTON");
	private static JButton btnReturn;
	private static JButton btnOK;
	private static JPanel componentPane = null;
	private ActivationInfoEntryPanel infoEntryPanel = null;
	private static String fullName = "";
	private static String email = "";

	private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);

	/**
	 * Builds a new two-element array each call: index 0 is the name and index 1 is the email. Both
	 * are trimmed values from the last Continue, or empty before any.
	 */
	public static String[] GetUserInfo() {
		String[] ret = new String[2];
		ret[0] = fullName;
		ret[1] = email;

		return ret;
	}

	private EnterUserInfoDialog(Frame f)
	{
		super(f);
		setModalityType(ModalityType.DOCUMENT_MODAL);

		initComponents();

		pack();

		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Blocks the caller until the dialog is hidden, because of its document-modal setting.
	 * btnReturn only exists after the first construction, so its visibility is set afterwards.
	 */
	public static void ShowDialog(Component parent, boolean showReturnButton)
	{
		Frame f = JOptionPane.getFrameForComponent(parent);

		if (dialog == null)
			dialog = new EnterUserInfoDialog(f);

		btnReturn.setVisible(showReturnButton);

		dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

		dialog.setLocationRelativeTo(f);

		dialog.setVisible(true);
	}

	private void initComponents()
	{
		setResizable(false);

		// Each button's action command is its localized label, and Return is matched by that label
		// in actionPerformed.
		btnReturn = createButton(ACTION_CANCEL);
		btnOK = createButton(ACTION_OK);

		JLabel lbl1 = new JLabel(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
		lbl1.setFont(lbl1.getFont().deriveFont(24.0f));
		JLabel lbl2 = new JLabel(SPVStrings.getString("ACTIVATION_INFO"));
		lbl2.setFont(lbl2.getFont().deriveFont(18.0f));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		buttonPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		buttonPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

		componentPane = new JPanel();
		componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
		componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
		componentPane.setAlignmentX(Component.CENTER_ALIGNMENT);

		componentPane.add(buttonPanel);

		// Passing false and null creates the panel with no error message.
		infoEntryPanel = new ActivationInfoEntryPanel(false, null);

		// Adding buttonPanel again moves it, since a Swing component sits in one place only. The
		// resulting order is a 100 px gap, the buttons, 50 px, the entry panel, then 50 px.
		componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
		componentPane.add(buttonPanel);
		componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
		componentPane.add(infoEntryPanel);
		componentPane.add(Box.createRigidArea(new Dimension(0, 50)));

		ActivationHelpPanel helpPanel = new ActivationHelpPanel();
		JPanel helpWrapper = new JPanel();

		helpWrapper.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
		helpWrapper.setLayout(new BoxLayout(helpWrapper, BoxLayout.PAGE_AXIS));
		// The 500 px left and right borders widen the packed dialog by 1000 px beyond the help
		// panel.
		helpWrapper.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
		helpWrapper.add(helpPanel);

		Container contentPane = getContentPane();
		contentPane.add(componentPane, BorderLayout.CENTER);
		contentPane.add(helpWrapper, BorderLayout.PAGE_END);

		infoEntryPanel.ContinueButton.addActionListener(this);

		JRootPane root = this.getRootPane();
		// Enter triggers Continue.
		root.setDefaultButton(infoEntryPanel.ContinueButton);

		getContentPane().add(componentPane, BorderLayout.CENTER);

		setTitle(SPVStrings.getString("ACTIVATION_ENTER_INFO_TITLE"));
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
		// Cancel leaves fullName and email at their previous values.
		if (action.equals(ACTION_CANCEL))
		{
			DIALOG_STATUS = STATUS_CANCEL;
			setVisible(false);
		}
		else if (action.equals(ActivationInfoEntryPanel.ACTION_CONTINUE))
		{
			// Both fields are trimmed, so input that is only spaces becomes an empty string.
			EnterUserInfoDialog.fullName = infoEntryPanel.UserName.getText().trim();
			EnterUserInfoDialog.email = infoEntryPanel.UserEmail.getText().trim();

			DIALOG_STATUS = STATUS_OK;
			setVisible(false);

		}
	}
}
