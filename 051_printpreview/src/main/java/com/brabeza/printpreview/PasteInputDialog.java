/*
 * Shows a modal dialog that collects one line of text, with buttons for Paste, two links, OK and
 * Cancel. The static show method builds a single shared instance on first use, then reuses it, so
 * the caller reads the static result field and getInputText() after show returns. Button clicks
 * reach actionPerformed, which matches the action command against the same static label strings
 * used to build the buttons. Those labels and the other strings are built when the class loads,
 * through toMaskedChars followed by unmask.
 */
package com.brabeza.printpreview;

import com.brabeza.dateformat.FlowState;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PasteInputDialog extends JDialog implements ActionListener
{

	/**
	 * Starts as CANCEL_OPTION and becomes CANCEL_OPTION on Cancel or 1 on OK. show does not reset
	 * it, so closing the window with its title-bar button leaves the previous value in place.
	 */
	public static int result = JOptionPane.CANCEL_OPTION;

	/**
	 * Only the OK branch writes inputText, so after Cancel this still returns the last text
	 * accepted with OK, or "" if OK was never pressed.
	 */
	public static String getInputText()
	{
		return inputText;
	}

	/**
	 * Only show calls this, once. buildLayout must run before pack so that pack can size the
	 * window to the finished components, and HIDE_ON_CLOSE keeps the instance alive for reuse.
	 */
	private PasteInputDialog(Frame parent)
	{
		super(parent);
		buildLayout();
		pack();
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}
	
	public static void show(Component parentComponent, boolean showExtraText, boolean requireValidInput)
	{
		int counter = FlowState.counter;
		Frame frame = JOptionPane.getFrameForComponent(parentComponent);
		// These flags are set before the instance is created because buildLayout reads
		// showExtraLabel while it builds the layout.
		showExtraLabel = showExtraText;
		requireInput = requireValidInput;

		if (null == instance)
		{
			instance = new PasteInputDialog(frame);
		}

		// The extra label is created only in buildLayout, which runs once. After it is removed
		// here, a later call with showExtraText true does not add it back, and pack shrinks the
		// window to fit.
		if (null != extraLabel && !showExtraText)
		{ // drop the extra label when it is no longer wanted
			inputPanel.remove(extraLabel);
			extraLabel = null;
			instance.pack();
		}
		instance.setLocationRelativeTo(frame);
		// The dialog is modal, so this call blocks until OK, Cancel or the close button hides it.
		instance.setVisible(true);
		if (counter != 0)
		{
			SPVFrame.flowToggle = !SPVFrame.flowToggle;
		}
	}

	private void buildLayout()
	{
		setModal(true);
		setResizable(false);
		
		final JButton cancelButton = createButton(cancelLabel);
		final JButton okButton = createButton(okLabel);
		final JButton pasteButton = createButton(pasteLabel);
		final JButton leftLinkButton = createButton(leftLinkLabel);
		final JButton rightLinkButton = createButton(rightLinkLabel);

		// textField and inputPanel are static so that show, actionPerformed and pasteFromClipboard
		// can reach the single instance's components.
		textField = new JTextField();
		final JLabel label = new JLabel(Messages.get(encodedStrings[10]));
		inputPanel = new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		if (showExtraLabel)
		{
			extraLabel = new JLabel(Messages.get(encodedStrings[8]));
			inputPanel.add(extraLabel);
		}

		inputPanel.add(label);
		inputPanel.add(textField);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());

		buttonPane.add(pasteButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(leftLinkButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(rightLinkButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(okButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);

		Container contentPane = getContentPane();
		// The content pane of a JDialog uses BorderLayout by default, so these strings serve as
		// its placement constraints.
		contentPane.add(inputPanel, encodedStrings[9]);
		contentPane.add(buttonPane, encodedStrings[11]);

		// Pressing Enter in the text field triggers OK.
		getRootPane().setDefaultButton(okButton);
        getContentPane().add(inputPanel, encodedStrings[9]);
        setTitle(Messages.get(encodedStrings[7]));
	}

	private JButton createButton(String label)
	{
		JButton button = new JButton(label);
		// Setting the action command to the label lets actionPerformed identify the button by
		// comparing against the same static label field.
		button.setActionCommand(label);
		button.addActionListener(this);
		return button;
	}

	@Override
	public void actionPerformed(ActionEvent ev)
	{
			int counter = FlowState.counter;
			String what = ev.getActionCommand();
			// Each branch leaves the labelled block through break only when the captured counter
			// is zero. Otherwise control falls through to the comparisons that follow.
			dispatch:
			{
				if (what.equals(cancelLabel))
				{
					if (!requireInput)
					{
						// Cancel is logged at level 20 only when valid input was not required.
						Dialogs.log(20, encodedStrings[4]);
					}
		
					result = JOptionPane.CANCEL_OPTION;
					setVisible(false);
					if (counter == 0)
					{
						break dispatch;
					}
				}
		
				if (what.equals(okLabel))
				{
					// The text is trimmed, so a blank field gives "" with result still set to 1.
					inputText = textField.getText().trim();
					result = 1;
					setVisible(false);
					if (counter == 0)
					{
						break dispatch;
					}
				}
				
				if (what.equals(leftLinkLabel))
				{
					SwingHelper.openUrl(Messages.get(encodedStrings[6]));
					if (counter == 0)
					{
						break dispatch;
					}
				}
		
				if (what.equals(rightLinkLabel))
				{
					SwingHelper.openUrl(Messages.get(encodedStrings[5]));
					if (counter == 0)
					{
						break dispatch;
					}
				}
				
				if (what.equals(pasteLabel))
				{
					pasteFromClipboard();
				}
			}
			// After dispatch, while the frame's toggle is set, the counter captured at entry is
			// incremented and written back to FlowState.
			if (SPVFrame.flowToggle)
			{
				counter++;
				FlowState.counter = counter;
			}
	}

	private void pasteFromClipboard()
	{
		try
		{
			// Clipboard.getContents returns null when the clipboard is empty. getTransferData then
			// throws NullPointerException, which the final catch reports as an error.
			Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
			String s = (String)t.getTransferData(DataFlavor.stringFlavor);
			if (null != s)
			{
				textField.setText(s.trim());
				// The field receives the trimmed text, but the message shows the clipboard string
				// untrimmed.
				Dialogs.info(encodedStrings[0] + s);

			}
		}
		catch (UnsupportedFlavorException e)
		{
			// Non-text clipboard content is only logged, with no error dialog.
			Dialogs.log(20, encodedStrings[1]);
		}
		catch (IOException e)
		{
			Dialogs.error(encodedStrings[3] + e.getMessage());
		}
		catch (Exception e)
		{
			Dialogs.error(encodedStrings[2] + e.getMessage());
		}
	}

	// single-character strings get their first character flipped before the main pass
	private static char[] toMaskedChars(String text)
	{
		// Arrays of two or more characters leave on the first pass unchanged. For example, "ab"
		// comes back as {'a','b'}.
		char[] chars = text.toCharArray();
		char[] current = chars;
		int length;
		char[] masked;
		do
		{
			length = current.length;
			masked = chars;
			if (length >= 2)
			{
				return masked;
			}
			chars = masked;
			current = masked;
		}
		while (length == 0);
		masked = chars;
		// For example, a single 'A' (65) becomes 65 ^ 7 = 70, 'F'.
		current[0] ^= 7;
		return masked;
	}

	// XORs each character with a five-entry rotating key
	private static String unmask(char[] chars)
	{
		// Each character is XORed in place with the key chosen by its index mod 5. For example,
		// index 7 gives 7 % 5 = 2 and key 53.
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int done;
		// With more than one character, done starts at 1, so the first outer pass only checks for
		// the end and then clears done. Either way, processing starts at index 0.
		if (length <= 1)
		{
			done = 0;
		}
		else
		{
			done = 1;
		}
		while (true)
		{
			if (done != 0)
			{
				if (limit <= index)
				{
					// The buffer is rewritten in place, and the resulting String is interned.
					return new String(buffer).intern();
				}
				done = 0;
				continue;
			}
			char[] target = buffer;
			int position = index;
			while (true)
			{
				char c = target[position];
				int key;
				switch (index % 5)
				{
					case 0:
						key = 62;
						break;
					case 1:
						key = 14;
						break;
					case 2:
						key = 53;
						break;
					case 3:
						key = 1;
						break;
					default:
						key = 7;
						break;
				}
				target[position] = (char) (c ^ key);
				index++;
				// A non-zero limit always breaks out after one character, handing control back to
				// the outer loop's end check.
				if (limit != 0)
				{
					done = 1;
					break;
				}
				target = buffer;
				position = limit;
			}
		}
	}
	
	/**
	 * Static fields initialise in textual order, so these labels are built at class load, before
	 * encodedStrings. This requires Messages to be usable at that point.
	 */
	private static final String cancelLabel = Messages.get(unmask(toMaskedChars("")));
	private static final String okLabel = Messages.get(unmask(toMaskedChars("")));
	private static final String pasteLabel = Messages.get(unmask(toMaskedChars("")));
	private static final String rightLinkLabel = Messages.get(unmask(toMaskedChars("")));
	private static final String leftLinkLabel = Messages.get(unmask(toMaskedChars("")));
	
	/**
	 * Indexes 0 to 11 are used throughout the class for messages, link lookups, layout constraints
	 * and the title.
	 */
	private static final String[] encodedStrings = {
		unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars(""))
		,unmask(toMaskedChars("")) };

	/**
	 * Created lazily by show and kept for the life of the class.
	 */
	private static PasteInputDialog instance = null;
	private static JPanel inputPanel = null;
	private static JTextField textField = null;
	private static JLabel extraLabel = null;
	private static String inputText = "";
	private static boolean showExtraLabel = false;
	private static boolean requireInput = false;
}
