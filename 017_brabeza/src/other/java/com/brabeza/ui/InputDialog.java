/*
 * Shows a modal dialog that asks for one line of text; the dialog is built once and then reused
 * through static state. show creates the single instance on first use, sets the warning and cancel
 * flags, drops the warning label when the current call is not warnable, and blocks in setVisible
 * until a button hides the dialog. OK stores the trimmed field text for getInputText and sets
 * result to 1, and Cancel sets result to 2. The paste button fills the field from the system
 * clipboard, and two other buttons pass localized strings to FileIO.checkFile.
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

public class InputDialog extends JDialog implements ActionListener {
    // 1 when the input was confirmed, 2 when the dialog was cancelled
    public static int result = 2;
    /**
     * Index use: 0 and 2 are the files checked by the manual and site buttons. 1 is logged when
     * cancelling is not allowed. 3 to 6 are clipboard log messages. 7 and 10 are layout
     * constraints, 8 is the input label, 9 is the title and 11 is the warning.
     */
    private static final String[] strings = {
        decode(unmask("")), // 0
        decode(unmask("")), // 1
        decode(unmask("")), // 2
        decode(unmask("")), // 3
        decode(unmask("")), // 4
        decode(unmask("")), // 5
        decode(unmask("")), // 6
        decode(unmask("")), // 7
        decode(unmask("")), // 8
        decode(unmask("")), // 9
        decode(unmask("")), // 10
        decode(unmask(""))  // 11
    };

    private static InputDialog    instance = null;
    private static final String   cancelLabel = Localizer.getMessage(decode(unmask("")));
    private static final String   okLabel = Localizer.getMessage(decode(unmask("")));
    private static final String   pasteLabel = Localizer.getMessage(decode(unmask("")));
    private static final String   siteLabel = Localizer.getMessage(decode(unmask("")));
    private static final String   manualLabel = Localizer.getMessage(decode(unmask("")));
    private static JPanel         pane = null;
    private static JTextField     inputField = null;
    private static JLabel         warning = null;
    private static String         text = "";
    private static boolean        warningVisible = false;
    private static boolean        canCancel = false;

    public static String getInputText() {
        return text;
    }

    public static void show(final Component parent, final boolean isWarnable, final boolean canBeCancelled) {
        final Frame window = JOptionPane.getFrameForComponent(parent);

        warningVisible = isWarnable;
        canCancel = canBeCancelled;
        if (instance == null) instance = new InputDialog(window);
        // buildLayout runs only in the constructor, so the warning label exists only if the first
        // show call was warnable. A later non-warnable call removes it and packs to shrink the
        // dialog, and from then on warning stays null.
        if (warning != null && ! isWarnable) {
            pane.remove(warning);
            warning = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(window);
        // Because the dialog is modal, this call returns only after an action hides it, so result
        // and getInputText are ready once show returns.
        instance.setVisible(true);
    }

    /**
     * Specify the main dialog buttons and layout.
     */
    private void buildLayout() {
        setModal(true);
        setResizable(false);

        // Dialog buttons
        JButton cancel = createButton(cancelLabel);
        JButton ok = createButton(okLabel);
        JButton paste = createButton(pasteLabel);
        JButton manual = createButton(manualLabel);
        JButton site = createButton(siteLabel);

        // Main input area
        inputField = new JTextField();
        // The label and title keys go through Localizer here, while the button labels were
        // localized when the class loaded.
        final JLabel inputLabel = new JLabel(Localizer.getMessage(strings[8]));

        // Middle panel
        pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        pane.setAlignmentX(Component.LEFT_ALIGNMENT);
        pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if (warningVisible) {
            warning = new JLabel(Localizer.getMessage(strings[11]));
            pane.add(warning);
        }
        pane.add(inputLabel);
        pane.add(inputField);

        final JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The leading glue pushes the buttons to the right edge, with 10-pixel gaps between them.
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(paste);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(manual);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(site);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(ok);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancel);

        final Container content = getContentPane();
        content.add(pane, strings[7]);
        content.add(buttonPane, strings[10]);

        // Pressing Enter in the text field triggers OK through the default button.
        getRootPane().setDefaultButton(ok);
        getContentPane().add(pane, strings[7]);
        setTitle(Localizer.getMessage(strings[9]));
    }

    private JButton createButton(final String label) {
        JButton button = new JButton(label);
        // The visible label doubles as the action command, and actionPerformed tells the buttons
        // apart by matching on it.
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final String name = e.getActionCommand();

        // These are independent ifs, not else-if, so every matching branch runs; a command equal
        // to two labels would trigger both.
        if (name.equals(cancelLabel)) {
            // Cancel still closes the dialog when cancelling is not allowed; the flag only adds a
            // log entry at level 20.
            if (! canCancel) Log.log(20, strings[1]);
            result = 2;
            setVisible(false);
        }

        if (name.equals(okLabel)) {
            // Trimmed, so leading and trailing spaces never reach getInputText. An empty field
            // still sets result to 1.
            text = inputField.getText().trim();
            result = 1;
            setVisible(false);
        }

        if (name.equals(manualLabel)) FileIO.checkFile(Localizer.getMessage(strings[0]));

        if (name.equals(siteLabel)) FileIO.checkFile(Localizer.getMessage(strings[2]));

        if (name.equals(pasteLabel)) pasteFromClipboard();
    }

    private void pasteFromClipboard() {
        try {
            final Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            // An empty clipboard gives a null Transferable, and the resulting NullPointerException
            // lands in the last catch. Non-text content makes getTransferData throw
            // UnsupportedFlavorException, which is logged at level 20 rather than as an error.
            final Transferable transferable = cb.getContents(this);
            final String content = (String) transferable.getTransferData(DataFlavor.stringFlavor);
            if (null != content) {
                inputField.setText(content.trim());
                // The log receives the untrimmed clipboard text, while the field gets the trimmed
                // copy.
                Log.info(strings[4] + content);
            }
        }
        catch (UnsupportedFlavorException ex) {
            Log.log(20, strings[3]);
        }
        catch (IOException ex) {
           Log.error(strings[5] + ex.getMessage());
        }
        catch (Exception ex) {
           Log.error(strings[6] + ex.getMessage());
        }
    }

    private InputDialog(final Frame frame) {
        super(frame);
        buildLayout();
        pack();
        // Closing only hides the window, so the single instance and its field contents carry over
        // to the next show.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    // First step of resolving a masked string constant: a single-character text gets its char flipped.
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2 && chars.length != 0) {
            // Only a one-char array gets flipped, with 0x5a. Empty or longer input goes to decode
            // unchanged.
            chars[0] ^= 0x5a;
        }
        return chars;
    }

    // Second step: every char is XORed with a repeating five-value key.
    private static String decode(char[] chars) {
        // The key follows the index mod 5. Positions 0 and 5 use 24, position 1 uses 120 and
        // position 4 uses 90, and reapplying the same key at the same position restores the char.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
