package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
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
 * Modal single-line text prompt shared across the application through one lazily created instance.
 * A caller invokes show, which blocks while the modal dialog is visible, then reads the static
 * result and getEnteredText. OK stores the trimmed text and sets result to 1, and Cancel sets
 * CANCEL_OPTION. Paste fills the field from the system clipboard, while Help and Wiki pass a
 * message to UiHelper.validateDefault and leave the dialog open. Button labels and message keys
 * are decoded at class load.
 */
public class InputDialog extends JDialog implements ActionListener {

    private static InputDialog instance = null;
    /**
     * Holds the outcome of the most recent OK or Cancel and is never reset by show. Closing the
     * window with its frame button leaves the previous value in place.
     */
    public static int result = JOptionPane.CANCEL_OPTION;

    /**
     * These initializers run before the strings block below, in textual order, so they may use
     * only decodeString and toXorChars and not the table. Each label is also its button's action
     * command, so the labels must stay distinct for every button to reach its own branch in
     * actionPerformed.
     */
    private static final String cancelLabel = Messages.getMessage(decodeString(toXorChars("")));
    private static final String okLabel = Messages.getMessage(decodeString(toXorChars("")));
    private static final String pasteLabel = Messages.getMessage(decodeString(toXorChars("")));
    private static final String helpLabel = Messages.getMessage(decodeString(toXorChars("")));
    private static final String wikiLabel = Messages.getMessage(decodeString(toXorChars("")));
    /**
     * The widgets are static and built once by the single instance's buildLayout, so every show
     * call shares them.
     */
    private static JPanel messagePanel = null;
    private static JTextField inputField = null;
    private static JLabel warningLabel = null;
    /**
     * Updated only by OK; a Cancel leaves the last confirmed text in place.
     */
    private static String enteredText = "";
    private static boolean showWarning = false;
    private static boolean confirmCancel = false;
    private final static String[] strings;
    static {
        // Twelve-slot state machine: the first pass fills slot 0, states 0 to 9 each fill slot
        // state+1, and state 10 fills slot 11 and publishes. Each entry goes through toXorChars
        // and then decodeString.
        String[] strings2 = new String[12];
        int stringId = 0;
        String initStr = "".intern();
        int state = -1;
        clinit_loop: while (true) {
            int currentState = state;
            String keyStr = decodeString(toXorChars(initStr));
            switch (currentState) {
                case 0: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 1;
                    stringId = 2;
                    break;
                }
                case 1: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 2;
                    stringId = 3;
                    break;
                }
                case 2: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 3;
                    stringId = 4;
                    break;
                }
                case 3: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 4;
                    stringId = 5;
                    break;
                }
                case 4: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 5;
                    stringId = 6;
                    break;
                }
                case 5: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 6;
                    stringId = 7;
                    break;
                }
                case 6: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 7;
                    stringId = 8;
                    break;
                }
                case 7: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 8;
                    stringId = 9;
                    break;
                }
                case 8: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 9;
                    stringId = 10;
                    break;
                }
                case 9: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 10;
                    stringId = 11;
                    break;
                }
                case 10: {
                    strings2[stringId] = keyStr;
                    strings = strings2;
                    break clinit_loop;
                }
                default: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 0;
                    stringId = 1;
                }
            }
        }
    }

    public static String getEnteredText() {
        return enteredText;
    }

    private InputDialog(Frame parent) {
        super(parent);
        buildLayout();
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * The flags are stored before the instance is built because buildLayout reads showWarning on
     * first construction. A later call with false removes the warning label for good; a later true
     * cannot restore it, since only buildLayout creates it.
     */
    public static void show (Component comp, boolean showWarning, boolean confirmCancel) {
        Frame frame = JOptionPane.getFrameForComponent(comp);
        InputDialog.showWarning = showWarning;
        InputDialog.confirmCancel = confirmCancel;
        if (instance == null) {
            instance = new InputDialog(frame);
        }
        if (warningLabel != null && !showWarning) {
            messagePanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }
        // A modal dialog's setVisible(true) blocks until OK, Cancel or the close button hides it,
        // so the lines below run only after the user answers.
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        // ActivityTracker.counter is bumped only while MainWindow.dialogCount is non-zero.
        if (MainWindow.dialogCount != 0) {
            ActivityTracker.counter++;
        }
    }

    private void buildLayout() {
        // Being modal is what makes show block and lets callers read result right after it
        // returns.
        setModal(true);
        setResizable(false);

        JButton buttonCancel = createButton(cancelLabel);
        JButton buttonOk = createButton(okLabel);
        JButton buttonPaste = createButton(pasteLabel);
        JButton buttonWiki = createButton(wikiLabel);
        JButton buttonHelp = createButton(helpLabel);

        inputField = new JTextField();
        JLabel messageLabel = new JLabel(Messages.getMessage(strings[11]));
        messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.setAlignmentX(LEFT_ALIGNMENT);
        messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // This reads the static flag that show set just before calling the constructor.
        if (showWarning) {
            warningLabel = new JLabel(Messages.getMessage(strings[9]));
            messagePanel.add(warningLabel);
        }
        messagePanel.add(messageLabel);
        messagePanel.add(inputField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(buttonPaste);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(buttonWiki);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(buttonHelp);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(buttonOk);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(buttonCancel);

        Container pane = getContentPane();
        // strings[8] and strings[10] are the layout constraints that place the message panel and
        // the button row in the content pane.
        pane.add(messagePanel, strings[8]);
        pane.add(buttonPanel, strings[10]);

        // Enter activates OK from anywhere in the dialog, including the text field.
        this.getRootPane().setDefaultButton(buttonOk);
        this.getContentPane().add(messagePanel, strings[8]);
        this.setTitle(Messages.getMessage(strings[7]));
    }

    private JButton createButton(String name){
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        // Commands are checked in the order Cancel, OK, Wiki, Help, Paste, and the first label
        // that matches wins.
        if (action.equals(cancelLabel)) {
            // The log entry is skipped when confirmCancel is set, but both cases record
            // CANCEL_OPTION.
            if (!confirmCancel) {
                Logger2.log(20, strings[5]);
            }
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            return;
        }
        if (action.equals(okLabel)) {
            enteredText = inputField.getText().trim();
            // Callers detect OK as result == 1. JOptionPane.OK_OPTION is 0 and CANCEL_OPTION is 2,
            // so the two outcomes stay distinct.
            result = 1;
            setVisible(false);
            return;
        }
        if(action.equals(wikiLabel)){
            UiHelper.validateDefault(Messages.getMessage(strings[6]));
            return;
        }
        if(action.equals(helpLabel)){
            UiHelper.validateDefault(Messages.getMessage(strings[4]));
            return;
        }
        if(action.equals(pasteLabel)){
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard(){
        try {
            Transferable clipOwner = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
            // stringFlavor yields a String. Clipboard content with no text form throws
            // UnsupportedFlavorException, which is logged at level 20 and leaves the field
            // unchanged.
            String transferred = (String) clipOwner.getTransferData(DataFlavor.stringFlavor);
            if(null != transferred){
                inputField.setText(transferred.trim());
                Logger2.debug(strings[0] + transferred);
            }
        } catch (UnsupportedFlavorException ufe) {
            Logger2.log(20, strings[3]);
        } catch (IOException ex) {
            Logger2.error(strings[2] + ex.getMessage());
        }
        catch (Exception ex){
            Logger2.error(strings[1] + ex.getMessage());
        }
    }

    /**
     * Applies an extra 0x12 mask only to one-character strings; empty and longer strings pass
     * through unchanged. After decodeString the single character at index 0 is XORed with 0x12 and
     * then 17, a net XOR of 3.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        // a single-character string carries an extra mask on its only character
        if (chars.length == 1) {
            chars[0] ^= 0x12;
        }
        return chars;
    }

    /**
     * Changes the given array in place, with the key repeating every five characters; for example,
     * index 7 uses i % 5 = 2 and so key 15. The result is interned, so equal decoded strings share
     * one instance.
     */
    private static String decodeString(char[] chars) {
        // each character is masked with a key chosen by its position
        for (int i = 0; i < chars.length; i++) {
            int key = 0;
            switch (i % 5) {
                case 0: key = 17; break;
                case 1: key = 56; break;
                case 2: key = 15; break;
                case 3: key = 126; break;
                case 4: key = 18; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
