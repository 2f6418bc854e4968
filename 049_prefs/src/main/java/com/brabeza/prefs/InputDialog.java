/*
 * Modal dialog that asks the user for one line of text, reusing a single lazily created instance.
 * Results are handed back through static fields rather than a return value. show stores the option
 * flags, builds the dialog on first use and makes it visible; because the dialog is modal, that
 * call blocks until OK or Cancel hides it, after which the caller reads getResult and mode.
 * Buttons are told apart by action commands equal to their labels. Help and web open a browser,
 * and paste fills the field from the system clipboard.
 */
package com.brabeza.prefs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener {

	/**
	 * Created on the first show using that call's parent frame; later calls reuse it even when
	 * another component is passed.
	 */
	private static InputDialog instance = null;
	/**
	 * Set to 1 when OK is pressed and 2 on Cancel; it starts at 2, the same value as a cancel.
	 */
	public static int mode = 2;
	/**
	 * These labels also serve as action commands, so actionPerformed routes clicks by comparing
	 * against them.
	 */
	private static final String cancelLabel = Messages.get(decode(toChars("")));
	private static final String okLabel = Messages.get(decode(toChars("")));
	private static final String pasteLabel = Messages.get(decode(toChars("")));
	private static final String webLabel = Messages.get(decode(toChars("")));
	private static final String helpLabel = Messages.get(decode(toChars("")));
	private static JPanel contentPanel = null;
	private static JTextField inputField = null;
	private static JLabel requiredLabel = null;
	/**
	 * Only OK overwrites this, so after a cancel getResult still returns the last accepted text.
	 */
	private static String result = "";
	/**
	 * Read by buildLayout only when the instance is built, so the required label exists only if
	 * the first show passed true.
	 */
	private static boolean inputRequired = false;
	private static boolean suppressCancelNotice = false;
	private static String[] texts = { decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")) };

	public static String getResult() {
		return InputDialog.result;
	}

	private InputDialog(Frame parent) {

		super(parent);
		this.buildLayout();
		pack();
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Flags are stored before construction so buildLayout sees inputRequired. The required label
	 * is only ever removed here, followed by pack to shrink the dialog; nothing here adds it back
	 * for a later call.
	 */
	public static void show(Component c, boolean requiredInput, boolean disallowCancel) {

		boolean b = LicenseFiles.flag;
		Frame parent = JOptionPane.getFrameForComponent(c);
		InputDialog.inputRequired = requiredInput;
		InputDialog.suppressCancelNotice = disallowCancel;
		if (InputDialog.instance == null) {
			InputDialog.instance = new InputDialog(parent);
		}
		if ((InputDialog.requiredLabel != null) && (!requiredInput)) {
			InputDialog.contentPanel.remove(InputDialog.requiredLabel);
			InputDialog.requiredLabel = null;
			instance.pack();
		}
		instance.setLocationRelativeTo(parent);
		// Blocks here until actionPerformed hides the modal dialog.
		instance.setVisible(true);
		if (b)
			AppContext.counter++;
	}

	/**
	 * Stores the field and panel in static fields so actionPerformed, pasteFromClipboard and show
	 * can reach them. OK is made the root pane's default button, so Enter in the text field acts
	 * as OK.
	 */
	private void buildLayout() {

		setModal(true);
		setResizable(false);
		JButton cancelButton = this.makeButton(InputDialog.cancelLabel);
		JButton okButton = this.makeButton(InputDialog.okLabel);
		JButton pasteButton = this.makeButton(InputDialog.pasteLabel);
		JButton helpButton = this.makeButton(InputDialog.helpLabel);
		JButton webButton = this.makeButton(InputDialog.webLabel);
		InputDialog.inputField = new JTextField();
		JLabel infoLabel = new JLabel(Messages.get(InputDialog.texts[8]));
		InputDialog.contentPanel = new JPanel();
		InputDialog.contentPanel.setLayout(new BoxLayout(InputDialog.contentPanel, BoxLayout.Y_AXIS));
		InputDialog.contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		InputDialog.contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		if (InputDialog.inputRequired) {
			InputDialog.requiredLabel = new JLabel(Messages.get(InputDialog.texts[11]));
			InputDialog.contentPanel.add(InputDialog.requiredLabel);
		}
		InputDialog.contentPanel.add(infoLabel);
		InputDialog.contentPanel.add(InputDialog.inputField);
		final JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(pasteButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(helpButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(webButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(okButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);

		Container cp = this.getContentPane();
		cp.add(InputDialog.contentPanel, InputDialog.texts[7]);
		cp.add(buttonPane, InputDialog.texts[9]);

		this.getRootPane().setDefaultButton(okButton);

		this.getContentPane().add(InputDialog.contentPanel, InputDialog.texts[7]);
		this.setTitle(Messages.get(InputDialog.texts[10]));
	}

	/**
	 * The action command is the label itself, which actionPerformed matches against the label
	 * constants.
	 */
	private JButton makeButton(String label) {

		JButton b = new JButton(label);
		b.setActionCommand(label);
		b.addActionListener(this);
		return b;
	}

	/**
	 * When LicenseFiles.flag is false, each matching branch breaks out of the labelled block. OK
	 * stores the trimmed text and sets mode 1 before hiding; Cancel sets mode 2 and shows a notice
	 * unless suppressCancelNotice is set.
	 */
	public void actionPerformed(ActionEvent e) {

		boolean b = LicenseFiles.flag;
		String command = e.getActionCommand();
		handled: {
			if (command.equals(InputDialog.cancelLabel)) {
				// cancelled: show a notice unless suppressed
				if (!suppressCancelNotice) {
					Dialogs.message(20, InputDialog.texts[2]);
				}
				InputDialog.mode = 2;
				setVisible(false);
				if (!b)
					break handled;
			}
			if (command.equals(InputDialog.okLabel)) {
				// OK: keep the trimmed input
				InputDialog.result = inputField.getText().trim();
				InputDialog.mode = 1;
				setVisible(false);
				if (!b)
					break handled;
			}
			if (command.equals(InputDialog.helpLabel)) {
				Theme.openBrowser(Messages.get(InputDialog.texts[0]));
				if (!b)
					break handled;
			}
			if (command.equals(InputDialog.webLabel)) {
				Theme.openBrowser(Messages.get(InputDialog.texts[1]));
				if (!b)
					break handled;
			}
			if (command.equals(InputDialog.pasteLabel)) {
				this.pasteFromClipboard();
			}
		}
		if (AppContext.counter != 0)
			LicenseFiles.flag = !b;
	}

	/**
	 *  Puts the clipboard text into the input field.
	 */
	private void pasteFromClipboard() {

		// Get the system clipboard
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Get the data that is on the clipboard
		try {
			// getContents returns null when the clipboard is empty; the resulting
			// NullPointerException falls to the last catch. UnsupportedFlavorException means the
			// clipboard holds no text. The field receives trimmed text, while the log records it
			// untrimmed.
			String data = (String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
			if (null != data) {
				inputField.setText(data.trim());
				Dialogs.log(InputDialog.texts[5] + data);
			}
		} catch (UnsupportedFlavorException ex) {
			Dialogs.message(20, InputDialog.texts[3]);
		} catch (IOException ex) {
			Dialogs.logError(InputDialog.texts[6] + ex.getMessage());
		} catch (Exception ex1) {
			Dialogs.logError(InputDialog.texts[4] + ex1.getMessage());
		}
	}

	/**
	 * Same scheme as in DateFormats, with a different value for a single character.
	 */
	private static char[] toChars(String s) {

		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2)
				return chars;
		} while (length == 0);
		chars[0] ^= 0x25;
		return chars;
	}

	/**
	 * XORs each character in place with five position-cycled values, different from those in
	 * DateFormats, then interns the result.
	 */
	private static String decode(char[] chars) {

		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 116;
				break;
			case 2:
				key = 96;
				break;
			case 3:
				key = 89;
				break;
			default:
				key = 37;
				break;
			}
			chars[i] ^= key;
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
