/*
 * Shows a modal dialog that collects one line of text, which the user can type or paste from the
 * system clipboard, and reports it through static fields. show builds one shared instance on first
 * use. Its constructor calls initComponents, which fills the static component fields and routes
 * every button to actionPerformed. Because the dialog is modal, show returns only after something
 * hides it, so callers read result and getText afterwards. Button labels and display strings come
 * from decodeString applied to the output of toXorChars when the class initializes.
 */
package com.brabeza.details;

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

public class PasteDialog extends JDialog implements ActionListener {

    /* Singleton instance of dialog */
    private static PasteDialog instance = null;

    /* Result: 1 after OK, 2 after Cancel */
    public static int result = 2;

    /* Button labels */
    private static final String cancelCommand = StringDecoder.decode(decodeString(
            toXorChars("")));

    /**
     * The five labels double as action commands, so actionPerformed tells the buttons apart only
     * by comparing these strings.
     */
    private static final String okCommand = StringDecoder.decode(decodeString(
            toXorChars("")));

    private static final String pasteCommand = StringDecoder.decode(decodeString(
            toXorChars("")));

    private static final String purchaseCommand = StringDecoder.decode(decodeString(
            toXorChars("")));

    private static final String helpCommand = StringDecoder.decode(decodeString(
            toXorChars("")));


    /* Panel for input controls */
    private static JPanel inputPanel = null;

    /* Text field for data input */
    private static JTextField textField = null;

    /* Message label */
    private static JLabel messageLabel = null;

    /* Warning label */
    private static JLabel warningLabel = null;

    /* Paste button */
    private static JButton pasteButton = null;

    /* Help button */
    private static JButton helpButton = null;

    /* Purchase button */
    private static JButton purchaseButton = null;

    /* Cancel button */
    private static JButton cancelButton = null;

    /* OK button */
    private static JButton okButton = null;

    /* Text field value */
    private static String text = "";

    /* Warning enable flag */
    private static boolean warningEnabled = false;

    /* Text input required flag */
    private static boolean required = false;


