/*
 * Shows a modal dialog that asks the user for one line of text, keeping all of its state in static
 * fields. show records whether a warning line should appear and whether a value is required. It
 * builds the single instance on first use and blocks while that instance is visible. Callers then
 * read result (1 after OK, otherwise 2) and getInput. Button labels are localized once in the
 * static initializer and double as action commands. actionPerformed compares each command with
 * these labels to pick between OK, cancel, clipboard paste and two UiSupport.isValid calls.
 */
package com.brabeza.ui;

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

@SuppressWarnings("serial")
public class InputDialog extends JDialog implements ActionListener
{
    /**
     * Created on the first show and reused afterwards, so the components built by initComponents
     * survive between calls.
     */
    private static InputDialog      instance;
    /**
     * Starts at 2 and is set by the OK and cancel buttons only. show does not reset it, so hiding
     * the window by its close control keeps the earlier value.
     */
    public static int               result;
    /**
     * Each command string is both a button label and its action command, so actionPerformed
     * matches commands with equals against these fields.
     */
    private static final String     cancelCommand;
    private static final String     okCommand;
    private static final String     pasteCommand;
    private static final String     helpCommand;
    private static final String     webCommand;
    private static JPanel           inputPanel;
    private static JTextField       inputField;
    private static JLabel           warningLabel;
    /**
     * Holds the trimmed text from the last OK. It stays "" until then and keeps its old value
     * after a cancel.
     */
    private static String           input;
    /**
     * initComponents reads this only while building the first instance. Later calls can remove the
     * warning label but never add it back.
     */
    private static boolean          showWarning;
    private static boolean          requiresValue;
    private static final String[]   strings;

