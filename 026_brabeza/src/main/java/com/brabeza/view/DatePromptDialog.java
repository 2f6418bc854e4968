/*
 * Shows one shared modal dialog that asks for either a date or a non-negative number, and keeps
 * the answer in static fields for the caller to read. show finds the owning frame, creates the
 * single instance on first use, stores the mode and calls refreshDialog. refreshDialog rebuilds
 * the whole content, resets the result and then blocks in setVisible(true) until a button hides
 * the dialog. actionPerformed records the typed text, the parsed date and the result code, which
 * callers then read through getResultCode, getInputText and getResult. All of this state is
 * static, so each prompt overwrites the previous answer.
 */
package com.brabeza.view;

import com.brabeza.ui.InputMode;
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings( value = {"serial"} )
public class DatePromptDialog extends JDialog implements ActionListener {
    // Created lazily by the first call to show, with that caller's frame as owner, and reused by
    // every later call.
    private static DatePromptDialog instance =null;
    private static InputMode mode = InputMode.DATE;
    private static JTextField inputField;
    private static String inputText = "";
    private static SimpleDateFormat dateFormat;
    // Date parsed by the last OK in date mode; it is null after a cancel, after text that did not
    // parse, and in number mode.
    private static Date result = null;

    private static final String cancelLabel;

    private static final String okLabel;


    private static final String[] dialogStrings;

    // Holds JOptionPane.CANCEL_OPTION until OK is pressed, then 1; refreshDialog resets it for
    // each prompt.
    private static int resultCode;

    public DatePromptDialog(Frame parent) {
        // The modal flag is what makes setVisible(true) in refreshDialog wait until
        // actionPerformed hides the dialog.
        super(parent, "", true); // parent, text(title), modal
    }

    public static void show(Component parent, InputMode mode) {
        Frame parentFrame = JOptionPane.getFrameForComponent(parent);
        if (null == instance) {
            instance = new DatePromptDialog(parentFrame);
        }
        // Must be stored before refreshDialog, which reads the static mode to pick the title,
        // label and verifier.
        DatePromptDialog.mode = mode;
        instance.setLocationRelativeTo(parentFrame);
        refreshDialog();
    }

