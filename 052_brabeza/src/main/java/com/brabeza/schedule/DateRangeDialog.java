/*
 * Collects a start and end date in one shared modal dialog and checks them against a single date
 * format. Callers invoke show, which blocks while the dialog is visible. Afterwards getResult
 * gives 1 if OK passed every check, or 2 otherwise, and getStartDate and getEndDate parse the
 * field text. The instance, both fields, the formatter and the result code are static, so every
 * opening reuses the same components and state.
 */
package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * A modal dialog for entering a date range.
 * <p>
 * Call {@link #show(Component)} to create the dialog on the first call
 * and bring it back to the screen on subsequent calls.
 */
public class DateRangeDialog
        extends JDialog
        implements ActionListener {
    /**
     * Created lazily by show and then reused, so the fields keep their last text between openings.
     */
    static private DateRangeDialog instance;

    /**
     * Static so the static getters can read them after the dialog closes; they are assigned in
     * initComponents, so they exist only after the first show.
     */
    static private JTextField startField;
    static private JTextField endField;

    // 1 = accepted
    // 2 = cancelled or not yet accepted
    static private int result;

    /**
     * Both validation and the getters parse with this one formatter, so input accepted on OK
     * always parses again in the getters.
     */
    static private SimpleDateFormat dateFormat;

    private static final String cancelText;
    private static final String okText;
    private static final String invalidFormatMessage;
    private static final String outOfOrderMessage;

    /**
     * Filled once in the class initializer. Indexes 0 and 2 are content-pane constraints, 1, 5 and
     * 6 are message keys, 3 and 4 wrap the pattern in the labels, and 7 and 8 are log messages.
     */
    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
            strings[n] = decode(encoded[n]);

        cancelText = Messages.getLocalized(decode(""));
        okText = Messages.getLocalized(decode(""));
        invalidFormatMessage = Messages.getLocalized(decode(""));
        outOfOrderMessage = Messages.getLocalized(decode(""));
        // Starting at 2 means getResult reports "not accepted" before any show.
        result = 2;
    }

    //--- Construction

    /**
     * Creates a new instance of DateRangeDialog
     */
    public DateRangeDialog(Frame parent) {
        super(parent, Messages.getLocalized(strings[6]), true);
        initComponents();
    }

    //--- Operations

    /**
     * Shows the dialog, creating it on first use.
     */
    static public void show(Component parent) {
        Frame parentFrame = JOptionPane.getFrameForComponent(parent);

        if (instance == null)
            instance = new DateRangeDialog(parentFrame);

        instance.setLocationRelativeTo(parentFrame);
        instance.setModal(true);
        // Reset before display so an OK from an earlier opening is not reported for this one.
        result = 2;
        // For a modal dialog this call blocks until actionPerformed hides it, so the caller can
        // read getResult as soon as show returns.
        instance.setVisible(true);
    }

    /**
     * Initializes the user interface components.
     */
    public void initComponents() {
        int guard = AppFlags.guard;
        // Create the button panel
        JPanel buttonPanel = new JPanel();
        // Layout the panel with buttons
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));

        buttonPanel.add(Box.createHorizontalGlue());

        JButton okButton = createButton(okText);
        JButton cancelButton = createButton(cancelText);

        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        dateFormat = DateFormatFactory.createFormatter();
        // Only the label text is upper-cased, so a pattern such as dd/MM/yyyy shows as DD/MM/YYYY
        // while parsing still uses the original pattern.
        String toPattern = dateFormat.toPattern().toUpperCase();

        JLabel l1 = new JLabel(Messages.getLocalized(strings[5]) + strings[4] + toPattern + strings[3]);
        JLabel l2 = new JLabel(Messages.getLocalized(strings[1]) + strings[4] + toPattern + strings[3]);

        // The labels get the default font two points larger; for example, size 12 becomes 14.
        Font labelFont = new Font(l1.getFont().getName(), Font.PLAIN, l1.getFont().getSize() + 2);
        l1.setFont(labelFont);
        l2.setFont(labelFont);

        AlignedPanel alignPanel = new AlignedPanel(new Dimension(235, 60), BoxLayout.Y_AXIS, 5);

        AlignedPanel startDatePanel = new AlignedPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
        AlignedPanel endDatePanel = new AlignedPanel(new Dimension(210, 20), BoxLayout.X_AXIS);

        startField = new JTextField(10);
        // Ten columns set the preferred width, while the maximum size caps each field at 60 by 18
        // pixels within its row.
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));

        startDatePanel.add(l1);
        startDatePanel.append(Box.createHorizontalGlue());
        startDatePanel.add(startField);

        endDatePanel.add(l2);
        endDatePanel.append(Box.createHorizontalGlue());
        endDatePanel.add(endField);
        alignPanel.append(startDatePanel);
        alignPanel.append(Box.createRigidArea(new Dimension(0, 10)));
        alignPanel.append(endDatePanel);

        getContentPane().add(alignPanel, strings[2]);

        getContentPane().add(buttonPanel, strings[0]);

        // The fixed 240 by 140 size, together with setResizable(false), keeps the layout's
        // hard-coded panel sizes from being stretched.
        setSize(240, 140);
        setResizable(false);

        // Set to trigger by ENTER
        getRootPane().setDefaultButton(okButton);
        if (BaseFrame.pendingTasks != 0) {
            guard++;
            AppFlags.guard = guard;
        }
    }

    /**
     * Creates a button with common properties.
     */
    private JButton createButton(String name) {
        JButton result = new JButton(name);
        // The button text doubles as the action command, which is how actionPerformed tells OK
        // from Cancel.
        result.setActionCommand(name);
        result.addActionListener(this);

        return result;
    }

    //--- Events

    @Override
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if (command.equals(cancelText)) {
            result = 2; //Nothing chosen
    
            setVisible(false);
            if (AppFlags.guard == 0) {
                return;
           }
        }

        // The && chain runs left to right and stops at the first failed check, so at most one
        // error message appears; after a failure both fields are cleared and the dialog stays
        // open.
        if ((command.equals(okText) && isValidDate(startField.getText())) && isValidDate(endField.getText()) && isRangeValid(startField.getText(), endField.getText())) {
            result = 1; //OK chosen
            setVisible(false);
        } 
    }

    private boolean isValidDate(String date) {
        // Strict parsing rejects out-of-range values, such as a 32nd day, instead of rolling them
        // into the next month.
        dateFormat.setLenient(false);

        try {
            dateFormat.parse(date);
        } catch (ParseException x) {
            // Clearing both fields after the message means the user re-enters the whole range, not
            // just the bad date.
            Log.showError(invalidFormatMessage);
            endField.setText("");
            startField.setText("");
            return false;
        }

        return true;
    }

    public boolean isRangeValid(String start, String end) {
        boolean result = false;

        try {
            // If start-date > end-date, return false
            Date d1 = dateFormat.parse(start);
            Date d2 = dateFormat.parse(end);

            // compareTo returns 0 for equal dates, so a range whose start and end fall on the same
            // day is accepted.
            if (d1.compareTo(d2) <= 0)
                result = true;
            else {
                Log.showError(outOfOrderMessage);
                endField.setText("");
                startField.setText("");
                result = false;
            }
        } catch (Exception x) {
            result = true;
        }
        return result;
    }

    public static Date getEndDate() {
        Date result;

        try {
            // Returns null, after printing the trace and logging, when the end field does not
            // parse under the current format.
            result = dateFormat.parse(endField.getText());
        } catch (ParseException x) {
            x.printStackTrace();
            Log.logSevere(strings[8]);
            result = null;
        }

        return result;
    }

    public static Date getStartDate() {
        Date result;

        try {
            // Returns null, after printing the trace and logging, when the start field does not
            // parse under the current format.
            result = dateFormat.parse(startField.getText());
        } catch (ParseException x) {
            x.printStackTrace();
            Log.logSevere(strings[7]);
            result = null;
        }

        return result;
    }

    /**
     * 1 after an accepted range, 2 after Cancel or before any OK.
     */
    public static int getResult() {
        return result;
    }

    // Restores an obfuscated string literal.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // Single-character literals carry an extra mask
        if (chars.length == 1)
            chars[0] ^= 0x1c;

        // Each character is XORed with a mask chosen by its index modulo 5, so the masks repeat
        // every five characters; for example, index 7 gives 7 % 5 = 2 and uses 28.
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 44;
                    break;
                case 2:
                    mask = 28;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        // Interning makes equal results share one instance.
        return new String(chars).intern();
    }
}