    static {
        strings = new String[] {
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars("")),
            decodeString(toChars(""))
        };
        InputDialog.instance = null;
        InputDialog.result = 2;
        cancelCommand = Messages.localize(decodeString(toChars("")));
        okCommand = Messages.localize(decodeString(toChars("")));
        pasteCommand = Messages.localize(decodeString(toChars("")));
        helpCommand = Messages.localize(decodeString(toChars("")));
        webCommand = Messages.localize(decodeString(toChars("")));
        inputPanel = null;
        inputField = null;
        warningLabel = null;
        input = "";
        showWarning = false;
        requiresValue = false;
    }

    public static String getInput() {
        return InputDialog.input;
    }

    private InputDialog(final Frame owner) {
        super(owner);
        this.initComponents();
        this.pack();
        // Mode 1 is HIDE_ON_CLOSE, so closing the window only hides the reused instance.
        this.setDefaultCloseOperation(1);
    }

    public static void show(final Component comp, final boolean warningPredicate, boolean requiredPredicate) {

        int  n= UsageCounter.counter;
        final Frame frameForComponent = JOptionPane.getFrameForComponent(comp);
        InputDialog.showWarning = warningPredicate;
        InputDialog.requiresValue = requiredPredicate;
        // On the first call initComponents sees the showWarning value set just above. The warning
        // label therefore exists only if that first call asked for it.
        if (InputDialog.instance == null) {
            InputDialog.instance = new InputDialog(frameForComponent);
        }
        // Drops the warning label when this call does not want it. pack then shrinks the dialog to
        // fit.
        if (InputDialog.warningLabel != null && !warningPredicate) {
            InputDialog.inputPanel.remove(InputDialog.warningLabel);
            InputDialog.warningLabel = null;
            InputDialog.instance.pack();
        }
        InputDialog.instance.setLocationRelativeTo(frameForComponent);
        // The dialog is modal, so this blocks until a button hides it or the window is closed.
        InputDialog.instance.setVisible(true);
        // When MainFrame.sessionCount is nonzero, writes back the counter value read before the
        // dialog opened plus one.
        if(MainFrame.sessionCount!=0){
            n=1+n;
        UsageCounter.counter = n;}
    }

    private void initComponents() {
        this.setModal(true);
        this.setResizable(false);
        final JButton button = this.createButton(InputDialog.cancelCommand);
        final JButton button2 = this.createButton(InputDialog.okCommand);
        final JButton button3 = this.createButton(InputDialog.pasteCommand);
        final JButton button4 = this.createButton(InputDialog.webCommand);
        final JButton button5 = this.createButton(InputDialog.helpCommand);
        InputDialog.inputField = new JTextField();
        final JLabel component = new JLabel(Messages.localize(InputDialog.strings[5]));
        (InputDialog.inputPanel = new JPanel()).setLayout(new BoxLayout(InputDialog.inputPanel, 1));
        InputDialog.inputPanel.setAlignmentX(0.0f);
        InputDialog.inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if (InputDialog.showWarning) {
            InputDialog.warningLabel = new JLabel(Messages.localize(InputDialog.strings[6]));
            InputDialog.inputPanel.add(InputDialog.warningLabel);
        }
        InputDialog.inputPanel.add(component);
        InputDialog.inputPanel.add(InputDialog.inputField);
        final JPanel panel = new JPanel();
        // Axis 2 is LINE_AXIS. The leading glue pushes the buttons to the right edge in the order
        // paste, web, help, OK, cancel, with 10-pixel gaps between them.
        panel.setLayout(new BoxLayout(panel, 2));
        panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        panel.add(Box.createHorizontalGlue());
        panel.add(button3);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(button4);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(button5);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(button2);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(button);
        final Container contentPane = this.getContentPane();
        // strings[3] and strings[7] serve as layout constraints for the content pane.
        contentPane.add(InputDialog.inputPanel, InputDialog.strings[3]);
        contentPane.add(panel, InputDialog.strings[7]);
        // Pressing Enter in the dialog fires OK.
        this.getRootPane().setDefaultButton(button2);
        this.getContentPane().add(InputDialog.inputPanel, InputDialog.strings[3]);
        this.setTitle(Messages.localize(InputDialog.strings[4]));
    }

    private JButton createButton(final String label) {
        final JButton button = new JButton(label);
        // The label becomes the action command, which is what actionPerformed compares against the
        // static command fields.
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {



        // When n is zero, each matched branch returns at once. When n is nonzero the later
        // comparisons still run, and they only match again if two labels localize to the same
        // text.
        int  n= UsageCounter.counter;
        final String actionCommand = actionEvent.getActionCommand();
        if (actionCommand.equals(InputDialog.cancelCommand)) {
            if (!InputDialog.requiresValue) {
                // Coded dialog 20 appears only when no value is required. In every case cancel
                // sets result to 2 and hides the dialog.
                AppLog.showCodedDialog(20, InputDialog.strings[2]);
            }
            InputDialog.result = 2;
            this.setVisible(false);

            if (n == 0)
                return;
        }
        if (actionCommand.equals(InputDialog.okCommand)) {
            // Surrounding spaces are removed, so " abc " is stored as "abc".
            InputDialog.input = InputDialog.inputField.getText().trim();
            InputDialog.result = 1;
            this.setVisible(false);

            if (n == 0)
                return;
        }
        if (actionCommand.equals(InputDialog.webCommand)) {
            // The web and help buttons each pass a localized string to UiSupport.isValid and
            // ignore its return value.
            UiSupport.isValid(Messages.localize(InputDialog.strings[0]));
            if (n == 0)
                return;
        }
        if (actionCommand.equals(InputDialog.helpCommand)) {
            UiSupport.isValid(Messages.localize(InputDialog.strings[1]));
            if (n == 0)
                return;
        }
        if (actionCommand.equals(InputDialog.pasteCommand)) {
            this.pasteFromClipboard();
        }
    }

    /**
     * On success the trimmed clipboard text replaces the field's contents, and the untrimmed text
     * is logged. Clipboard contents without a string flavor show coded dialog 20. I/O and other
     * exceptions are only logged as severe.
     */
    private void pasteFromClipboard() {
        try {
            final Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            final String text = (String)systemClipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
            if (null != text) {
                InputDialog.inputField.setText(text.trim());
                
                AppLog.logInfo(InputDialog.strings[9] + text);
            }
            
        }
        catch (UnsupportedFlavorException ex) {
            AppLog.showCodedDialog(20, InputDialog.strings[11]);
        }
        catch (IOException ex) {
            AppLog.logSevere(InputDialog.strings[10] + ex.getMessage());
        }
        catch (Exception ex2) {
            AppLog.logSevere(InputDialog.strings[8] + ex2.getMessage());
        }
    }

    // Masks the first character of a one-character string; an empty string never returns
    private static char[] toChars(final String s) {
        // Arrays of two or more characters come back unchanged, leaving all decoding to
        // decodeString. A single character gets an extra XOR with '(' first.
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= '(';
        return charArray;
    }


    // XOR-decodes a string constant
    private static String decodeString(final char[] chars) {
        // Works in place on the given array. For example, index 7 gives 7 % 5 = 2, so key 93
        // applies, the same key as index 2.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // The result is interned, so equal constants share one String instance.
        return new String(chars).intern();
    }
}