    // Public, but it dereferences instance, so show must have run at least once before this is
    // called directly.
    public static void refreshDialog() {
        // clear content
        instance.getContentPane().removeAll();
        instance.setModal(true);
        // create buttons
        JPanel bp = new JPanel(); // button panel
        bp.setLayout(new BoxLayout(bp, BoxLayout.LINE_AXIS));
        bp.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        bp.add(Box.createHorizontalGlue());
        JButton b1 = createButton(okLabel);
        JButton b2 = createButton(cancelLabel);
        bp.add(b1);
        bp.add(Box.createRigidArea(new Dimension(10, 0)));
        bp.add(b2);

        // A fresh field on every refresh keeps text from the previous prompt from carrying over,
        // and actionPerformed reads whichever field was assigned here last.
        inputField = new JTextField(10);
        inputField.setMaximumSize(new Dimension(60, 18));

        // Reset before showing, so closing the window without pressing a button leaves the cancel
        // code and no date.
        result = null;
        resultCode = JOptionPane.CANCEL_OPTION;
        JLabel label = new JLabel();
        // initialize dialog
        switch(mode) {
            case DATE:
                // show date configuration
                instance.setTitle(Messages.getString(dialogStrings[5]));
                dateFormat = DateFormatter.getDateFormat();
                // The label shows the active date pattern in capitals, so a pattern of dd.MM.yyyy
                // is displayed as DD.MM.YYYY.
                String sampleString = dateFormat.toPattern().toUpperCase();
                label.setText(Messages.getString(dialogStrings[4])+dialogStrings[7]+sampleString+dialogStrings[6]);
                // Unless FilterToolBar.skipChecks is set, date mode stops here and no input
                // verifier is installed.
                if(!FilterToolBar.skipChecks) break;
            case NUMBER:
                // show number configuration
                instance.setTitle(Messages.getString(dialogStrings[2]));
                // numeric value
                inputField.setInputVerifier(new NonNegativeDoubleVerifier());
                NumberFormat decimalFormat = AppConfig.getDocument().getNumberFormat();
                // Without a document number format, the label gets an empty string in this
                // position.
                String decimal = "";
                if(null != decimalFormat) {
                    decimal = decimalFormat.format(1.0D).substring(0, 1);
                }
                label.setText(Messages.getString(dialogStrings[1])+dialogStrings[7]+decimal+dialogStrings[6]);
                break;
        }
        // Same font face as the label's default, plain style, two points larger.
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize()+2));
        BasePanel2 gp = new BasePanel2(new Dimension(190, 30), 0, 5);
        gp.add(label);
        gp.addGlue(Box.createHorizontalGlue());
        gp.add(inputField);

        // add content
        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        // gp and bp are added with the first and fourth dialogStrings as layout constraints; the
        // spacer above them is added without one.
        instance.getContentPane().add(gp, dialogStrings[0]);
        instance.getContentPane().add(bp, dialogStrings[3]);

        instance.setSize(200, 100);
        instance.setResizable(false);
        // Making OK the default button lets Enter in the text field take the OK path.
        instance.getRootPane().setDefaultButton(b1);
        // Because the dialog is modal, this returns only after the dialog is hidden, so the caller
        // of show can read the results right afterwards.
        instance.setVisible(true);
    }

    private static JButton createButton(String text) {
        JButton button = new JButton(text);
        // The action command is the label text itself, which is how actionPerformed tells OK from
        // Cancel.
        button.setActionCommand(text);
        button.addActionListener(instance);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean runtime = FilterToolBar.skipChecks;
        String command = e.getActionCommand();
        if (command.equals(cancelLabel)) {
            resultCode =JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if(!runtime) return;
        }
        if (command.equals(okLabel)) {
            // close the dialog
            inputText = inputField.getText();
            switch(mode) {
                case DATE:
                    // create result date object
                    result = parseDate(inputText);
                    resultCode = 1;
                    setVisible(false);
                    if(!runtime) return;
                case NUMBER:
                    resultCode = 1;
                    setVisible(false);
                    break;
                default:
                    break;

            }
        }
    }

    private static Date parseDate(String dateString) {
        Date result = null;
        try {
            // Uses the format fetched by the last date-mode refresh; a ParseException is swallowed
            // and yields null.
            result = dateFormat.parse(dateString);
        } catch (ParseException e1) {
            // return null
        }
        return result;
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static String getInputText() {
        return inputText;
    }

    public static Date getResult() {
        return result;
    }

    // only a single-character string gets its first character flipped
    private static char[] xorChars( final String s )  {
        char[] chars = s.toCharArray();
        if ( chars.length >= 2 ) return chars;
        chars[0] ^= 'X';
        return chars;
    }

    // XOR-decodes every character with a five-byte repeating key
    private static String decodeString( final char[] chars )  {
        for ( int i = 0;; ++i ) {
            if ( chars.length <= i  ) return new String(chars).intern();
            chars[i] ^= ((i%5==0) ? '/' :  (i%5==1) ? 'O' : (i%5==2) ? 'o' : (i%5==3) ? 23: 'X');
        }
    }
    static {
        // Runs at class load, so getResultCode reports cancel even before the first prompt; the
        // later assignments restate the declared initial values.
        resultCode = JOptionPane.CANCEL_OPTION;

        // Both labels are looked up through Messages once, and actionPerformed compares action
        // commands against these same strings.
        cancelLabel = Messages.getString(decodeString((xorChars(""))));
        okLabel = Messages.getString(decodeString((xorChars(""))));
        // Entries 1, 2, 4 and 5 are passed to Messages as keys, 0 and 3 serve as layout
        // constraints, and 6 and 7 are literal text placed around the sample in the label.
        dialogStrings = new String[]{
                decodeString(( xorChars(""))), // 0
                decodeString(( xorChars(""))), // 1
                decodeString(( xorChars(""))), // 2
                decodeString(( xorChars(""))), // 3
                decodeString(( xorChars(""))), // 4
                decodeString(( xorChars(""))), // 5
                decodeString(( xorChars(""))), // 6
                decodeString(( xorChars(""))) // 7
        };
        instance = null;
        mode = InputMode.DATE;
        inputText = "";
        result = null;
    }

}
