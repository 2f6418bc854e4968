/*
 * Collects one trimmed line of text through a single shared modal dialog whose state lives in
 * static fields. Callers call show(), which blocks while the modal dialog is visible, and then
 * read getInput() and result. Every button routes into actionPerformed, which tells buttons apart
 * by comparing the action command with the localized labels. The Paste button fills the field from
 * the system clipboard. All texts are built at class load by the two xor helpers at the bottom.
 */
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
import javax.swing.JTextField;

/**
 * Modal dialog that asks the user for a single line of text.
 */
public class InputDialog extends JDialog
	implements ActionListener {

    /**
     * Texts by position: 5 is the prompt, 4 the warning, 7 and 6 the content-pane constraints for
     * the input panel and the button row, 8 the title, 9 and 11 the targets opened in the browser,
     * 10 the cancel message, and 0 to 3 the paste log and error texts.
     */
    private static final String[] strings = new String[]{
        xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
        , xorDecodeToString(toXorChars(""))
    };

    /**
     * Created on the first show() and reused after that, so buildLayout runs only once for the
     * life of the class.
     */
    private static InputDialog instance = null;

    /**
     * Holds 1 after OK and CANCEL_OPTION after Cancel. show() does not reset it, so closing the
     * window with its close control leaves the previous value.
     */
    public static int result = JOptionPane.CANCEL_OPTION;
    private static final String cancelLabel;
    private static final String okLabel;
    private static final String pasteLabel;
    private static final String docLabel;
    private static final String helpLabel;

    static {
        // These labels also serve as action commands, so actionPerformed can only tell two buttons
        // apart if their localized labels differ.
        cancelLabel = Messages.localize(xorDecodeToString(toXorChars("")));
        okLabel = Messages.localize(xorDecodeToString(toXorChars("")));
        pasteLabel = Messages.localize(xorDecodeToString(toXorChars("")));
        docLabel = Messages.localize(xorDecodeToString(toXorChars("")));
        helpLabel = Messages.localize(xorDecodeToString(toXorChars("")));
    }

    /**
     * Kept static because the dialog instance is shared. A null warningLabel means the warning is
     * not on the panel.
     */
    private static JPanel contentPanel = null;
    private static JTextField inputField = null;
    private static JLabel warningLabel = null;

    /**
     * Set only when OK is pressed, trimmed of surrounding whitespace, and empty until then.
     */
    private static String input = "";
    private static boolean showWarning = false;
    /**
     * When true, Cancel closes without showing the cancel message.
     */
    private static boolean required = false;

    public static String getInput() {
        return input;
    }

    /**
     * pack() runs after buildLayout so the size fits the components. HIDE_ON_CLOSE keeps the
     * single instance reusable.
     */
    private InputDialog(final Frame frame) {
        super(frame);
        buildLayout();
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * showWarningLabel only adds the label when the dialog is first created. Later calls can only
     * remove it, and once removed it never returns because the layout is not rebuilt.
     */
    public static void show(
        final Component component,
        boolean showWarningLabel,
        boolean requiredInput) {
        boolean dbgFlag = AboutDialog.REG_DEF_DEBUG;
        Frame frame = JOptionPane.getFrameForComponent(component);
        // These must be set before the first construction, because buildLayout reads showWarning.
        showWarning = showWarningLabel;
        required = requiredInput;
        if (instance == null) {
            // The frame becomes the owner only here; on later calls it is used just for
            // positioning.
            instance = new InputDialog(frame);
        }
        if (warningLabel != null && showWarningLabel == false) {
            contentPanel.remove(warningLabel);
            warningLabel = null;
            // Re-packing shrinks the dialog to fill the space the label occupied.
            instance.pack();
        }
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        if (dbgFlag) {
            MainFrame.devMode = !MainFrame.devMode;
        }
    }

    private void buildLayout() {
        setModal(true);
        setResizable(false);
        // Buttons
        JButton cancelButton = createButton(cancelLabel);
        JButton okButton = createButton(okLabel);
        JButton pasteButton = createButton(pasteLabel);
        JButton helpButton = createButton(helpLabel);
        JButton docButton = createButton(docLabel);

        inputField = new JTextField();
        JLabel label1 = new JLabel(Messages.localize(strings[5]));

        // Central content panel.
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        if (showWarning) {
            warningLabel = new JLabel(Messages.localize(strings[4]));
            contentPanel.add(warningLabel);
        }

        contentPanel.add(label1);
        contentPanel.add(inputField);
        // Button line panel.
        JPanel buttonLine = new JPanel();
        buttonLine.setLayout(new BoxLayout(buttonLine, BoxLayout.LINE_AXIS));
        buttonLine.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonLine.add(Box.createHorizontalGlue());
        buttonLine.add(pasteButton);
        buttonLine.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonLine.add(helpButton);
        buttonLine.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonLine.add(docButton);
        buttonLine.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonLine.add(okButton);
        buttonLine.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonLine.add(cancelButton);

        // Arrange panels on content pane.
        Container pane = getContentPane();
        // The content pane's default layout is BorderLayout, so these strings act as region
        // constraints.
        pane.add(contentPanel, strings[7]);
        pane.add(buttonLine, strings[6]);

        // Set the OK button as the default button.
        getRootPane().setDefaultButton(okButton);
        // Adding a component that is already in the container removes it and adds it again under
        // the same constraint.
        getContentPane().add(contentPanel, strings[7]);

        setTitle(Messages.localize(strings[8]));
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        // The label doubles as the command that actionPerformed matches.
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        boolean debugFlag = AboutDialog.REG_DEF_DEBUG;
        String cmd = event.getActionCommand();
        // When debugFlag is false, each matching branch breaks out, so exactly one command is
        // handled. When it is true, the later checks still run but only match their own label.
        handling: {
            if (cmd.equals(cancelLabel)) {
                if (!required) {
                    // The message is shown only for optional input.
                    AppLog.showMessageByCode(20, strings[10]);
                }
                result = JOptionPane.CANCEL_OPTION;
                setVisible(false);
                if (!debugFlag) {
                    break handling;
                }
            }
            if (cmd.equals(okLabel)) {
                // Trimmed, so "  abc " is stored as "abc". The value 1 marks OK.
                input = inputField.getText().trim();
                result = 1;
                setVisible(false);
                if (!debugFlag) {
                    break handling;
                }
            }
            if (cmd.equals(helpLabel)) {
                UiHelper.openInBrowser(Messages.localize(strings[9]));
                if (!debugFlag) {
                    break handling;
                }
            }
            if (cmd.equals(docLabel)) {
                UiHelper.openInBrowser(Messages.localize(strings[11]));
                if (!debugFlag) {
                    break handling;
                }
            }
            if (cmd.equals(pasteLabel)) {
                pasteFromClipboard();
            }
        }
        if (MainFrame.devMode) {
            AboutDialog.REG_DEF_DEBUG = !debugFlag;
        }
    }

    /**
     * Pastes text from the system clipboard into the input field.
     */
    private void pasteFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable content = clipboard.getContents(this);
            // A clipboard without text raises UnsupportedFlavorException, which shows user message
            // code 20 rather than being logged as an error.
            String pastedText = (String) content.getTransferData(DataFlavor.stringFlavor);
            if (null != pastedText) {
                // The field gets the trimmed text, while the log records it untrimmed.
                inputField.setText(pastedText.trim());
                AppLog.info(strings[0] + pastedText);
            }
        } catch (UnsupportedFlavorException ex) {
            AppLog.showMessageByCode(20, strings[1]);
        } catch (IOException ex) {
            AppLog.error(strings[3] + ex.getMessage());
        } catch (Exception ex) {
            AppLog.error(strings[2] + ex.getMessage());
        }

    }

    /**
     * Arrays of two or more characters come back unchanged. A single character has its first char
     * xored with 4; for example, 'a' (97) becomes 'e' (101).
     */
    private static char[] toXorChars(String text){
        char[] xored = text.toCharArray();
        int len;
        // only single-character strings get their first character masked
        do {
            len = xored.length;
            if (len >= 2) {
                return xored;
            }
        } while (len == 0);
        xored[0] ^= 4;
        return xored;
    }

    /**
     * Decodes the characters with a rotating xor key.
     * @param chars encoded characters, changed in place
     * @return the decoded, interned string
     */
    private static String xorDecodeToString(char[] chars) {
        int len = chars.length;
        // The key cycles through 22, 87, 61, 107 and 4 by position, so index 5 uses 22 again. For
        // example, 'A' (65) at index 0 becomes 65 ^ 22 = 87, which is 'W'.
        for (int i = 0; i < len; i++){
            int key;
            switch (i % 5){
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 4;
                    break;
            }
            // Xor is its own inverse, so running the same keys over the result again restores the
            // input.
            chars[i] ^= key;
        }

        return (new String(chars)).intern();
    }
}
