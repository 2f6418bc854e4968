/*
 * Shows a modal dialog that asks for a code and offers Paste, Buy, Help, OK and Cancel buttons.
 * Callers read the outcome from the static fields result and enteredText after showDialog returns,
 * because setVisible blocks until a button hides the dialog. A single instance is created lazily,
 * and every widget is held in a static field that buildLayout fills. Visible texts, page names and
 * log messages come from Config2.getText or from the decoded strings table.
 */
package com.brabeza.filter;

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

public class CodeEntryDialog extends JDialog implements ActionListener {
    /**
     * Indices as used below: 0 warning text key, 1 prompt key, 2 and 3 layout constraints for the
     * button and message panels, 4 help page, 5 cancel log message, 6 buy page, 7 title key, 8 to
     * 11 log prefixes.
     */
    private static String[] strings = {decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars(""))};

    private static CodeEntryDialog instance = null;

    /**
     * Set to 1 by OK and to JOptionPane.CANCEL_OPTION, which is 2, by Cancel. Closing through the
     * title bar only hides the dialog, so the value from the previous show is kept; on a first
     * show it reads as cancel.
     */
    public static int result = 2;

    /**
     * Each button label is resolved once, at class load. It is also the button's action command,
     * which actionPerformed compares against these constants.
     */
    private static final String cancelLabel = Config2.getText(decodeString(toChars("")));

    private static final String okLabel = Config2.getText(decodeString(toChars("")));

    private static final String pasteLabel = Config2.getText(decodeString(toChars("")));

    private static final String helpLabel = Config2.getText(decodeString(toChars("")));

    private static final String buyLabel = Config2.getText(decodeString(toChars("")));

    private static JPanel messagePanel = null;

    private static JTextField codeField = null;

    private static JLabel promptLabel = null;

    private static JLabel warningLabel = null;

    private static JButton pasteButton = null;

    private static JButton buyButton = null;

    private static JButton helpButton = null;

    private static JButton cancelButton = null;

    private static JButton okButton = null;

    private static String enteredText = "";

    private static boolean showWarning = false;

    private static boolean required = false;

    public static String getEnteredText() {
        return enteredText;
    }

    private CodeEntryDialog(Frame frame) {
        super(frame);

        setModal(true);

        setResizable(false);

        buildLayout();

        getContentPane().add(messagePanel, strings[3]);

        pack();

        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        setTitle(Config2.getText(strings[7]));
    }

    /**
     * The warning label exists only if the first call asked for one. A later call with warning
     * false removes it for good, and nothing here adds it back.
     */
    public static void showDialog(Component parent, boolean warning, boolean req) {
        int counter = FlowState.counter;

        Frame frame = JOptionPane.getFrameForComponent(parent);

        showWarning = warning;

        required = req;

        if (instance == null) {
            instance = new CodeEntryDialog(frame);
        }

        if (warningLabel != null && !showWarning) {
            messagePanel.remove(warningLabel);

            warningLabel = null;

            instance.pack();
        }

        instance.setLocationRelativeTo(frame);

        // Blocks here, because the dialog is modal, until OK or Cancel hides it or the window is
        // closed.
        instance.setVisible(true);

        // Runs after the dialog closes, so the flag flips once per show whenever FlowState.counter
        // was nonzero at entry.
        if (counter != 0) {
            MainWindow.toggleFlag = !MainWindow.toggleFlag;
        }
    }

    private void buildLayout() {
        cancelButton = createButton(cancelLabel);
        okButton = createButton(okLabel);
        pasteButton = createButton(pasteLabel);
        buyButton = createButton(buyLabel);
        helpButton = createButton(helpLabel);

        codeField = new JTextField();

        promptLabel = new JLabel(Config2.getText(strings[1]));

        messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Reads showWarning, so showDialog must assign it before the constructor runs.
        if (showWarning) {
            warningLabel = new JLabel(Config2.getText(strings[0]));

            messagePanel.add(warningLabel);
        }

        messagePanel.add(promptLabel);
        messagePanel.add(codeField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(buyButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPane = getContentPane();

        contentPane.add(messagePanel, strings[3]);

        contentPane.add(buttonPanel, strings[2]);
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);

        button.setActionCommand(label);

        button.addActionListener(this);

        return button;
    }

    /**
     * The labelled block checks each label in turn. With counter at zero, the first match leaves
     * the block. Otherwise the later labels are still tested, which only matters if two labels
     * share the same text.
     */
    public void actionPerformed(ActionEvent ae) {
        int counter = FlowState.counter;

        String command = ae.getActionCommand();

        dispatch:
        {
            if (command.equals(cancelLabel)) {
                // A cancel is logged only when entering the code was not marked required.
                if (!required) {
                    Dialogs.log(20, strings[5]);
                }

                result = JOptionPane.CANCEL_OPTION;

                setVisible(false);

                if (counter == 0) break dispatch;
            }

            if (command.equals(okLabel)) {
                // The text is stored only on OK, so Cancel leaves the value from an earlier OK.
                enteredText = codeField.getText().trim();

                result = 1;

                setVisible(false);

                if (counter == 0) break dispatch;
            }

            // Buy and Help open a page but keep the dialog open and result unchanged.
            if (command.equals(buyLabel)) {
                MainWindow.showPage(Config2.getText(strings[6]));

                if (counter == 0) break dispatch;
            }

            if (command.equals(helpLabel)) {
                MainWindow.showPage(Config2.getText(strings[4]));

                if (counter == 0) break dispatch;
            }

            if (command.equals(pasteLabel)) {
                pasteFromClipboard();
            }
        }

        // This runs after every button, including Paste. The local counter, still equal to
        // FlowState.counter, is written back one higher.
        if (MainWindow.toggleFlag) {
            counter++;
            FlowState.counter = counter;
        }
    }

    /**
     * Puts trimmed clipboard text into the field without confirming it. The text becomes
     * enteredText only once OK is pressed.
     */
    private void pasteFromClipboard() {
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();

            Clipboard clipboard = toolkit.getSystemClipboard();

            Transferable transferable = clipboard.getContents(this);

            String data = (String) transferable.getTransferData(DataFlavor.stringFlavor);

            if (null != data) {
                codeField.setText(data.trim());

                Dialogs.trace(strings[9] + data);
            }
        } catch (UnsupportedFlavorException e) {
            // Raised when the clipboard holds no plain text; it is logged at level 20 rather than
            // as an error.
            Dialogs.log(20, strings[8]);
        } catch (IOException e) {
            Dialogs.logError(strings[10] + e.getMessage());
        } catch (Exception e) {
            // Catches anything else, such as a missing clipboard or null contents, so a failed
            // paste never escapes the button handler.
            Dialogs.logError(strings[11] + e.getMessage());
        }
    }

    // Single-character strings get their first character flipped before decoding.
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length < 2) {
            chars[0] ^= 2;
        }

        return chars;
    }

    // XORs every character with a repeating five-value key.
    private static String decodeString(final char[] charArray) {
        for (int i = 0; i < charArray.length; i++) {
            int key;

            // The key repeats every five characters. For example, index 7 gives 7 % 5 = 2, so it
            // uses key 2.
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 2;
                    break;
            }

            charArray[i] = (char) (charArray[i] ^ key);
        }

        // Decoding changes the passed array in place. Interning makes equal decoded strings the
        // same instance.
        return new String(charArray).intern();
    }
}
