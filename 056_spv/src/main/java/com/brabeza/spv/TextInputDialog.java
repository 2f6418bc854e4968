/*
 * A modal dialog, shared as one lazily created instance, asks the user for a line of text, with
 * paste, help and web buttons and an optional warning label. Callers call showDialog, which blocks
 * until OK or Cancel hides the dialog. They then read the static result (1 for OK, 2 for Cancel)
 * and getEnteredText. All widgets and outcomes live in static fields, so each call reuses the
 * layout built on the first call. Button labels double as action commands, and actionPerformed
 * dispatches on them. Every string literal goes through unmask and then decode.
 */
package com.brabeza.spv;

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

public class TextInputDialog extends JDialog implements ActionListener {
    private static TextInputDialog instance = null;
    /**
     * Defaults to 2, the Cancel value. It is never reset between calls, so closing the window
     * keeps the previous outcome.
     */
    public static int result = 2;

    /**
     * Localized once at class load. Because each label is also its button's action command,
     * actionPerformed recognises buttons by comparing against these values.
     */
    private final static String cancelLabel;
    private final static String okLabel;
    private final static String pasteLabel;
    private final static String webLabel;
    private final static String helpLabel;

    private static JPanel fieldPanel = null;
    private static JTextField textField = null;
    private static JLabel warningLabel = null;

    /**
     * Changes only on OK, so it keeps the text from an earlier dialog until OK is pressed again.
     */
    private static String enteredText = "";
    private static boolean showWarning = false;
    private static boolean showCancelWarning = false;

