/*
 * Asks the user for one line of text through a single modal dialog. The dialog is created on the
 * first call to show and reused after that. All state is static and shared across calls. show sets
 * the two warning flags, builds the dialog if needed, resets result to CANCEL_OPTION and blocks
 * until a button handler hides the dialog. Callers read result and getText after show returns. The
 * OK handler is the only place that stores the trimmed text.
 */
package com.brabeza.gui;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextEntryDialog
        extends JDialog
        implements ActionListener {

    /**
     * Created lazily by the first show call and never replaced, so its parent frame is the one
     * found on that first call.
     */
    private static TextEntryDialog instance;

    private static final String cancelLabel;
    private static final String okLabel;
    private static final String pasteLabel;
    private static final String infoLabel;
    private static final String helpLabel;

    /**
     * Read by callers after show returns. It holds CANCEL_OPTION unless OK was pressed, in which
     * case it is 1.
     */
    public static int result;
    private static JPanel fieldPanel;
    private static JTextField textField;
    private static JLabel warningLabel;
    /**
     * Changed only by the OK handler, so a cancelled dialog leaves the previous accepted text, or
     * the initial "".
     */
    private static String text;
    private static boolean warningEnabled;
    private static boolean warnOnCancel;
    private static final String[] strings;

    public static String getText() {
        return text;
    }

    private TextEntryDialog(Frame parent) {
        super(parent);
        buildUi();
        pack();
        setDefaultCloseOperation(
                javax.swing.
                        WindowConstants.
                        HIDE_ON_CLOSE);
    }

    /**
     * The counter is read before the modal dialog opens. If SPVFrame.dialogShown is set
     * afterwards, the counter is written back as that earlier value plus one.
     */
    public static void show(Component component,
                            boolean warningEnabled,
                            boolean warnOnCancel) {
        int count = AppDirectory.counter;

        Frame topFrame =
                JOptionPane.getFrameForComponent(component);

        // Must be set before the constructor runs, because buildUi reads warningEnabled to decide
        // whether to create the warning label.
        TextEntryDialog.warningEnabled = warningEnabled;
        TextEntryDialog.warnOnCancel = warnOnCancel;

        if (instance == null) {
            instance = new TextEntryDialog(topFrame);
        }
        // The warning label exists only if warnings were enabled when the dialog was first built.
        // Once a call with warnings disabled removes it, later calls never add it back.
        if (warningLabel != null && !warningEnabled) {
            fieldPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }

        instance.setLocationRelativeTo(topFrame);
        // Reset before each showing, so closing the window from its title bar, which only hides
        // it, leaves CANCEL_OPTION.
        result = JOptionPane.CANCEL_OPTION;
        // setModal(true) in buildUi makes this call block until a handler calls setVisible(false).
        instance.setVisible(true);
        if (SPVFrame.dialogShown) {
            count++;
            AppDirectory.counter = count;
        }
    }

    private void buildUi() {

        // Make the dialog modal
        setModal(true);
        // Make the dialog non-resizable
        setResizable(false);

        // Create the buttons
        JButton cancelButton = createButton(cancelLabel);
        JButton okButton = createButton(okLabel);
        JButton pasteButton = createButton(pasteLabel);
        JButton helpButton = createButton(helpLabel);
        JButton infoButton = createButton(infoLabel);

        textField = new JTextField();
        JLabel mainLabel =
                new JLabel(Messages.lookup(strings[0]));

        fieldPanel = new JPanel();
        // Use BoxLayout
        fieldPanel.setLayout(new BoxLayout(
                fieldPanel, BoxLayout.Y_AXIS));
        // Try to line up the label and text fields
        fieldPanel.setAlignmentX(
                java.awt.Component.LEFT_ALIGNMENT);
        // Add a little breathing room
        fieldPanel.setBorder(
                BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Placed above the main label, so the field panel reads warning, prompt, then text field.
        if (warningEnabled) {
            warningLabel =
                    new JLabel(Messages.lookup(strings[4]));
            fieldPanel.add(warningLabel);
        }
        fieldPanel.add(mainLabel);
        fieldPanel.add(textField);

        // Create a panel to hold the buttons
        JPanel buttonPanel = new JPanel();
        // Use BoxLayout for buttonPanel
        buttonPanel.setLayout(new BoxLayout(
                buttonPanel, BoxLayout.LINE_AXIS));
        // Add a little breathing room
        buttonPanel.setBorder(
                BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Add a flexible space that will shrink or grow with resizing
        buttonPanel.add(Box.createHorizontalGlue());
        // Set up the buttons
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(infoButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(fieldPanel, strings[1]);
        contentPane.add(buttonPanel, strings[2]);

        //Tell the dialog which button is the default.
        getRootPane().setDefaultButton(okButton);

        // Add the components to the layout
        getContentPane().add(fieldPanel, strings[1]);
        setTitle(Messages.lookup(strings[3]));
    }

    /**
     * The action command is the label text itself, so actionPerformed identifies a button by
     * comparing the command against the stored labels.
     */
    private JButton createButton(String buttonLabel) {
        JButton button = new JButton(buttonLabel);
        button.setActionCommand(buttonLabel);
        button.addActionListener(this);
        return button;
    }

    /**
     * Each branch compares the command against one label. When the counter is zero, a matched
     * branch returns at once; otherwise the remaining comparisons still run. Help and Info show a
     * message and leave the dialog open, while Cancel and OK hide it, which ends the blocking show
     * call.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        int count = AppDirectory.counter;
        String actionCommand = actionEvent.getActionCommand();

        // Handle Cancel
        if (actionCommand.equals(cancelLabel)) {
            // Logged only when warnOnCancel is false.
            if (!warnOnCancel) {
                ErrorReporter.log(20, strings[10]);
            }
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if (count == 0) {
                return;
            }
        }

        // Handle ok
        if (actionCommand.equals(okLabel)) {
            // Trimmed, so leading and trailing spaces in the field are not stored.
            text = textField.getText().trim();
            result = 1;
            setVisible(false);
            if (count == 0) {
                return;
            }
        }

        // Handle Help
        if (actionCommand.equals(helpLabel)) {
            Utilities.validate(
                    Messages.lookup(strings[11]));
            if (count == 0) {
                return;
            }
        }

        // Handle Info
        if (actionCommand.equals(infoLabel)) {
            Utilities.validate(
                    Messages.lookup(strings[9]));
            if (count == 0) {
                return;
            }
        }

        // Handle Paste
        if (actionCommand.equals(pasteLabel)) {
            pasteFromClipboard();
        }
    }

    /**
     * Copies only the clipboard's string content into the field, trimmed; it does not change text
     * or result until OK is pressed. A clipboard without string content is logged at level 20. An
     * I/O failure or any other exception is logged as an error, and the field is left unchanged.
     */
    private void pasteFromClipboard() {
        try {
            // Get the system clipboard
            Transferable clipData = Toolkit.getDefaultToolkit()
                    .getSystemClipboard().getContents(this);
            // Get the string (if available)
            String clipString = (String)
                    (clipData.getTransferData(
                            DataFlavor.stringFlavor));
            // If no string then nothing to paste!
            if (null != clipString) {
                textField.setText(clipString.trim());
                // Report operation
                ErrorReporter.log(
                        strings[8] + clipString);
            }
        } catch (UnsupportedFlavorException e) {
            ErrorReporter.log(20, strings[6]);
        } catch (IOException e) {
            ErrorReporter.logError(strings[5] + e.getMessage());
        } catch (Exception e) {
            ErrorReporter.logError(strings[7] + e.getMessage());
        }
    }

    // Single-character constants carry one extra mask that is removed first
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    // Removes the character masking of the string constants
    private static String decode(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static {
        // The shared strings are decoded before the labels and flags are set, and each label then
        // goes through Messages.lookup. These lookups run once, at class load, so every dialog
        // uses the same labels.
        String[] encodedStrings = {"", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decodedStrings = new String[12];
        for (int index = 0; index < encodedStrings.length; index++) {
            decodedStrings[index] = decode(prepare(encodedStrings[index]));
        }
        strings = decodedStrings;
        instance = null;
        result = JOptionPane.CANCEL_OPTION;
        cancelLabel = Messages.lookup(decode(prepare("")));
        okLabel = Messages.lookup(decode(prepare("")));
        pasteLabel = Messages.lookup(decode(prepare("")));
        infoLabel = Messages.lookup(decode(prepare("")));
        helpLabel = Messages.lookup(decode(prepare("")));
        fieldPanel = null;
        textField = null;
        warningLabel = null;
        text = "";
        warningEnabled = false;
        warnOnCancel = false;
    }
}
