/*
 * Shows a modal dialog that asks for one line of text, with paste, copy, browse, OK and Cancel
 * buttons. A single instance is built lazily and reused, and its state lives in static fields. The
 * show method sets the warning and quiet-cancel flags, then blocks until a button hides the
 * dialog. Callers then read result and getEnteredText. Paste fills the input from the system
 * clipboard, while copy and browse pass localized strings to FontUtil.validateSimple without
 * closing the dialog.
 */
package com.brabeza.view;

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

public class ConfirmDialog extends JDialog implements ActionListener 
{
    /**
     * Holds 1 after OK and JOptionPane.CANCEL_OPTION after Cancel. The show method does not reset
     * it, so closing the window keeps the value from an earlier run.
     */
    public static int result = 2;

    /**
     * Created on the first show with that call's owner frame, then reused for every later call.
     */
    private static ConfirmDialog instance;

    private static final String cancelCommand;
    private static final String okCommand;
    private static final String pasteCommand;
    private static final String browseCommand;
    private static final String copyCommand;

    private static JPanel messagePanel;

    private static JTextField inputField;

    private static JLabel warningLabel;

    /**
     * Holds the trimmed input from the last OK press and keeps it across later shows until OK is
     * pressed again.
     */
    private static String enteredText = "";

    private static boolean showWarning;

    /**
     * When true, Cancel skips its log entry.
     */
    private static boolean quietCancel = false;

    public static String getEnteredText() 
    {
        return enteredText;
    }

    /**
     * Each command is a localized button label, and actionPerformed tells the buttons apart by
     * comparing against these same values.
     */
    static 
    {
    	cancelCommand = Localizer.getString( decode("") );
    	okCommand = Localizer.getString( decode("") );
    	pasteCommand = Localizer.getString( decode("") );
    	browseCommand = Localizer.getString( decode("") );
    	copyCommand = Localizer.getString( decode("") );
    }
    
    private ConfirmDialog(Frame owner) 
    {
    	super(owner);
    	buildLayout();
    	pack();
    	setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static void show(Component parent, final boolean showWarning, final boolean quietCancel) 
    {
        // FileLocation.counter is read before the modal wait and written back incremented
        // afterwards, but only while MainWindow.showingDialog is set.
        int counter = FileLocation.counter;
        final Frame owner = JOptionPane.getFrameForComponent(parent);
        // The flags are set before the instance is created, so buildLayout sees the first call's
        // showWarning.
        ConfirmDialog.showWarning = showWarning;
        ConfirmDialog.quietCancel = quietCancel;

        if (instance == null) 
        {
            instance = new ConfirmDialog(owner);
        }

        // The warning label exists only if showWarning was true when the dialog was first built. A
        // later call with false removes it for good, and no later call adds it back.
        if (warningLabel != null && !showWarning) 
        {
        	messagePanel.remove(warningLabel);
        	warningLabel = null;
        	instance.pack();
        }

        instance.setLocationRelativeTo(owner);
        // Because the dialog is modal, this call blocks until a button or the window close hides
        // it.
        instance.setVisible(true);
        if (MainWindow.showingDialog) {
            counter++;
            FileLocation.counter = counter;
        }

    }

    private void buildLayout() 
    {
        setModal(true);
        setResizable(false);

        final JButton cancelButton = createButton(cancelCommand);
        final JButton okButton = createButton(okCommand);
        final JButton pasteButton = createButton(pasteCommand);

        final JButton copyButton = createButton(copyCommand);
        final JButton browseButton = createButton(browseCommand);

        inputField = new JTextField();

        final JLabel messageLabel = new JLabel(Localizer.getString(strings[6])); //create message label

        messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.setAlignmentX(LEFT_ALIGNMENT);
        messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        if (showWarning) 
        {
            warningLabel = new JLabel(Localizer.getString(strings[4]));
            messagePanel.add(warningLabel);
        }

        messagePanel.add(messageLabel);
        messagePanel.add(inputField);

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // The leading glue pushes the buttons to the right edge, with 10-pixel gaps between them.
        buttonPanel.add(Box.createHorizontalGlue());

        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonPanel.add(copyButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonPanel.add(browseButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonPanel.add(cancelButton);

        final Container contentPane = getContentPane();
      	final String[] strings_ = strings;

       	contentPane.add(messagePanel, strings_[7]);
       	contentPane.add(buttonPanel, strings_[3]);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);

        getContentPane().add(messagePanel, strings_[7]);

        setTitle(Localizer.getString(strings_[5]));
    }

    private JButton createButton(String text) 
    {
        final JButton button = new JButton(text);
        // The label doubles as the action command that actionPerformed matches against the static
        // command fields.
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // Each matched branch returns only when the counter is zero; otherwise checking goes on
        // with the commands that follow.
        int counter = FileLocation.counter;
        final String cmd = e.getActionCommand();
      	final String[] strings_ = strings;

        if (cmd.equals(cancelCommand)) 
        {
            if (!quietCancel) 
            {
                Dialogs.log(20, strings_[0]);
            }
            // CANCEL_OPTION is 2, which equals the field's initial value.
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if (counter == 0) {
                return;
            }
        }

        if (cmd.equals(okCommand)) 
        {
            // Stored text is trimmed, so "  abc " becomes "abc".
            enteredText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (counter == 0) {
                return;
            }
        }

        if (cmd.equals(copyCommand)) 
        {
            // Copy and browse only hand a localized string to FontUtil.validateSimple and leave
            // the dialog open.
            FontUtil.validateSimple(Localizer.getString(strings_[1]));
            if (counter == 0) {
                return;
            }
        }

        if (cmd.equals(browseCommand)) 
        {
            final String url = Localizer.getString(strings_[2]);
            FontUtil.validateSimple(url);
            if (counter == 0) {
                return;
            }
        }

        if (cmd.equals(pasteCommand)) 
        {
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard() 
    {
        // Non-text clipboard content is only logged at level 20, while I/O and other failures show
        // an error dialog with the exception message.
        try 
        {
            final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            final Transferable clipBoardContent = clipboard.getContents(this);
            // The string flavor yields the clipboard text; the field gets it trimmed, while the
            // info message shows it as read.
            final String spv = (String) clipBoardContent.getTransferData(DataFlavor.stringFlavor);

            if (null != spv) 
            {
                inputField.setText(spv.trim());
                Dialogs.info(strings[8] + spv);
            }
        }
        catch (UnsupportedFlavorException ex) 
        {
            Dialogs.log(20, strings[10]);
        }
        catch (IOException ex) 
        {
            Dialogs.error(strings[9] + ex.getMessage());
        }
        catch (Exception ex) 
        {
            Dialogs.error(strings[11] + ex.getMessage());
        }
    }

    // Reverses the XOR applied to string literals; single-character ones carry an extra mask
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x74;
        }
        // The key is picked by the index modulo 5, as in the other classes' string tables.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical instance of the resulting string.
        return new String(chars).intern();
    }

    private static final String[] strings = {
	/* 0 */ decode(""),
	/* 1 */ decode(""),
	/* 2 */ decode(""),
	/* 3 */ decode(""),
	/* 4 */ decode(""),
	/* 5 */ decode(""),
	/* 6 */ decode(""),
	/* 7 */ decode(""),
	/* 8 */ decode(""),
	/* 9 */ decode(""),
	/* 10 */ decode(""),
	/* 11 */ decode(""),
    };
}
