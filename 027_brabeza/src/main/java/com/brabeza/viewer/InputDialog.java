/*
 * Modal single-instance dialog that asks for one line of text. show() builds the dialog on first
 * use, drops the warning label if it is not wanted, then centers and shows it. Because the dialog
 * is modal, setVisible blocks until a button hides it. actionPerformed stores the trimmed text and
 * sets result to 1 on OK or 2 on cancel, and callers read result and getText() after show returns.
 * Button labels and other strings are built at class load through toCipherChars and decode.
 */
package com.brabeza.viewer;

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
import javax.swing.WindowConstants;

/**
 Dialog for specifying text input
 **/

public class InputDialog extends JDialog implements ActionListener
{
    //singleton
    private static InputDialog instance = null;

    /**
     * 1 after OK, 2 after cancel and before any show; being static, the value stays from the last
     * closing of the dialog.
     */
    public static int result = 2;

    //constants
    private final static String cancelLabel = Labels.getText (decode (toCipherChars ("")));
    private final static String okLabel = Labels.getText (decode (toCipherChars ("")));
    private final static String pasteLabel = Labels.getText (decode (toCipherChars ("")));
    private final static String secondLinkLabel = Labels.getText (decode (toCipherChars ("")));
    private final static String firstLinkLabel = Labels.getText (decode (toCipherChars ("")));

    //fields
    private static JPanel inputPanel = null;
    private static JTextField textField = null;
    private static JLabel warningLabel = null;
    /**
     * Set only by OK, so after a cancel getText() still returns the text from the last OK.
     */
    private static String text = ""; //input
    /**
     * Both are reset by every call to show, but the dialog is built only on the first call.
     */
    private static boolean showWarning = false, required = false;

    //public methods

    public static String getText() {return text;}

    //end public methods

    /**
     Creates new instance
     **/