    /* Display text */
    private static String[] encodedStrings =
            {decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars("")),
                    decodeString(toXorChars(""))
            };

    /**
     * Holds the trimmed text from the last OK press. Cancel and closing the window leave the
     * previous value in place, and before any OK it is the empty string.
     */
    public static String getText() {
        return text;
    }


    /**
     * Constructor
     */
    private PasteDialog(Frame parent) {
        super(parent);
        // Being modal, setVisible(true) in show blocks the caller until a button or the close box
        // hides the dialog.
        setModal(true);
        setResizable(false);
        initComponents();

        // Add components
        Container container = getContentPane();
        container.add(inputPanel, encodedStrings[3]);

        // Update
        pack();

        // Set close operation
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        // Set title
        setTitle(StringDecoder.decode(encodedStrings[4]));
    }

    /**
     * Shows the shared dialog instance, creating it on first use
     */
    public static void show(Component container, boolean warnEnabled,
                            boolean inputRequired) {
        // The flag is read once before the dialog opens. When it is set, the counter is bumped
        // only after the modal dialog has closed.
        boolean b = RuntimeFlags.enabled;
        Frame ownerFrame = JOptionPane.getFrameForComponent(container);

        // Update control flags
        warningEnabled = warnEnabled;
        // These are stored before construction because initComponents reads warningEnabled to
        // decide whether to create the warning label. On later calls only the removal below reacts
        // to the flag.
        required = inputRequired;

        // Check instance of dialog
        if (instance == null) {
            // The instance is created once and reused, so its components and their static fields
            // persist between calls, including any text left in the field.
            instance = new PasteDialog(ownerFrame);
        }

        // Check external and internal dialog controls state
        if (warningLabel != null && !warnEnabled) {
            // Removal is one-way: once the label is gone and set to null, a later call with
            // warnEnabled true does not add it back. pack then shrinks the dialog to the shorter
            // panel.
            inputPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }

        // Update position and show
        instance.setLocationRelativeTo(ownerFrame);
        // Blocks here until actionPerformed or the close box hides the dialog. Closing through the
        // window leaves result at its last value.
        instance.setVisible(true);
        if (b)
            AppFrame.counter++;
    }


    /**
     * Must run before the constructor adds inputPanel, since it assigns every static component
     * field the rest of the class relies on.
     */
    private void initComponents() {

        // Create buttons
        cancelButton = createButton(cancelCommand);
        okButton = createButton(okCommand);
        pasteButton = createButton(pasteCommand);
        helpButton = createButton(helpCommand);
        purchaseButton = createButton(purchaseCommand);

        // Create input text field and message label
        textField = new JTextField();
        messageLabel = new JLabel(StringDecoder.decode(encodedStrings[1]));

        // Create input panel
        inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Add warning label and message label
        if (warningEnabled) {
            warningLabel = new JLabel(StringDecoder.decode(encodedStrings[2]));
            inputPanel.add(warningLabel);
        }
        inputPanel.add(messageLabel);
        inputPanel.add(textField);

        // Create buttons panel
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Leading glue pushes the buttons to the right edge, with 10-pixel rigid gaps between
        // neighbours.
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(pasteButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(helpButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(purchaseButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        // Add components
        Container container = getContentPane();
        container.add(inputPanel, encodedStrings[3]);
        container.add(buttonPane, encodedStrings[0]);
    }

    private JButton createButton(String buttonText) {
        JButton result = new JButton(buttonText);
        // Reusing the label as the action command means two buttons with equal labels could not be
        // told apart in actionPerformed.
        result.setActionCommand(buttonText);
        result.addActionListener(this);
        return result;
    }


    public void actionPerformed(ActionEvent e) {
        // When the flag is false, each handled branch returns. When it is true, control falls
        // through and tests the later commands as well, which only matters if two labels coincide.
        boolean b = RuntimeFlags.enabled;
        String command = e.getActionCommand();
        if (command.equals(cancelCommand)) {
            // The message is shown on Cancel only when input is optional.
            if (!required)
                MessageBox.showMessage(20, encodedStrings[6]);
            result = 2;
            setVisible(false);
            if (!b)
                return;
        }
        if (command.equals(okCommand)) {
            // Only OK copies the field into text, trimming surrounding whitespace. Pasted text
            // therefore sits in the field but is not committed until OK.
            text = textField.getText().trim();
            result = 1;
            setVisible(false);
            if (!b)
                return;
        }
        if (command.equals(helpCommand)) {
            AppFrame.open(StringDecoder.decode(encodedStrings[5]));
            if (!b)
                return;
        }
        if (command.equals(purchaseCommand)) {
            AppFrame.open(StringDecoder.decode(encodedStrings[7]));
            if (!b)
                return;
        }
        if (command.equals(pasteCommand))
            pasteFromClipboard();
    }


    private void pasteFromClipboard() {
        try {
            /* Get system clipboard */
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

            /* Get string content from clipboard */
            String string = (String) clipboard.getContents(this)
                    .getTransferData(DataFlavor.stringFlavor);
            // A successful paste puts the trimmed text into the field and shows the untrimmed
            // clipboard content in a message.
            if (null != string) {
                textField.setText(string.trim());
                MessageBox.showMessage(encodedStrings[9] + string);
            }
        } catch (UnsupportedFlavorException e) {
            // Reached when the clipboard holds no plain-text data.
            MessageBox.showMessage(20, encodedStrings[11]);
        } catch (IOException e) {
            MessageBox.showError(encodedStrings[8] + e.getMessage());
        } catch (Exception e) {
            // Catches anything else, such as the clipboard being unavailable.
            MessageBox.showError(encodedStrings[10] + e.getMessage());
        }
    }

    /**
     * Leaves arrays of two or more characters untouched and XORs a lone character with 85. For
     * example, 'A' (65) becomes 20. An empty array is returned as is.
     */
    private static char[] toXorChars(String s) {
        char[] c = s.toCharArray();
        char[] cs = c;
        // Only a single-character input has its first character masked here
        if (cs.length < 2) {
            c = cs;
            if (c.length == 0)
                return c;
            int[] key = new int[1];
            c = cs;
            char curr = c[0];
            key[0] = 85;
            cs[0] = (char) (curr ^ key[0]);
            return c;
        }
        return c;
    }

    private static String decodeString(char[] c) {
        int len = c.length;
        int i = 0;
        // A single-character input is decoded before the end check
        boolean checkEnd;
        // checkEnd starts false for a single character, so index 0 is decoded before the length
        // test. Longer arrays test the length first.
        if (len <= 1)
            checkEnd = false;
        else
            checkEnd = true;
        // Each pass either checks for the end or decodes one character, alternating until i
        // reaches the length, then returns the interned string.
        while (true) {
            if (checkEnd) {
                if (len <= i)
                    return (new String(c)).intern();
                checkEnd = false;
                continue;
            }
            char curr = c[i];
            char code;
            // The key cycles through 18, 1, 66, 12, 85 by index mod 5. For example, index 7 gives
            // 7 mod 5 = 2 and so uses 66.
            switch (i % 5) {
                case 0:
                    code = 18;
                    break;
                case 1:
                    code = 1;
                    break;
                case 2:
                    code = 66;
                    break;
                case 3:
                    code = 12;
                    break;
                default:
                    code = 85;
                    break;
            }
            // The array is changed in place, so the array passed in holds the decoded characters
            // afterwards.
            c[i] = (char) (curr ^ code);
            i++;
            checkEnd = true;
        }
    }
}
