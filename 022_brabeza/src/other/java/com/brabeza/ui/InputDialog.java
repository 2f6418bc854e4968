/*
 * Modal dialog that prompts for one line of text, with Paste, Visit, Help, OK and Cancel buttons.
 * showDialog creates a single shared instance on its first call and shows it; because the dialog
 * is modal, that call returns only once actionPerformed hides it. OK stores the trimmed input in
 * text and sets result to 1, and Cancel sets result to 2; callers read them through the static
 * fields and getText. Buttons are told apart by comparing the action command with their label
 * text. All widgets and flags are static, so every call shares one state.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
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

public class InputDialog extends JDialog implements ActionListener {
    /**
     * Built once and reused, so its owner frame is the one passed on the first showDialog call.
     */
    private static InputDialog instance = null;
    /**
     * 1 after OK, 2 after Cancel and at start; closing from the window frame leaves whatever value
     * the previous use set.
     */
    public static int result = 2;
    private static final String cancelLabel;
    private static final String okLabel;
    private static final String pasteLabel;
    private static final String helpButtonText;
    private static final String visitButtonText;
    private static JPanel panel = null;
    /**
     * Assigned in buildLayout and read in actionPerformed and pasteFromClipboard; all instances
     * share it.
     */
    private static JTextField input = null;
    private static JLabel noticeLabel = null;
    private static String text = "";
    /**
     * Read by buildLayout only, so it affects the first construction; later calls can remove the
     * notice but never add it back.
     */
    private static boolean showNotice = false;
    /**
     * When false, Cancel shows a message dialog before hiding.
     */
    private static boolean confirmCancel = false;
    private static final String[] strings;

    static {
        String[] array = new String[12];
        String[] target = array;
        int index = 0;
        String encoded = "";
        int state = -1;
        l1:
        while (true) {
            // Each value is passed through xorChars first, then the positional key.
            String value = decodeString(xorChars(encoded));
            switch (state) {
                case 0:
                    target[index] = value;
                    target = array;
                    index = 2;
                    encoded = "";
                    state = 1;
                    break;
                case 1:
                    target[index] = value;
                    target = array;
                    index = 3;
                    encoded = "";
                    state = 2;
                    break;
                case 2:
                    target[index] = value;
                    target = array;
                    index = 4;
                    encoded = "";
                    state = 3;
                    break;
                case 3:
                    target[index] = value;
                    target = array;
                    index = 5;
                    encoded = "";
                    state = 4;
                    break;
                case 4:
                    target[index] = value;
                    target = array;
                    index = 6;
                    encoded = "";
                    state = 5;
                    break;
                case 5:
                    target[index] = value;
                    target = array;
                    index = 7;
                    encoded = "";
                    state = 6;
                    break;
                case 6:
                    target[index] = value;
                    target = array;
                    index = 8;
                    encoded = "";
                    state = 7;
                    break;
                case 7:
                    target[index] = value;
                    target = array;
                    index = 9;
                    encoded = "";
                    state = 8;
                    break;
                case 8:
                    target[index] = value;
                    target = array;
                    index = 10;
                    encoded = "";
                    state = 9;
                    break;
                case 9:
                    target[index] = value;
                    target = array;
                    index = 11;
                    encoded = "";
                    state = 10;
                    break;
                case 10:
                    target[index] = value;
                    strings = array;
                    break l1;
                default:
                    target[index] = value;
                    target = array;
                    index = 1;
                    encoded = "";
                    state = 0;
            }
        }
        // Labels are resolved after the string table is built; each label is also the action
        // command its button sends.
        cancelLabel = Messages.getMessage(decodeString(xorChars("")));
        okLabel = Messages.getMessage(decodeString(xorChars("")));
        pasteLabel = Messages.getMessage(decodeString(xorChars("")));
        helpButtonText = Messages.getMessage(decodeString(xorChars("")));
        visitButtonText = Messages.getMessage(decodeString(xorChars("")));
        text = "";
        showNotice = false;
        confirmCancel = false;
    }

    public static String getText() {
        return text;
    }

    /**
     * Private so that showDialog alone creates the instance; layout is built before pack so pack
     * sizes to the real components.
     */
    private InputDialog(Frame owner) {
        super(owner);
        this.buildLayout();
        this.pack();
        // 1 is HIDE_ON_CLOSE, so closing hides the instance and keeps it for reuse.
        this.setDefaultCloseOperation(1);
    }

    public static void showDialog(Component component, boolean hasNotice, boolean confirmCancelOnEscape) {
        // Copy of RunState.counter, written back incremented after the dialog closes if
        // AppContext2.pendingCount is nonzero.
        int count = RunState.counter;
        Frame frame = JOptionPane.getFrameForComponent(component);
        showNotice = hasNotice;
        confirmCancel = confirmCancelOnEscape;
        if (null == instance) {
            instance = new InputDialog(frame);
        }

        // A notice removed here stays removed; pack shrinks the dialog to fit.
        if (null != noticeLabel && !hasNotice) {
            panel.remove(noticeLabel);
            noticeLabel = null;
            instance.pack();
        }

        instance.setLocationRelativeTo(frame);
        // Blocks until the dialog is hidden, because it is modal.
        instance.setVisible(true);
        if (AppContext2.pendingCount != 0) {
            ++count;
            RunState.counter = count;
        }
    }

    private void buildLayout() {
        this.setModal(true);
        this.setResizable(false);
        JButton cancelButton = this.createButton(cancelLabel);
        JButton okButton = this.createButton(okLabel);
        JButton pasteButton = this.createButton(pasteLabel);
        JButton visitButton = this.createButton(visitButtonText);
        JButton helpButton = this.createButton(helpButtonText);
        input = new JTextField();
        JLabel helpLabel = new JLabel(Messages.getMessage(strings[9]));
        panel = new JPanel();
        // Axis 1 is BoxLayout.Y_AXIS, stacking notice, help label and field vertically.
        panel.setLayout(new BoxLayout(panel, 1));
        panel.setAlignmentX(0.0F);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if (showNotice) {
            noticeLabel = new JLabel(Messages.getMessage(strings[7]));
            panel.add(noticeLabel);
        }

        panel.add(helpLabel);
        panel.add(input);
        JPanel buttonPanel = new JPanel();
        // Axis 2 is LINE_AXIS; the leading glue pushes the buttons right, with 10-pixel rigid gaps
        // between them.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, 2));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(visitButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container contentPane = this.getContentPane();
        // The JDialog content pane uses BorderLayout by default, so strings[8] and strings[11] act
        // as region constraints.
        contentPane.add(panel, strings[8]);
        contentPane.add(buttonPanel, strings[11]);
        // Pressing Enter in the text field triggers OK.
        this.getRootPane().setDefaultButton(okButton);
        this.getContentPane().add(panel, strings[8]);
        this.setTitle(Messages.getMessage(strings[10]));
    }

    private JButton createButton(String text) {
        JButton createdButton = new JButton(text);
        // The command equals the label, so actionPerformed matches buttons by text; two buttons
        // with equal labels would be indistinguishable.
        createdButton.setActionCommand(text);
        createdButton.addActionListener(this);
        return createdButton;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With a zero counter each matched branch returns; otherwise evaluation continues into the
        // later comparisons.
        int count = RunState.counter;
        String command = e.getActionCommand();
        if (command.equals(cancelLabel)) {
            if (!confirmCancel) {
                // Message code 20 is shown with strings[4] only when confirmCancel is false.
                Dialogs.showDecodedDialog(20, strings[4]);
            }

            result = 2;
            this.setVisible(false);
            if (count == 0) {
                return;
            }
        }

        if (command.equals(okLabel)) {
            // Whitespace at both ends is dropped before the text is stored for getText.
            text = input.getText().trim();
            result = 1;
            this.setVisible(false);
            if (count == 0) {
                return;
            }
        }

        if (command.equals(visitButtonText)) {
            // Visit and Help both call Theme.validateInput, with different message keys, and leave
            // the dialog open.
            Theme.validateInput(Messages.getMessage(strings[5]));
            if (count == 0) {
                return;
            }
        }

        if (command.equals(helpButtonText)) {
            Theme.validateInput(Messages.getMessage(strings[6]));
            if (count == 0) {
                return;
            }
        }

        if (command.equals(pasteLabel)) {
            this.pasteFromClipboard();
        }
    }

    private void pasteFromClipboard() {
        try {
            // Reads the clipboard as text; if getContents returns null, the resulting
            // NullPointerException falls to the last catch.
            String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);
            if (null != text) {
                // The field gets the trimmed text, while the info message shows the text as
                // copied.
                input.setText(text.trim());
                Dialogs.info(strings[0] + text);
            }
        } catch (UnsupportedFlavorException e) {
            // Raised when the clipboard content cannot be provided as a string.
            Dialogs.showDecodedDialog(20, strings[3]);
        } catch (IOException e) {
            Dialogs.error(strings[2] + e.getMessage());
        } catch (Exception e) {
            // Catches any other failure, including a missing clipboard content.
            Dialogs.error(strings[1] + e.getMessage());
        }
    }

    // Single-character strings get an extra mask on their only character.
    private static char[] xorChars(String s) {
        // Only a one-character string gets this extra mask; with decodeString's first key of 40
        // the net mask is 0x4c ^ 40 = 100.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    // Strings are stored XOR-masked with a five-value key.
    private static String decodeString(char[] chars) {
        // Edits the passed array in place; keys are 40, 118, 80, 99, 76 by index mod 5.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