    /**
     * The dialog uses these entries by index: 7 is the prompt, 3 the warning, 5 the title, 6 and 4
     * the content pane constraints, 0 and 1 the help and web targets, and 2 and 8 to 11 log
     * messages.
     */
    private static final String[] strings = {
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask(""))
    };

    static {
        // localized button labels
        cancelLabel = AppConstants.localize(decode(unmask("")));
        okLabel = AppConstants.localize(decode(unmask("")));
        pasteLabel = AppConstants.localize(decode(unmask("")));
        webLabel = AppConstants.localize(decode(unmask("")));
        helpLabel = AppConstants.localize(decode(unmask("")));
    }

    /**
     * Meaningful only after result is 1. The value is already trimmed.
     */
    public static String getEnteredText() {
        return enteredText;
    }

    /**
     * Created only through showDialog. HIDE_ON_CLOSE keeps the built instance for reuse, and
     * closing leaves result untouched.
     */
    private TextInputDialog(Frame parent) {
        super(parent);
        buildLayout();
        pack();
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Opens the dialog box to accept input from user
     */
    public static void showDialog(Component parentComponent, boolean addWarning, boolean addCancelWarning) {
        // The flag's value before the dialog opens is the base that is inverted after it closes.
        boolean toggle = Config.flowFlag;
        Frame parent;
        parent = JOptionPane.getFrameForComponent(parentComponent);
        showWarning = addWarning;
        showCancelWarning = addCancelWarning;
        // The parent frame is used as owner only on the first call. Later calls just position the
        // dialog relative to their parent.
        if (instance == null) {
            instance = new TextInputDialog(parent);
        }

        // remove warning label if it is not needed
        if (warningLabel != null && !addWarning) {
            fieldPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }

        // Set the location.
        instance.setLocationRelativeTo(parent);

        // Show it.
        instance.setVisible(true);
        // When Config.flag is nonzero, flowFlag ends up as the inverse of its value before the
        // dialog was shown.
        if (Config.flag != 0) {
            Config.flowFlag = !toggle;
        }
    }

    private void buildLayout() {
        setModal(true);

        // Remove ability to resize the dialog
        setResizable(false);

        // command buttons
        JButton cancelButton = createButton(cancelLabel);
        JButton okButton = createButton(okLabel);
        JButton pasteButton = createButton(pasteLabel);
        JButton helpButton = createButton(helpLabel);
        JButton webButton = createButton(webLabel);

        // text field
        textField = new JTextField();
        // The prompt sits below the optional warning label and above the text field in the
        // vertical field panel.
        JLabel prompt = new JLabel(AppConstants.localize(strings[7]));

        // field panel
        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setAlignmentX(LEFT_ALIGNMENT);
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if (showWarning) {
            warningLabel = new JLabel(AppConstants.localize(strings[3]));
            fieldPanel.add(warningLabel);
        }
        fieldPanel.add(prompt);
        fieldPanel.add(textField);

        // command panel
        JPanel cmdPanel = new JPanel();
        cmdPanel.setLayout(new BoxLayout(cmdPanel, BoxLayout.LINE_AXIS));
        cmdPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        cmdPanel.add(Box.createHorizontalGlue());
        cmdPanel.add(pasteButton);
        cmdPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        cmdPanel.add(helpButton);
        cmdPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        cmdPanel.add(webButton);
        cmdPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        cmdPanel.add(okButton);
        cmdPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        cmdPanel.add(cancelButton);

        Container pane = getContentPane();
        pane.add(fieldPanel, strings[6]);
        pane.add(cmdPanel, strings[4]);
        // Pressing Enter in the text field triggers OK.
        getRootPane().setDefaultButton(okButton);

        getContentPane().add(fieldPanel, strings[6]);
        setTitle(AppConstants.localize(strings[5]));
    }

    private JButton createButton(String title) {
        JButton button = new JButton(title);
        button.setActionCommand(title);
        button.addActionListener(this);
        return button;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        // When flowFlag is false, each matched branch returns. When it is true, the checks for the
        // later labels still run after a match.
        boolean toggle = Config.flowFlag;
        String command = e.getActionCommand();

        // Handle each button.
        if (command.equals(cancelLabel)) {
            // The cancel message is logged only when no cancel warning was requested.
            if (!showCancelWarning)
                Log.message(20, strings[2]);
            result = 2;
            setVisible(false);
            if (!toggle)
                return;
        }
        if (command.equals(okLabel)) {
            // Surrounding whitespace is dropped before the text is stored.
            enteredText = textField.getText().trim();
            result = 1;
            setVisible(false);
            if (!toggle)
                return;
        }

        if (command.equals(helpLabel)) {
            // The help and web buttons pass a localized string to SpvHelper.validateFile and leave
            // the dialog open.
            SpvHelper.validateFile(AppConstants.localize(strings[0]));
            if (!toggle)
                return;
        }
        if (command.equals(webLabel)) {
            SpvHelper.validateFile(AppConstants.localize(strings[1]));
            if (!toggle)
                return;
        }

        // Copy data from clipboard
        if (command.equals(pasteLabel))
            pasteFromClipboard();
    }

    /**
     * Copies data from clipboard and sets textField
     */
    private void pasteFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // Try to Read Text Data in the ClipBoard
            String textString = (String) clipboard.getContents(this)
                    .getTransferData(DataFlavor.stringFlavor);
            if (null != textString) {
                // Pasting replaces the field's whole contents with the trimmed clipboard text.
                textField.setText(textString.trim());
                Log.message(strings[11] + textString);
            }
        } catch (UnsupportedFlavorException ufException) {
            // Each failure only logs, and the text field keeps its previous contents.
            Log.message(20, strings[10]);
        } catch (IOException e) {
            Log.error(strings[8] + e.getMessage());
        } catch (Exception e) {
            Log.error(strings[9] + e.getMessage());
        }
    }

    /** First decoding step: masks the first char of short literals. */
    private static char[] unmask(String s) {
        // For a one-character literal the first char is XORed with 0x14, and longer literals pass
        // through unchanged. The returned array is then masked in place by decode.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x14;
        }
        return chars;
    }

    /** Second decoding step: XOR with a five-char key. */
    private static String decode(char[] chars) {
        // The key cycles through five values by index; for example, index 6 gives 6 % 5 = 1 and
        // key 94. The result is interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
