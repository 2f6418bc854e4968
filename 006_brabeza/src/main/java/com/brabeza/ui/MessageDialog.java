/*
 * Shows one shared modal, fixed-size dialog with a scrolling text area and two buttons. The
 * message text and the text area are static, so setMessage works both before and after the dialog
 * exists: buildLayout seeds the area from the stored message, and once the area exists setMessage
 * writes through to it as well. showDialog builds the dialog on its first call with the owner's
 * frame, and later calls only re-centre it and show it again. The title, button labels and layout
 * constraints come from a string table that is filled when the class loads.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class MessageDialog extends JDialog {

    /**
     * Created lazily by showDialog and never cleared, so the frame of the first owner stays the
     * dialog's parent on every later call.
     */
    private static MessageDialog instance = null;
    /**
     * Replaced each time a dialog is built and null before that, which is why setMessage checks
     * it.
     */
    private static JTextArea msgTextArea = null;
    private static String message = "";

    public MessageDialog(Frame frame) throws HeadlessException {
        super(frame);
        // Modal, so setVisible(true) in showDialog blocks the calling code until the dialog is
        // hidden.
        setModal(true);
        setResizable(false);
        buildLayout();
        // Hiding instead of disposing on close keeps the cached instance usable by the next
        // showDialog.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle(Messages.localize(strings[0]));
    }

    static void setMessage(String message) {
        if (null != msgTextArea) msgTextArea.setText(message);
        MessageDialog.message = message;
    }

    static String getMessage() {
        return message;
    }

    /**
     * The text area is 8 rows by 80 columns and starts with the current message. It sits in a
     * vertical box with a 5-pixel border, and glue pushes the default button, then the secondary
     * button, to the right edge with a 10-pixel gap between them. Both listeners receive this
     * dialog.
     */
    private void buildLayout() {

        msgTextArea = new JTextArea(message, 8, 80);
        JScrollPane scrollPane = new JScrollPane(msgTextArea);

        SecondaryButtonListener secondaryListener = new SecondaryButtonListener(this);
        ConfirmActionListener confirmLstnr = new ConfirmActionListener(this);

        JButton secondaryButton = UiHelper.createButton(Messages.localize(strings[5]), secondaryListener);
        JButton defaultButton = UiHelper.createButton(Messages.localize(strings[4]), confirmLstnr);

        JPanel scrlPanel = new JPanel();
        scrlPanel.setLayout(new BoxLayout(scrlPanel, BoxLayout.Y_AXIS));
        scrlPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        scrlPanel.add(scrollPane);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(defaultButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(secondaryButton);

        Container contentPane = this.getContentPane();
        contentPane.add(scrlPanel, strings[3]);
        contentPane.add(buttonPanel, strings[2]);
        // Adding scrlPanel again moves it, because AWT removes a component from its container
        // before re-adding it, so it ends up under strings[1] rather than strings[3].
        this.getContentPane().add(scrlPanel, strings[1]);

        // Pressing Enter triggers the default button; pack sizes the window to its preferred size,
        // and setResizable(false) keeps that size.
        this.getRootPane().setDefaultButton(defaultButton);
        this.pack();
    }

    public static void showDialog(Component owner) {
        Frame frame = JOptionPane.getFrameForComponent(owner);

        // The frame only matters when the first instance is built; for later owners it only sets
        // the position.
        if (instance == null)
            instance = new MessageDialog(frame);

        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }

    /**
     * Updates only the stored message and returns it; unlike setMessage, it leaves an already
     * built text area showing its old text.
     */
    static String replaceMessage(String msg) {
        return MessageDialog.message = msg;
    }
    static MessageDialog getInstance() {
        return MessageDialog.instance;
    }
    static JTextArea getTextArea() {
        return msgTextArea;
    }

    static String getMessageText() {
        return MessageDialog.message;
    }
    private static final String[] strings;

    static {
        // Runs once at class load, and so before any constructor reads strings[0]: each char is
        // XORed with one of five keys chosen by its position modulo 5, each result is interned
        // into the next of six slots, and the fifth case publishes the array.
        String[] decoded = new String[6];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        outer: while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 117;
                                break;
                            case 1:
                                key = 110;
                                break;
                            case 2:
                                key = 34;
                                break;
                            case 3:
                                key = 22;
                                break;
                            default:
                                key = 1;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }
}
