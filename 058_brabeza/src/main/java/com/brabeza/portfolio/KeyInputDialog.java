/*
 * Shows one shared modal dialog where a key is typed or pasted, and reports the outcome through
 * static fields: resultCode is 1 after OK and 2 after Cancel or before any choice, and getResult()
 * returns the trimmed text from the last OK. show() creates the dialog on first use, may drop the
 * warning label, and then blocks until the dialog is hidden, because buildLayout makes it modal.
 * Buttons are told apart by their action command, which createButton sets to the caption. After
 * the dialog closes, show() flips StateFlags.active when SPVFrame.flowCounter is non-zero.
 */
package com.brabeza.portfolio;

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

public class KeyInputDialog extends JDialog implements ActionListener {
    /**
     * Created on the first show() and reused; its widgets live in static fields, so there is only
     * one set of them.
     */
    private static KeyInputDialog instance = null;
    /**
     * Callers read this after show() returns; 2 is also the value before any button has been
     * pressed.
     */
    public static int resultCode = 2;
    /**
     * Captions are resolved through Strings.getMessage once, at class initialisation, and also
     * serve as the buttons' action commands.
     */
    private final static String cancelCaption = Strings.getMessage(decodeString(toCharArray("")));
    private final static String okCaption = Strings.getMessage(decodeString(toCharArray("")));
    private final static String pasteCaption = Strings.getMessage(decodeString(toCharArray("")));
    private final static String buyCaption = Strings.getMessage(decodeString(toCharArray("")));
    private final static String helpCaption = Strings.getMessage(decodeString(toCharArray("")));

    private static JPanel contentPanel = null;
    private static JTextField keyField = null;
    private static JLabel warningLabel = null;
    private static String result = "";
    private static boolean showWarning = false;
    private static boolean required = false;

    private static final String[] encodedStrings = {decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray(""))};

    public static String getResult() {
        return result;
    }

    private KeyInputDialog(final Frame parent) {
        super(parent);
        buildLayout();
        this.pack();
        // Closing through the window control hides the dialog without touching resultCode, so the
        // value from the previous use stays.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static void show(final Component parentComponent, final boolean showWarn, final boolean req) {
        // Captured before the dialog opens, so the flip after it closes is based on the value at
        // entry.
        boolean active = StateFlags.active;

        Frame frame = JOptionPane.getFrameForComponent(parentComponent);
        showWarning = showWarn;
        required = req;
        // The frame becomes the owner only on the first call; later calls reuse the dialog and
        // only re-centre it on the new frame.
        if (instance == null) {
            instance = new KeyInputDialog(frame);
        }
        // A call with showWarn false removes the label and re-packs, and no later call puts it
        // back.
        if (warningLabel != null && !showWarn) {
            contentPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(frame);
        // Blocks here, since the dialog is modal, until a button or the close control hides it.
        instance.setVisible(true);
        if (SPVFrame.flowCounter != 0) {
            StateFlags.active = !active;
        }
    }

    private void buildLayout() {
        this.setModal(true);
        this.setResizable(false);
        JButton cancelButton = createButton(cancelCaption);
        JButton okButton = createButton(okCaption);
        JButton pasteButton = createButton(pasteCaption);
        JButton helpButton = createButton(helpCaption);
        JButton buyButton = createButton(buyCaption);

        keyField = new JTextField();
        JLabel label = new JLabel(Strings.getMessage(encodedStrings[6]));
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setAlignmentX(LEFT_ALIGNMENT);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Read only while the dialog is first built, so only the first show() call decides whether
        // the warning label is created.
        if (showWarning) {
            warningLabel = new JLabel(Strings.getMessage(encodedStrings[7]));
            contentPanel.add(warningLabel);
        }
        contentPanel.add(label);
        contentPanel.add(keyField);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // The leading glue pushes every button to the right edge with 10-pixel gaps between them;
        // cancel comes last, with no gap after it.
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(pasteButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(helpButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(buyButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        buttonsPanel.add(cancelButton);

        Container pane = this.getContentPane();
        pane.add(contentPanel, encodedStrings[4]);
        pane.add(buttonsPanel, encodedStrings[3]);

        // Pressing Enter in the key field triggers OK, since the field has no action listener of
        // its own.
        getRootPane().setDefaultButton(okButton);
        getContentPane().add(contentPanel, encodedStrings[4]);
        setTitle(Strings.getMessage(encodedStrings[5]));
    }

    private JButton createButton(final String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        // Each branch returns after its action unless active was set on entry, in which case the
        // later comparisons are still made.
        boolean active = StateFlags.active;
        String command = e.getActionCommand();
        if (command.equals(cancelCaption)) {
            // Cancelling is logged only when a key is not required.
            if (!required) {
                Logger.log(20, encodedStrings[1]);
            }
            resultCode = 2;
            this.setVisible(false);
            if (!active) {
                return;
            }
        }
        if (command.equals(okCaption)) {
            // Surrounding whitespace is trimmed before the key is stored for getResult().
            result = keyField.getText().trim();
            resultCode = 1;
            this.setVisible(false);
            if (!active) {
                return;
            }
        }
        if (command.equals(helpCaption)) {
            UiFactory.verifyKeyDefault(Strings.getMessage(encodedStrings[2]));
            if (!active) {
                return;
            }
        }
        if (command.equals(buyCaption)) {
            UiFactory.verifyKeyDefault(Strings.getMessage(encodedStrings[0]));
            if (!active) {
                return;
            }
        }
        if (command.equals(pasteCaption)) {
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // getContents returns null when the clipboard is empty, which makes this call throw
            // NullPointerException, logged by the last catch; non-text content raises
            // UnsupportedFlavorException instead.
            String data = (String) (clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor));
            if (null != data) {
                keyField.setText(data.trim());
                // The field gets the trimmed text, but the log line shows the text as it was
                // copied.
                Logger.info(encodedStrings[9] + data);
            }
        } catch (UnsupportedFlavorException ufe) {
            Logger.log(20, encodedStrings[8]);
        } catch (IOException ioe) {
            Logger.error(encodedStrings[10] + ioe.getMessage());
        } catch (Exception xpt) {
            Logger.error(encodedStrings[11] + xpt.getMessage());
        }
    }

    private static char[] toCharArray(String str) {
        char[] arr = str.toCharArray();
        // single-character strings get an extra XOR on their only character
        if (arr.length == 1) {
            arr[0] ^= 0x30;
        }
        // Any other length comes back unchanged; the array is always a fresh one from
        // String.toCharArray, which decodeString then overwrites.
        return arr;
    }

    /**
     * Applies this class's own five values by index modulo 5, so index 5 reuses the case-0 value;
     * toCharArray's extra step on one-character input has already been applied when this runs.
     */
    private static String decodeString(final char[] charArray) {
        char[] arr = charArray;
        // XOR with a repeating five-value key
        for (int i = 0, j = arr.length; j > i; ++i) {
            char c = arr[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 48;
                    break;
            }
            arr[i] = (char) (c ^ key);
        }
        return new String(arr).intern();
    }
}
