/*
 * Modal text-entry dialog shared through one lazily created instance, with all of its state held
 * in static fields. A caller runs show, which blocks until the dialog hides, then reads result (1
 * after OK, 2 after Cancel) and, after OK, getInput for the trimmed text. The five buttons
 * dispatch through actionPerformed, which compares each event's command with the localized labels.
 * Paste fills the field from the clipboard, while view and help pass localized text to Messages.
 * The string table and the labels are resolved once in the static initializer, table first.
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

    /**
     * Created on the first show call with that call's frame as owner. Later calls reuse it, so the
     * owner stays the first frame.
     */
    private static InputDialog instance;
    /**
     * Starts at 2 and is set only by the OK and Cancel handlers. Closing from the title bar just
     * hides the dialog (HIDE_ON_CLOSE), so result keeps its earlier value.
     */
    public static int result;

    private static final String cancelLabel;
    private static final String okLabel;
    private static final String pasteLabel;
    private static final String helpLabel;
    private static final String viewLabel;
    private static JPanel contentPanel;
    private static JTextField inputField;
    private static JLabel warningLabel;
    private static String inputText;

    /**
     * Read by buildLayout only when the instance is built, so only the first show call decides
     * whether the warning label is created.
     */
    private static boolean warningShown;
    /**
     * When true, the Cancel handler skips its log entry.
     */
    private static boolean requireConfirm;

    private static final String[] strings;

    static {
        // The table is decoded first in this block, before the label lookups that follow.
        String[] t = new String[12];
        decode(t, 0, "");
        strings = t;
        instance = null;
        result = 2;
        cancelLabel = Localizer.getText(internString(xorToChars("")));
        okLabel = Localizer.getText(internString(xorToChars("")));
        pasteLabel = Localizer.getText(internString(xorToChars("")));
        helpLabel = Localizer.getText(internString(xorToChars("")));
        viewLabel = Localizer.getText(internString(xorToChars("")));
        contentPanel = null;
        inputField = null;
        warningLabel = null;
        inputText = "";
        warningShown = false;
        requireConfirm = false;
    }

    public static String getInput() {
        return inputText;
    }



    private InputDialog(Frame frame) {
        super(frame);
        buildLayout();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    public static void show(Component parent, boolean showWarn, boolean requireConf) {
        int count = Counters.flowCount;
        Frame frame = JOptionPane.getFrameForComponent(parent);
        warningShown = showWarn;
        requireConfirm = requireConf;
        if (instance == null)
            instance = new InputDialog(frame);

        // Removal is one-way: once the label is dropped and nulled, a later call with showWarn
        // true does not add it back. pack then shrinks the dialog to the remaining content.
        if (warningLabel!=null && !showWarn){
            contentPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(frame);
        // The dialog is modal, so this call blocks until the OK or Cancel handler or the close
        // button hides it. The counter update below runs only afterwards.
        instance.setVisible(true);
        // The counter is bumped only after startup has finished, using the value read on entry.
        if (PrintContext.startupDone) {
            count++;
            Counters.flowCount = count;
        }
    }

    private void buildLayout() {
        // Modality is what makes show block until the user answers.
        setModal(true);
        setResizable(false);
        JButton cancelButton = createButton(cancelLabel);
        JButton okButton = createButton(okLabel);
        JButton pasteButton = createButton(pasteLabel);
        JButton viewButton = createButton(viewLabel);
        JButton helpButton = createButton(helpLabel);

        inputField = new JTextField();

        JLabel label = new JLabel(Localizer.getText(strings[4]));

        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if (warningShown) {
            warningLabel = new JLabel(Localizer.getText(strings[7]));
            contentPanel.add(warningLabel);
        }
        contentPanel.add(label);
        contentPanel.add(inputField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // Leading glue pushes the buttons to the right edge, with 10-pixel rigid gaps between
        // them.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(viewButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container container = getContentPane();
        container.add(contentPanel, strings[6]);
        container.add(buttonPanel, strings[5]);
        // Makes Enter trigger OK.
        getRootPane().setDefaultButton(okButton);
        getContentPane().add(contentPanel, strings[6]);
        setTitle(Localizer.getText(strings[8]));
    }

    private JButton createButton(String label) {
        JButton b = new JButton(label);
        b.setActionCommand(label);
        b.addActionListener(this);
        return b;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When this counter is zero, each matched branch returns at once. Otherwise the later
        // comparisons are still checked after a match.
        int count = Counters.flowCount;
        String action = e.getActionCommand();
        if (action.equals(cancelLabel)) {

            if (!requireConfirm) {
                Logger2.log(20, strings[10]);
            }

            result = 2;
            setVisible(false);
            if (count == 0) return;
        }
        if (action.equals(okLabel)) {
            // Stores the trimmed text before hiding, so getInput already has it when show returns.
            inputText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (count == 0) return;
        }
        if (action.equals(viewLabel)) {
            String s = Localizer.getText(strings[9]);
            // The boolean returned here is not used.
            Messages.isValidKey(s);
            if (count == 0) return;
        }
        if (action.equals(helpLabel)) {
            String s = Localizer.getText(strings[11]);
            Messages.isValidKey(s);
            if (count == 0) return;
        }

        if (action.equals(pasteLabel))
            pasteFromClipboard();

    }

    private void pasteFromClipboard() {
        try {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            Transferable transferable = clipboard.getContents(this);
            // Asks for the plain-text flavor; other formats end in UnsupportedFlavorException,
            // which is logged at level 20. The field gets the trimmed text, while the log line
            // gets it untrimmed.
            String s = (String) transferable.getTransferData(DataFlavor.stringFlavor);
            if (null != s) {
                inputField.setText(s.trim());
                Logger2.info(strings[2] + s);
            }
        } catch (UnsupportedFlavorException e1) {
            Logger2.log(20, strings[3]);
        } catch (IOException e2) {
            Logger2.error(strings[1] + e2.getMessage());
        } catch (Exception e3) {
            Logger2.error(strings[0] + e3.getMessage());
        }
    }

    /**
     * Applies the single-character mask before the main decoding pass.
     */
    private static char[] xorToChars(String in) {
        char[] inArr = in.toCharArray();
        int length;
        do {
            length = inArr.length;
            // Arrays of two or more characters come back unchanged. Only a one-character array
            // gets the extra XOR below.
            if (length >= 2) {
                return inArr;
            }
        } while (length == 0);
        inArr[0] ^= 118;
        return inArr;
    }

    private static String internString(char[] inArr) {
        int i = 0;
        for (int len = inArr.length; i < (len >= 1 ? len : 1); i++) {
            int mask;
            // Index i takes its mask from i % 5, so a one-character input is XORed twice: once in
            // xorToChars and once with the index-0 value here.
            switch (i % 5) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 38;
                    break;
                case 2:
                    mask = 49;
                    break;
                case 3:
                    mask = 37;
                    break;
                default:
                    mask = 118;
                    break;
            }
            inArr[i] ^= mask;
        }
        return new String(inArr).intern();
    }

    // Fills the string table entry by entry, starting at the given position.
    private static void decode(final String[] targetArr, final int i, final String in) {
        // Decoding happens before the switch, so each slot receives its own input's result. The
        // chain runs from the given index up to 11, filling all twelve slots when started at 0.
        final String decoded = internString(xorToChars(in));
        switch (i) {
            case 0:
                targetArr[i] = decoded;
                decode(targetArr, 1, "");
                break;
            case 1:
                targetArr[i] = decoded;
                decode(targetArr, 2, "");
                break;
            case 2:
                targetArr[i] = decoded;
                decode(targetArr, 3, "");
                break;
            case 3:
                targetArr[i] = decoded;
                decode(targetArr, 4, "");
                break;
            case 4:
                targetArr[i] = decoded;
                decode(targetArr, 5, "");
                break;
            case 5:
                targetArr[i] = decoded;
                decode(targetArr, 6, "");
                break;
            case 6:
                targetArr[i] = decoded;
                decode(targetArr, 7, "");
                break;
            case 7:
                targetArr[i] = decoded;
                decode(targetArr, 8, "");
                break;
            case 8:
                targetArr[i] = decoded;
                decode(targetArr, 9, "");
                break;
            case 9:
                targetArr[i] = decoded;
                decode(targetArr, 10, "");
                break;
            case 10:
                targetArr[i] = decoded;
                decode(targetArr, 11, "");
                break;
            case 11:
                targetArr[i] = decoded;
                break;
        }
    }
}
