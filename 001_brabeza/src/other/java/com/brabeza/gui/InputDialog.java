/*
 * Shows a modal dialog that asks for a single value: either a date in the locale's pattern or a
 * decimal number, chosen by an InputMode. `show` stores the mode and calls `build`, which rebuilds
 * the content on every call, resets `date` and `result`, and blocks until the dialog is hidden. On
 * OK, `actionPerformed` stores the typed text, parses it as a date in DATE mode, and sets `result`
 * to 1. Callers then read `getResult`, `getText` and `getDate`. All of this state is static and
 * shared by the one reused dialog instance.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener {
    /**
     * Created once and reused; build replaces its content on every showing.
     */
    private static InputDialog instance = null;
    private static InputMode mode = InputMode.DATE;
    private static JTextField input;
    /**
     * Holds the text from the last OK. build does not clear it, so it survives later cancels.
     */
    private static String text = "";
    private static SimpleDateFormat dateFormat;
    /**
     * Stays null unless OK was pressed in DATE mode and the text parsed.
     */
    private static Date date = null;
    private static int result;
    private static final String cancelLabel;
    private static final String okLabel;
    /**
     * Table use: entries 4 and 5 are the title keys for DATE and VALUE; 7 and 0 are the prompt
     * keys; 6 and 1 wrap the format hint; 3 and 2 are the content pane placements.
     */
    private static final String[] stringTable;

    public InputDialog(Frame frame) {
        // The empty title is replaced in build according to the mode.
        super(frame, "", true);
    }

    public static void show(Component comp, InputMode mode) {
        Frame frame = JOptionPane.getFrameForComponent(comp);
        if (instance == null)
            instance = new InputDialog(frame);

        // The mode must be stored before build, because build's switch reads it.
        InputDialog.mode = mode;
        instance.setLocationRelativeTo(frame);
        build();
    }

    public static void build() {
        // build runs on every show, so the old panels must be removed or they would pile up.
        instance.getContentPane().removeAll();
        instance.setModal(true);

        JPanel bPanel = new JPanel();
        bPanel.setLayout(new BoxLayout(bPanel, BoxLayout.LINE_AXIS));
        bPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        bPanel.add(Box.createHorizontalGlue());
        JButton ok = createButton(okLabel);
        JButton cancel = createButton(cancelLabel);
        bPanel.add(ok);
        bPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bPanel.add(cancel);

        // A new field each time drops the previous text and any verifier attached in an earlier
        // VALUE showing.
        input = new JTextField(10);
        input.setMaximumSize(new Dimension(60, 18));

        date = null;
        result = 2;

        JLabel label = new JLabel();
        switch (mode) {
            case DATE:
                instance.setTitle(Messages.lookup(stringTable[4]));
                // dateFormat is only assigned in DATE mode, and parseDate relies on this
                // assignment.
                dateFormat = DateFormats.createDateFormat();
                String toPattern = dateFormat.toPattern().toUpperCase();

                label.setText(Messages.lookup(stringTable[7]) + stringTable[6] + toPattern + stringTable[1]);
                if (!ViewerModel.bypass)
                    break;

            case VALUE:
                instance.setTitle(Messages.lookup(stringTable[5]));
                InputVerifier verifier = new DecimalInputVerifier();
                input.setInputVerifier(verifier);

                NumberFormat format = SPVFrame.getInstance().getNumberFormat();
                // The hint stays empty when the frame has no number format.
                String decPoint = "";
                if (format != null) {
                    String sample = format.format(1.0);
                    decPoint = sample.substring(0, 1);
                }
                label.setText(Messages.lookup(stringTable[0]) + stringTable[6] + decPoint + stringTable[1]);
                break;

        }

        // Style PLAIN, two points larger than the default label font.
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize() + 2));

        FormPanel panel = new FormPanel(new Dimension(190, 30), 0, 5);
        panel.add(label);
        panel.addComponent(Box.createHorizontalGlue());
        panel.add(input);

        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        instance.getContentPane().add(panel, stringTable[3]);
        instance.getContentPane().add(bPanel, stringTable[2]);

        instance.setSize(200, 100);
        instance.setResizable(false);

        instance.getRootPane().setDefaultButton(ok);
        // Because the dialog is modal, this call returns only after OK, Cancel or a window close
        // hides it.
        instance.setVisible(true);
    }

    private static JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        // The shared instance is the listener, so build may only run after the instance exists.
        button.addActionListener(instance);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean isDebug = ViewerModel.bypass;
        String command = e.getActionCommand();

        if (command.equals(cancelLabel)) {
            result = 2;
            this.setVisible(false);
            if (!isDebug)
                return;
        }

        if (command.equals(okLabel)) {
            // The text is stored before the mode switch, so getText is valid in both modes.
            text = input.getText();
            switch (mode) {

                case DATE:
                    // A failed parse leaves the date null but still sets result to 1, so callers
                    // must check getDate for null.
                    date = parseDate(text);
                    result = 1;
                    this.setVisible(false);
                    if (!isDebug)
                        return;

                case VALUE:
                    result = 1;
                    this.setVisible(false);

            }
        }
    }

    private static Date parseDate(String text) {
        try {
            return dateFormat.parse(text);
        } catch (ParseException err) {
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    public static String getText() {
        return text;
    }

    public static Date getDate() {
        return date;
    }

    static {
        String[] decoded = new String[8];
        int n = 0;
        decoded[n++] = xorString(xorChars(""));
        decoded[n++] = xorString(xorChars(""));
        decoded[n++] = xorString(xorChars(""));
        decoded[n++] = xorString(xorChars(""));
        decoded[n++] = xorString(xorChars(""));
        decoded[n++] = xorString(xorChars(""));
        decoded[n++] = xorString(xorChars(""));
        decoded[n] = xorString(xorChars(""));
        stringTable = decoded;

        cancelLabel = Messages.lookup(xorString(xorChars("")));
        okLabel = Messages.lookup(xorString(xorChars("")));
        result = 2;
    }

    /**
     * Each character is XORed once with a key chosen by its position modulo 5, for example
     * position 8 gives 8 % 5 = 3 and key 15. The loop returns an interned string once the position
     * reaches the length.
     */
    private static String xorString(char[] data) {
        int index = 0;
        int check = data.length > 1 ? 1 : 0;
        int length = data.length;
        char[] chars = data;
        while (true) {
            if (check != 0) {
                if (length > index) {
                    check = 0;
                    continue;
                }
                return new String(chars).intern();
            }
            char[] target = chars;
            int position = index;
            while (true) {
                char current = target[position];
                int key;

                switch (index % 5) {
                    case 0:
                        key = 124;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 109;
                        break;
                    case 3:
                        key = 15;
                        break;
                    default:
                        key = 70;
                }

                target[position] = (char) (current ^ key);

                index++;
                if (length != 0) {
                    check = 1;
                    break;
                }
                target = chars;
                position = length;
            }
        }
    }

    /**
     * Strings of two or more characters are returned unchanged; a one-character string is first
     * XORed with 'F' (70).
     */
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        int length;

        do {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);

        chars[0] ^= 'F';
        return chars;
    }

}