    private InputDialog (Frame parentComponent)
    {
        super (parentComponent);
        buildUi();
        // Packing after buildUi sizes the window to the components just added.
        pack();
        // Hiding instead of disposing keeps the single instance for reuse; closing through the
        // window does not pass through actionPerformed, so result keeps its previous value.
        setDefaultCloseOperation (WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     Shows input dialog
     **/

    public static void show (Component parentComponent, boolean showWrnng,
        boolean reqrd)
    {
        // Reads the flag before the dialog opens; after it closes the flag is set to the opposite
        // of this value when SPVFrame.dialogCount is nonzero.
        boolean doFlag = DataFolder.countEnabled;
        Frame parent = JOptionPane.getFrameForComponent (parentComponent);
        showWarning = showWrnng;
        required = reqrd;

        // buildUi reads showWarning, so the first call decides whether a warning label exists;
        // later calls can remove it but never add it back.
        if (instance == null)
        {
            instance = new InputDialog (parent);
        }

        //remove warning label
        if (warningLabel != null && !showWarning)
        {
            // Setting the field to null makes the removal happen only once, and pack shrinks the
            // window to fit.
            inputPanel.remove (warningLabel);
            warningLabel = null;
            instance.pack();
        }

        instance.setLocationRelativeTo (parent); //center
        // Blocks here until a button or the window close hides the modal dialog.
        instance.setVisible (true);

        if (SPVFrame.dialogCount != 0)
        {
            DataFolder.countEnabled = !doFlag;
        }
    }

    /**
     Creates and configures components that comprise dialog
     **/

    private void buildUi()
    {
        setModal (true);
        setResizable (false);

        JButton cancelButton = createButton (cancelLabel);
        JButton okButton = createButton (okLabel);
        JButton pasteButton = createButton (pasteLabel);
        JButton firstLinkButton = createButton (firstLinkLabel);
        JButton secondLinkButton = createButton (secondLinkLabel);
        textField = new JTextField();
        JLabel instructionLabel = new JLabel (Labels.getText (strings [4]));
        inputPanel = new JPanel();
        inputPanel.setLayout (new BoxLayout (inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setAlignmentX (Component.LEFT_ALIGNMENT);
        inputPanel.setBorder (BorderFactory.createEmptyBorder (5, 5, 5, 5));
        // Depends on show having set showWarning before the instance is built.
        if (showWarning)
        {
            warningLabel = new JLabel (Labels.getText (strings [3]));
            inputPanel.add (warningLabel);
        }
        inputPanel.add (instructionLabel);
        inputPanel.add (textField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout (new BoxLayout (buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder (BorderFactory.createEmptyBorder (0, 10, 10, 10));
        // The glue pushes the buttons to the right edge, with 10-pixel gaps between them.
        buttonPanel.add (Box.createHorizontalGlue());
        buttonPanel.add (pasteButton);
        buttonPanel.add (Box.createRigidArea (new Dimension (10, 0)));
        buttonPanel.add (firstLinkButton);
        buttonPanel.add (Box.createRigidArea (new Dimension (10, 0)));
        buttonPanel.add (secondLinkButton);
        buttonPanel.add (Box.createRigidArea (new Dimension (10, 0)));
        buttonPanel.add (okButton);
        buttonPanel.add (Box.createRigidArea (new Dimension (10, 0)));
        buttonPanel.add (cancelButton);

        Container pane = getContentPane();
        // The strings at 0 and 2 serve as layout constraints for the content pane.
        pane.add (inputPanel, strings [0]);
        pane.add (buttonPanel, strings [2]);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton (okButton);
        getContentPane().add (inputPanel, strings [0]);

        setTitle (Labels.getText (strings [1]));
    }

    /**
     Configures buttons
     @param label Label
     @return JButton
     **/
    private JButton createButton (String label)
    {
        JButton button = new JButton (label);
        // Buttons are told apart by their label text, which actionPerformed compares against the
        // label constants.
        button.setActionCommand (label);
        button.addActionListener (this);
        return button;
    }

    @Override
    public void actionPerformed (ActionEvent e)
    {
        // When this flag is false, each matching branch returns after it acts; when it is true,
        // control goes on to test the remaining commands.
        boolean doFlag = DataFolder.countEnabled;
        String command = e.getActionCommand();

        if (command.equals (cancelLabel))
        {
            if (!required)
            {
                // The message is shown only when input is optional; result is set to 2 either way.
                Console.showMessage (20, strings [5]);
            }

            result = 2;
            setVisible (false);

            if (!doFlag) {return;}
        }

        if (command.equals (okLabel))
        {
            // Leading and trailing whitespace is dropped, so input of only spaces becomes an empty
            // string.
            text = textField.getText().trim();
            result = 1;
            setVisible (false);

            if (!doFlag) {return;}
        }

        if (command.equals (firstLinkLabel))
        {
            AppEnvironment.validate (Labels.getText (strings [7]));

            if (!doFlag) {return;}
        }

        if (command.equals (secondLinkLabel))
        {
            AppEnvironment.validate (Labels.getText (strings [6]));

            if (!doFlag) {return;}
        }

        if (command.equals (pasteLabel))
        {
            pasteFromClipboard();
        }
    }

    /**
     Pastes text from clipboard into text field
     **/

    private void pasteFromClipboard()
    {
        try
        {
            // Clipboard data that is not text goes to the UnsupportedFlavorException branch, I/O
            // failures are logged as severe, and any other exception, such as null clipboard
            // contents, is caught by the last branch.
            Clipboard clipboard = Toolkit.getDefaultToolkit().
                getSystemClipboard();
            Transferable datum = clipboard.getContents (this);
            String data = (String)datum.getTransferData (DataFlavor.
                stringFlavor);

            if (null != data)
            {
                // The pasted text replaces the field's contents after trimming; the log line gets
                // the untrimmed data.
                textField.setText (data.trim());
                Console.info (strings [9] + data);
            }
        }
        catch (UnsupportedFlavorException ufe)
        {
            Console.showMessage (20, strings [8]);
        }
        catch (IOException ioe)
        {
            Console.severe (strings [10] + ioe.getMessage());
        }
        catch (Exception e)
        {
            Console.severe (strings [11] + e.getMessage());
        }
    }

    /**
     Prepares encoded text for decoding; single characters get an extra mask
     **/

    private static char[] toCipherChars (String s)
    {
        char[] chars = s.toCharArray();

        // A one-character input is XORed with 0x3c here and with 117 again in decode, since index
        // 0 uses key 117.
        if (chars.length < 2) {chars [0] ^= 0x3c;}

        return chars;
    }

    /**
     Decodes text with a repeating five-key mask
     **/

    private static String decode (char[] chars)
    {
        int index = 0;

        do
        {
            int key;

            // Keys cycle 117, 69, 42, 90, 60 by index mod 5, e.g. index 6 gives 6 % 5 = 1, so key
            // 69; XOR with the same mask twice restores the input.
            switch (index % 5)
            {
                case 0: key = 117; break;
                case 1: key = 69; break;
                case 2: key = 42; break;
                case 3: key = 90; break;
                default: key = 60; break;
            }

            chars [index] = (char) (chars [index] ^ key);
            index++;
        }
        while (index < chars.length);

        return new String (chars).intern();
    }

    /**
     * Static fields are set in textual order, so this table comes after the label constants, but
     * it is read only from instance methods and handlers that run after class setup.
     */
    private static final String [] strings =
    {
        decode (toCipherChars ("")), //0
        decode (toCipherChars ("")), //1
        decode (toCipherChars ("")), //2
        decode (toCipherChars ("")), //3
        decode (toCipherChars ("")), //4
        decode (toCipherChars ("")), //5
        decode (toCipherChars ("")), //6
        decode (toCipherChars ("")), //7
        decode (toCipherChars ("")), //8
        decode (toCipherChars ("")), //9
        decode (toCipherChars ("")), //10
        decode (toCipherChars ("")) //11
    };
}
