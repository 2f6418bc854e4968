/*
 * Modal text-entry dialog kept as one lazily built, shared instance. show() records the warning
 * and strict settings, builds the dialog on first use, drops the warning label when none is
 * wanted, and then blocks while the dialog is visible. Button clicks reach actionPerformed, which
 * compares each action command with the button captions: OK stores the trimmed text in enteredText
 * and sets result to 1, and Cancel sets result to CANCEL_OPTION. Callers read the outcome
 * afterwards through the static result and getEnteredText, so all state lives in static fields
 * shared across uses.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener
{
	/**
	 * Single instance reused by every show call; it is created on the first call with that call's
	 * frame as owner, so later calls keep the first owner.
	 */
	private static InputDialog sharedDialog = null;	
	/**
	 * Outcome of the last close. CANCEL_OPTION and 1 come from the buttons, while closing with the
	 * window's close button leaves the value from the previous use.
	 */
	public static int result = JOptionPane.CANCEL_OPTION;

	/**
	 * Button captions double as action commands, so actionPerformed tells the buttons apart by
	 * comparing against these same strings.
	 */
	private static final String cancelCommand = StringDecoder.decode(_cvt(_chrs("")));
	private static final String okCommand = StringDecoder.decode(_cvt(_chrs("")));
	private static final String pasteCommand = StringDecoder.decode(_cvt(_chrs("")));
	private static final String aboutCommand = StringDecoder.decode(_cvt(_chrs("")));
	private static final String helpCommand = StringDecoder.decode(_cvt(_chrs("")));
		
	private static JPanel fieldPanel = null;
	private static JTextField inputField = null; 
	private static JLabel warningLabel = null;
	/**
	 * Trimmed text from the last OK press; it stays empty until then and keeps its old value after
	 * a Cancel.
	 */
	private static String enteredText = "";
	private static boolean showWarning = false;
	private static boolean strictMode = false;
	
	/**
	 * Each entry passes through _chrs and _cvt at class load; some are decoded again with
	 * StringDecoder before display, and others (content-pane constraints and log texts) are used
	 * as _cvt returns them.
	 */
	private static String[] labels = {
		_cvt(_chrs("")), _cvt(_chrs("")),
		_cvt(_chrs("")), _cvt(_chrs("")),
		_cvt(_chrs("")), _cvt(_chrs("")),
		_cvt(_chrs("")), _cvt(_chrs("")), 
		_cvt(_chrs("")), _cvt(_chrs("")),
		_cvt(_chrs("")), _cvt(_chrs(""))
	};

    public static String getEnteredText() {
    	return enteredText;
	}
    
	private InputDialog(Frame parent) {
		super(parent);
		buildUi();
		pack();
		
	    // only hide on X
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * showWarning must be set before the first construction because buildUi reads it; later calls
	 * can only remove the warning label, never add it back.
	 */
	public static void show(Component component, boolean warningVisible, boolean strict)
	{
		int mf = Flags.flowFlag;
		Frame frame = JOptionPane.getFrameForComponent(component);

		showWarning = warningVisible;
		strictMode = strict;
		
		if (sharedDialog == null)
			sharedDialog = new InputDialog(frame);
		
		if (warningLabel != null && !warningVisible) {
			// remove the warning label when no warning is requested
			fieldPanel.remove(warningLabel);
			// Nulling the field makes the removal happen once, and pack then shrinks the dialog to
			// fit the smaller panel.
			warningLabel = null;
			sharedDialog.pack();
		}
		
		sharedDialog.setLocationRelativeTo(frame);
		// The dialog is modal, so this call returns only after OK, Cancel or the close button
		// hides it.
		sharedDialog.setVisible(true);
		
        if (mf != 0) MainWindow.flowFlag++;
	}

	private void buildUi() {
		setModal(true);
		setResizable(false);

		JButton cancelButton = createButton(cancelCommand);
		JButton okButton = createButton(okCommand);
		JButton pasteButton = createButton(pasteCommand);
		JButton helpButton = createButton(helpCommand);
		JButton aboutButton = createButton(aboutCommand);
		inputField = new JTextField();
		JLabel enterLabel = new JLabel(StringDecoder.decode(labels[6]));
		
		fieldPanel = new JPanel();
		fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
		fieldPanel.setAlignmentX(Component.LEFT_ALIGNMENT);		
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		// Reads the static flag that show() set before construction, so only the first show call
		// decides whether the warning label exists.
		if (showWarning) {
			warningLabel = new JLabel(StringDecoder.decode(labels[5]));
			fieldPanel.add(warningLabel);
		}
		
		fieldPanel.add(enterLabel);
		fieldPanel.add(inputField);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(pasteButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));		
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));		
		buttonPanel.add(aboutButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));		
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);
		
		// adds components to the content pane
		Container contentPane = getContentPane();
		contentPane.add(fieldPanel, labels[7]);
		contentPane.add(buttonPanel, labels[8]);
		// Pressing Enter in the text field activates OK through the root pane's default button.
		getRootPane().setDefaultButton(okButton);
		getContentPane().add(fieldPanel, labels[7]);
	    
		setTitle(StringDecoder.decode(labels[4]));
	}

	/**
	 * The caption becomes the action command and this dialog the listener, which is how
	 * actionPerformed dispatches on caption text.
	 */
	private JButton createButton(String caption)
	{
		JButton button = new JButton(caption);
		button.setActionCommand(caption);
		button.addActionListener(this);
		return button;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
        int mf = Flags.flowFlag;
		String s = actionevent.getActionCommand();
		// Cancel logs only when strict mode is off, then records CANCEL_OPTION and hides the
		// dialog, which releases the blocked show call.
		if (s.equals(cancelCommand)) 
		{
			if (!strictMode)
				Log.log(20, labels[9]);
			
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
		}
		else if (s.equals(okCommand))
		{
	        // The text is trimmed before it is stored, and result 1 marks a confirmed entry; Help,
	        // About and Paste below leave the dialog open.
	        enteredText = inputField.getText().trim();
			result = 1;
			setVisible(false);
		}
		else if (s.equals(helpCommand))
			AppSupport.openBrowser(StringDecoder.decode(labels[10]));
		else if (s.equals(aboutCommand))
			AppSupport.openBrowser(StringDecoder.decode(labels[11]));
		else if (s.equals(pasteCommand))
			pasteFromClipboard();

        if (MainWindow.flowFlag != 0) Flags.flowFlag = mf + 1;
	}

	// pastes a text from clipboard into text filed
	private void pasteFromClipboard()
	{
		try
		{
			// Reads the system clipboard as a plain string; non-text contents raise
			// UnsupportedFlavorException, logged at level 20, while I/O and other failures are
			// logged as errors, so no Exception escapes to the button handler.
			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();			
			Transferable data = cb.getContents(this);
			String buffer = (String)data.getTransferData(DataFlavor.stringFlavor);

			if (null != buffer)
			{
				inputField.setText(buffer.trim());
				Log.debug(labels[0] + buffer);
			}
		}
		catch (UnsupportedFlavorException ufe)
		{
			Log.log(20, labels[3]);
		}
		catch (IOException ie)
		{
			Log.error(labels[1] + ie.getMessage());
		}
		catch (Exception e)
		{
			Log.error(labels[2] + e.getMessage());
		}
	}

    /**
     * A single-character input has its char XORed with 4 before _cvt; empty or longer input passes
     * through unchanged.
     */
    private static char[] _chrs(String sPar) 
    {
        char chars[] = sPar.toCharArray();
        if (chars.length == 1) chars[0] = (char)(chars[0] ^ 4);
        return chars;
    }
    
    /**
     * XORs each char in place with a key that cycles through five values by position (index 0 and
     * index 5 both use 25), then interns the result; applying the same cycle again reverses it.
     */
    private static String _cvt(char[] chars)
    {
        int key = 0;
        for (int i=0;i<chars.length;i++) {
            switch (i % 5) {
                case 0:
                    key = 25; break;
                case 1:
                    key = 8; break;
                case 2:
                    key = 77; break;
                case 3:
                    key = 96; break;
                case 4:
                    key = 4; break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
