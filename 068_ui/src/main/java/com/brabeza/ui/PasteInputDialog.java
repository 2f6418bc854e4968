/*
 * Shows one shared modal dialog where the user types or pastes a line of text, and hands the
 * outcome back through static state. show stores the two option flags, builds the dialog on first
 * use, and then blocks in setVisible until a button hides it. The caller then reads result (1 for
 * OK, 2 for cancel) and getEnteredText. Every button reports to actionPerformed, which tells them
 * apart by action command. Paste fills the field from the system clipboard, while Info and Help
 * show message text and leave the dialog open.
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

public class PasteInputDialog extends JDialog implements ActionListener {

    /** Get the string entered in the dialog. */
    public static String getEnteredText() {
        // enteredText is set only when OK is pressed. It starts as an empty string and keeps its
        // last value across later Cancel closes.
        return PasteInputDialog.enteredText;
    }

    /** Return the option selected while closing the dialog: 1 for OK, 2 for cancel. */
    public static int result;

    /** Constructor. */
    private PasteInputDialog(Frame owner) {
        super(owner);
        // buildUi runs before pack so that pack can size the dialog around the finished component
        // tree.
        buildUi();
        pack();
        // HIDE_ON_CLOSE keeps the single instance alive for reuse. Closing through the window
        // frame bypasses actionPerformed, so result keeps the value of the previous close, which
        // is 2 before any close.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /** Show the dialog modally, creating it on first use. */
    public static void show (Component parent, boolean showWarning, boolean showCancelWarning) {
        // ControlFlags.flag is sampled on entry. A nonzero value makes this call increment
        // AppState.counter once the dialog has been closed.
        boolean controlFlag = ControlFlags.flag != 0;
        Frame frame = JOptionPane.getFrameForComponent(parent);
        // The flags must be stored before the instance is built. buildUi reads showWarning to
        // decide whether to create the warning label, and actionPerformed reads allowCancelWarning
        // on each Cancel.
        PasteInputDialog.showWarning = showWarning;
        PasteInputDialog.allowCancelWarning = showCancelWarning;
        if (instance == null) {
            instance = new PasteInputDialog(frame);
        }

        // The warning label can be removed here but is never re-added, because buildUi, which
        // creates it, runs only once. After one call with showWarning false, later calls show no
        // warning even if they pass true. Packing again shrinks the dialog to the remaining
        // content.
        if (warningLabel != null && !showWarning) {
            buttonPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }

        // On a modal dialog, setVisible(true) blocks until actionPerformed hides it, so the lines
        // below run only after the user has closed the dialog.
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        if (controlFlag) {
            AppState.counter++;
        }

    }

    /** Configure the dialog to use it. */
    private void buildUi() {
        // Modality is what makes show wait for the user's choice before returning.
        setModal(true);
        setResizable(false);

        // createButton registers this dialog as listener and uses the title as action command.
        // Each button text must therefore differ from the others for actionPerformed to tell the
        // buttons apart.
        JButton cancel = createButton(cancelButtonText);
        JButton ok = createButton(okButtonText);
        JButton paste = createButton(pasteButtonText);
        JButton info = createButton(infoButtonText);
        JButton help = createButton(helpButtonText);
        inputField = new JTextField();

        JLabel enterLbl = new JLabel(MessageText.get(labels[6]));

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.setAlignmentX (Component.LEFT_ALIGNMENT);
        buttonPanel.setBorder (BorderFactory.createEmptyBorder (5, 5, 5, 5));
        // showWarning here is the value from the first call to show, since this method runs only
        // when the single instance is created.
        if (showWarning) {
            warningLabel = new JLabel(MessageText.get(labels[8]));
            buttonPanel.add(warningLabel);
        }

        // The vertical panel shows the optional warning first, then the prompt label, then the
        // input field.
        buttonPanel.add(enterLbl);
        buttonPanel.add(inputField);

        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout (pane, BoxLayout.LINE_AXIS));
        pane.setBorder (BorderFactory.createEmptyBorder (0, 10, 10, 10));
        // The glue absorbs spare width and pushes the buttons to the right edge. Each rigid area
        // keeps a fixed 10-pixel gap between neighbouring buttons.
        pane.add(Box.createHorizontalGlue());
        pane.add(paste);
        pane.add(Box.createRigidArea(new Dimension(10, 0)));
        pane.add(info);
        pane.add(Box.createRigidArea(new Dimension(10, 0)));
        pane.add(help);
        pane.add(Box.createRigidArea(new Dimension(10, 0)));
        pane.add(ok);
        pane.add(Box.createRigidArea(new Dimension(10, 0)));
        pane.add(cancel);

        Container contPane = getContentPane();
        // labels[5] and labels[4] act as the layout constraints that place the input panel and the
        // button row in the content pane.
        contPane.add(buttonPanel, labels[5]);
        contPane.add(pane, labels[4]);
        // Making OK the default button lets Enter in the text field act as OK.
        getRootPane().setDefaultButton(ok);
        getContentPane().add (buttonPanel, labels[5]);
        setTitle(MessageText.get(labels[7]));
    }

    /** Create a new button with a default action listener. */
    private JButton createButton (String title) {
        JButton button = new JButton(title);
        // The action command equals the visible title, and actionPerformed compares against that
        // title to identify the button.
        button.setActionCommand(title);
        button.addActionListener(this);
        return button;
    }

    /** Handle dialog events. */
    public void actionPerformed (ActionEvent e) {
        // While ControlFlags.flag is zero, each branch ends the method once its command is
        // handled. With the flag set, control falls through and the remaining comparisons still
        // run.
        boolean cFlag = ControlFlags.flag != 0;
        String cmd = e.getActionCommand();
        if (cmd.equals (cancelButtonText)) {
            // A message is shown on Cancel only when allowCancelWarning is false. Either way
            // result becomes 2 and the dialog hides, which lets the blocked show call return.
            if (!allowCancelWarning)
                Dialogs.showMessage(20, labels[10]);
            result = 2;
            setVisible(false);
            if (!cFlag) {
                return;
            }
        }

        if (cmd.equals (okButtonText)) {
            // The text is trimmed before it is stored, so "  abc " is kept as "abc" and
            // surrounding spaces never reach getEnteredText.
            enteredText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (!cFlag) {
                return;
            }
        }

        if (cmd.equals(infoButtonText)) {
            String clipboardRequirements = MessageText.get(labels[11]);
            Messages.showInfo(clipboardRequirements);
            if (!cFlag) {
                return;
            }
        }

        if (cmd.equals(helpButtonText)) {
            Messages.showInfo(MessageText.get(labels[9]));
            if (!cFlag) {
                return;
            }
        }

        // Paste leaves the dialog open, so the pasted text can still be edited before OK is
        // pressed.
        if (cmd.equals(pasteButtonText))
            pasteFromClipboard();

    }

    /** Paste the clipboard text into the input field. */
    private void pasteFromClipboard () {
        try {
            // Asking for stringFlavor throws UnsupportedFlavorException when the clipboard holds
            // no text; that case is handled below.
            String clipboardContents = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this)
                    .getTransferData(DataFlavor.stringFlavor);
            if(null != clipboardContents) {
                // The field receives the trimmed text, while the log line records the clipboard
                // contents untrimmed.
                inputField.setText(clipboardContents.trim ());
                Dialogs.log(labels[1] + clipboardContents);
            }

        } catch (UnsupportedFlavorException ex) {
            // Only the no-text case is reported to the user. I/O and other failures are merely
            // logged with their message.
            Dialogs.showMessage(20, labels[3]);
        } catch (IOException ex) {
            Dialogs.logError(labels[2] + ex.getMessage());
        } catch (Exception ex) {
            Dialogs.logError(labels[0] + ex.getMessage());
        }

    }

    /** The single dialog instance. */
    private static PasteInputDialog instance = null;

    /** Button texts. */
    private static final String cancelButtonText;
    private static final String okButtonText;
    private static final String pasteButtonText;
    private static final String helpButtonText;
    private static final String infoButtonText;

    /** Other GUI elements. */
    private static JPanel buttonPanel;
    /**
     * These widget references are static and are filled by buildUi for the single instance. They
     * stay null until show first runs.
     */
    private static JTextField inputField;
    private static JLabel warningLabel;
    private static String enteredText;
    private static boolean showWarning;
    private static boolean allowCancelWarning;

    /**
     * The twelve strings are used by index. Some go through MessageText.get, some are passed
     * straight to Dialogs, two serve as layout constraints and three as log prefixes.
     */
    private static String[] labels = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        // Static initialisation runs in textual order, after the labels array. result starts at 2,
        // so a caller reading it before any close sees the cancel value.
        instance = null;
        result = 2;
        // Button texts are resolved through MessageText once, when the class loads, and every
        // later use of the dialog sees those same texts.
        cancelButtonText = MessageText.get(decodeString(decodeChars("")));
        okButtonText = MessageText.get(decodeString(decodeChars("")));
        pasteButtonText = MessageText.get(decodeString(decodeChars("")));
        helpButtonText = MessageText.get(decodeString(decodeChars("")));
        infoButtonText = MessageText.get(decodeString(decodeChars("")));
        buttonPanel = null;
        inputField = null;
        warningLabel = null;
        enteredText = "";
        showWarning = false;
        allowCancelWarning = false;
    }

    /** Flips the first char of a one-char string; longer strings pass unchanged. */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int len;
        do {
            len = chars.length;
            if (len >= 2) {
                return chars;
            }
        } while (len == 0);
        chars[0] ^= 0x22;
        return chars;
    }

    /** XORs every char with a five-step key and interns the result. */
    private static String decodeString(char[] chars) {
        int len = chars.length;
        char[] src = chars;
        int i = 0;
        // For inputs longer than one char, loop starts true, so the first outer pass only checks
        // the length and then clears loop. Each later pass XORs exactly the char at index i and
        // advances i.
        boolean loop = len > 1;

        while(true) {
            if(!loop) {
                char[] target = src;
                int index = i;

                while(true) {
                    char aChar = target[index];
                    // The mask depends on the position modulo 5, so positions 0 and 5 use the same
                    // mask.
                    int position = i % 5;
                    byte key = 34;
                    byte mask;
                    switch(position) {
                        case 0:
                            mask = 73;
                            break;
                        case 1:
                            mask = 84;
                            break;
                        case 2:
                            mask = 5;
                            break;
                        case 3:
                            mask = 49;
                            break;
                        default:
                            mask = key;
                    }

                    target[index] = (char)(aChar ^ mask);
                    ++i;
                    // For any non-empty input this break is taken at once, so the inner loop
                    // handles one char per entry.
                    if(len != 0) {
                        loop = true;
                        break;
                    }

                    target = src;
                    index = len;
                }
            }

            // Returns once every index below len has been processed; a three-char input returns
            // after three XOR passes.
            if(len <= i) {
                // intern returns the pooled canonical instance, so equal results are the same
                // object.
                return (new String(src)).intern();
            }

            loop = false;
        }
    }
}
