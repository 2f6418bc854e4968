package com.brabeza.ui;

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
import javax.swing.JRootPane;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for a key, with paste and link buttons.
 */
public class ActivationDialog extends JDialog
        implements ActionListener
{
    private static ActivationDialog instance = null;

    /** Outcome flag: 1=apply key, 2=cancel/close. */
    public static int result = 2;

    private static final String okLabel = Localizer.localize(xorToString(toXorChars("")));
    private static final String pasteLabel = Localizer.localize(xorToString(toXorChars("")));
    private static final String cancelLabel = Localizer.localize(xorToString(toXorChars("")));
    private static final String helpLabel = Localizer.localize(xorToString(toXorChars("")));
    private static final String clearLabel = Localizer.localize(xorToString(toXorChars("")));

    private static JPanel fieldPanel = null;
    private static JTextField keyField = null;
    private static JLabel warningLabel = null;

    private static String enteredKey = "";
    private static boolean showWarning = false;
    private static boolean allowCancel = false;

    // Encoded Strings
    private static String[] labels = {
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars(""))
    };

    /**
     * Exposes the key entered by the user.
     * @return the entered key text
     */
    public static String getEnteredKey()
    {
        return enteredKey;
    }

    /**
     * Private constructor enforcing UI creation through showDialog.
     * @param owner parent frame
     */
    private ActivationDialog(Frame owner)
    {
        super(owner);
        buildUi();
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Displays the dialog, optionally with the extra label.
     * @param parent component triggering the dialog
     * @param displayWarning true to show the extra label
     * @param permitCancel false to report a message when the dialog is closed
     */
    public static void showDialog(Component parent, boolean displayWarning, boolean permitCancel)
    {
        boolean flagged = DebugFlags.active;
        Frame owner = JOptionPane.getFrameForComponent(parent);
        showWarning = displayWarning;
        allowCancel = permitCancel;
        if(instance == null)
        {
            instance = new ActivationDialog(owner);
        }
        if(warningLabel != null && !displayWarning)
        {
            fieldPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(owner);
        instance.setVisible(true);
        if(flagged)
        {
            AppContext.hitCount++;
        }
    }

    /**
     * Builds the UI components and layout.
     */
    private void buildUi()
    {
        setModal(true);
        setResizable(false);
        JButton okButton = createButton(okLabel);
        JButton pasteButton = createButton(pasteLabel);
        JButton cancelButton = createButton(cancelLabel);
        JButton clearButton = createButton(clearLabel);
        JButton helpButton = createButton(helpLabel);
        keyField = new JTextField();
        JLabel keyLabel = new JLabel(Localizer.localize(labels[10]));
        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setAlignmentX(0);
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if(showWarning)
        {
            warningLabel = new JLabel(Localizer.localize(labels[11]));
            fieldPanel.add(warningLabel);
        }
        fieldPanel.add(keyLabel);
        fieldPanel.add(keyField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(clearButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);

        Container content = getContentPane();
        content.add(fieldPanel, labels[8]);
        content.add(buttonPanel, labels[9]);
        JRootPane rootPane = getRootPane();
        rootPane.setDefaultButton(pasteButton);
        getContentPane().add(fieldPanel, labels[8]);
        setTitle(Localizer.localize(labels[7]));
    }

    /**
     * Creates a JButton with the provided label and wires the listener.
     * @param label text for the button
     * @return constructed JButton
     */
    private JButton createButton(String label)
    {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Handles the buttons: close, accept, the two link buttons and paste.
     */
    public void actionPerformed(ActionEvent event)
    {
        boolean dbg = DebugFlags.active;
        String command = event.getActionCommand();
        handled:
        {
            if(command.equals(okLabel))
            {
                if(!allowCancel)
                {
                    Logger.report(20, labels[5]);
                }
                result = 2;
                setVisible(false);
                if(!dbg)
                {
                    break handled;
                }
            }

            if(command.equals(pasteLabel))
            {
                enteredKey = keyField.getText().trim();
                result = 1;
                setVisible(false);
                if(!dbg)
                {
                    break handled;
                }
            }
            if(command.equals(clearLabel))
            {
                UiSupport.openInBrowser(Localizer.localize(labels[4]));
                if(!dbg)
                {
                    break handled;
                }
            }
            if(command.equals(helpLabel))
            {
                UiSupport.openInBrowser(Localizer.localize(labels[6]));
                if(!dbg)
                {
                    break handled;
                }
            }
            if(command.equals(cancelLabel))
            {
                pasteFromClipboard();
            }
        }
        if (AppContext.hitCount != 0) {
            DebugFlags.active = !dbg;
        }
    }
	
	/**
     * Pastes text from clipboard into the text box.
     */
	private void pasteFromClipboard() {
		try {
			Clipboard sysClip = Toolkit.getDefaultToolkit().getSystemClipboard();
			Transferable content = sysClip.getContents(this);
			String data = (String) content.getTransferData(DataFlavor.stringFlavor);
			if (null != data) {
				keyField.setText(data.trim());
				Logger.info(labels[3] + data);
			}
		} catch (UnsupportedFlavorException e1) {
			Logger.report(20, labels[2]);
		} catch (IOException e1) {
			Logger.error(labels[0] + e1.getMessage());
		} catch (Exception e) {
			Logger.error(labels[1] + e.getMessage());
		}

	}

    // Helper Methods

    /**
     * Converts a string to a char[]; a single-char string gets its char XORed with a fixed key.
     * @param input The input string to transform
     * @return The chars of the input
     */
    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        int key = (int)0x65;
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ key);
        }
        return chars;
    }

    /**
     * Converts a char[] to a String and removes the XOR mask using a repeating key.
     * @param chars The char[] to transform
     * @return The original String without XOR transformation
     */
    private static String xorToString(char[] chars) {
        char[] originalChars = new char[chars.length];
        int[] keys = {0x36,0x79,0x3B,0x61,0x65};
        for (int i = 0; i < chars.length; i++) {
            originalChars[i] = (char)(chars[i] ^ keys[i % keys.length]);
        }
        return new String(originalChars).intern();
    }
}
