/*
 * Shows a modal dialog that asks for a start and an end date typed in the short date format, and
 * hands the outcome back through static getters. show() creates one shared instance on first use,
 * resets the result to 2 and blocks in setVisible(true) until the dialog hides itself. OK hides it
 * with result 1 only when both fields parse strictly and the start is not after the end. Cancel
 * hides it with result 2. Callers then read getResult() and, after a 1, getStartDate() and
 * getEndDate(), which re-parse the fields' current text.
 */
package com.brabeza.portfolio;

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

public class DateRangeDialog extends JDialog implements ActionListener {

    /**
     * Created by show() on first use and reused afterwards, so the fields keep the text left from
     * the previous time the dialog was shown.
     */
    private static DateRangeDialog instance = null;

    /**
     * The title is the message for texts[0]. buildContent() then refills the static fields, so a
     * new instance replaces the fields that the static getters read.
     */
    public DateRangeDialog(Frame owner) {
        super(owner, Messages.getMessage(texts[0]), true);
        buildContent();
    }

    public static void show(Component parent) {
        Frame owner = JOptionPane.getFrameForComponent(parent);
        if (instance == null)
            instance = new DateRangeDialog(owner);
        instance.setLocationRelativeTo(owner);
        instance.setModal(true);
        // Reset before the blocking setVisible call so that a 1 left by an earlier OK is not
        // reported if the dialog is closed without pressing either button.
        result = 2;
        instance.setVisible(true);
    }

    /**
     * Static and reassigned by every buildContent(), so the validators and static getters act on
     * the fields of the most recently built dialog.
     */
    private static JTextField startDateField;
    private static JTextField endDateField;
    private static SimpleDateFormat dateFormat;
    /**
     * These labels double as action commands, so actionPerformed tells the buttons apart by
     * comparing the command with these strings.
     */
    private static final String cancelText = Messages.getMessage(decodeString(toXorChars("")));
    private static final String okText = Messages.getMessage(decodeString(toXorChars("")));
    private static final String invalidDateMessage =
        Messages.getMessage(decodeString(toXorChars("")));
    private static final String invalidRangeMessage =
        Messages.getMessage(decodeString(toXorChars("")));

    /**
     * Usage by index: 0 is the title, 1 and 2 are error texts for the end and start dates, 3 and 5
     * are label messages, 4 and 6 are content-pane placement constraints, and 8 and 7 are the
     * pieces placed before and after the pattern in each label.
     */
    private static final String[] texts = new String[] { decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")) };

    public void buildContent() {
        boolean z = FilterToolBar.debugFlag;
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        // Leading glue pushes the OK and Cancel buttons, with a 10-pixel gap between them, to the
        // right edge of the row.
        Component horizontalGlue = Box.createHorizontalGlue();
        buttonPanel.add(horizontalGlue);
        JButton okButton = createButton(DateRangeDialog.okText);
        JButton cancelButton = createButton(DateRangeDialog.cancelText);
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        // The format is kept in a static field because the validators and getters parse with it.
        // Its pattern appears uppercased in each label, so a pattern like dd.MM.yy shows as
        // DD.MM.YY.
        dateFormat = DateFormats.shortDateFormat();
        String dateFormatAsString = dateFormat.toPattern();
        JLabel startLabel = new JLabel(Messages.getMessage(texts[3]) + texts[8]
                + dateFormatAsString.toUpperCase() + texts[7]);
        JLabel endLabel = new JLabel(Messages.getMessage(texts[5]) + texts[8]
                + dateFormatAsString.toUpperCase() + texts[7]);
        // Labels keep the current font face but two points larger, so 12 becomes 14.
        Font newFont = new Font(startLabel.getFont().getName(), Font.PLAIN, startLabel.getFont()
                .getSize() + 2);
        startLabel.setFont(newFont);
        endLabel.setFont(newFont);

        FormPanel formPanel = new FormPanel(new Dimension(235, 60), BoxLayout.Y_AXIS, 5);
        FormPanel startFormPanel = new FormPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
        FormPanel endFormPanel = new FormPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
        startDateField = new JTextField(10);
        startDateField.setMaximumSize(new Dimension(60, 18));
        endDateField = new JTextField(10);
        endDateField.setMaximumSize(new Dimension(60, 18));
        startFormPanel.add(startLabel);
        startFormPanel.addComponent(Box.createHorizontalGlue());
        startFormPanel.add(startDateField);
        endFormPanel.add(endLabel);
        endFormPanel.addComponent(Box.createHorizontalGlue());
        endFormPanel.add(endDateField);
        formPanel.addComponent(startFormPanel);
        formPanel.addComponent(Box.createRigidArea(new Dimension(0, 10)));
        formPanel.addComponent(endFormPanel);
        // Two entries from texts go to the content pane's layout as the placement constraints for
        // the form and for the button row.
        getContentPane().add(formPanel, texts[6]);
        getContentPane().add(buttonPanel, texts[4]);

        setSize(240, 140);
        setResizable(false);
        // Pressing Enter activates OK, which runs the same validation as a click.
        getRootPane().setDefaultButton(okButton);
        if (SPVFrame.mode != 0)
            FilterToolBar.debugFlag = !z;
    }

    /**
     * 1 after a validated OK, 2 otherwise. It is static so getResult() works without a reference
     * to the dialog.
     */
    private static int result = 2;

    /**
     * The label also serves as the action command, and this dialog is the listener, which is how
     * actionPerformed receives both buttons.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    // ActionListener
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // Cancel always hides the dialog with result 2. It returns only when
        // FilterToolBar.debugFlag is false; otherwise control continues to the OK check.
        if (command.equals(cancelText)) {
            result = 2;
            setVisible(false);
            if (!FilterToolBar.debugFlag)
                return;
        }
        // The && chain stops at the first failed check, so a failure logs one warning and clears
        // the fields once, and the dialog stays open for another try.
        if (command.equals(okText))
            if (isValidDate(startDateField.getText())
                    && isValidDate(endDateField.getText())
                    && isValidRange(startDateField.getText(), endDateField.getText())) {
                result = 1;
                setVisible(false);
            }
    }

    private boolean isValidDate(String dataString) {
        // Non-lenient parsing rejects out-of-range values such as month 13 instead of rolling them
        // over into the next year.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(dataString);
        } catch (ParseException e) {
            Logger.warn(invalidDateMessage);
            // Both fields are emptied, whichever one failed to parse.
            endDateField.setText("");
            startDateField.setText("");
            return false;
        }
        return true;
    }

    /**
     * Equal dates pass, because only a positive compareTo (start later than end) fails. Any
     * exception is swallowed and the range then counts as valid. From actionPerformed this runs
     * only after both strings have parsed.
     */
    public boolean isValidRange(String start, String end) {
        try {
            Date startDate = dateFormat.parse(start);
            Date endDate = dateFormat.parse(end);
            int result = startDate.compareTo(endDate);
            if (result > 0) {
                Logger.warn(invalidRangeMessage);
                endDateField.setText("");
                startDateField.setText("");
                return false;
            }
        } catch (Exception e) {}
        return true;
    }

    /**
     * Parses the end field's current text. On failure it logs texts[1] and returns null, so
     * callers should first check that getResult() is 1.
     */
    public static Date getEndDate() {
        Date d = null;
        try {
            d = dateFormat.parse(endDateField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.error(texts[1]);
        }
        return d;
    }

    /**
     * Works like getEndDate() but for the start field, and logs texts[2] on failure.
     */
    public static Date getStartDate() {
        Date d = null;
        try {
            d = dateFormat.parse(startDateField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.error(texts[2]);
        }
        return d;
    }

    public static int getResult() {
        return result;
    }

    /**
     * Arrays of two or more characters come back unchanged. A one-character array has its
     * character XORed with 0x1f in place.
     */
    private static char[] toXorChars(String src) {
        char[] charArray = src.toCharArray();
        if (charArray.length >= 2)
            return charArray;
        // an empty array never leaves this loop
        while (charArray.length == 0) {
        }
        charArray[0] = (char)(charArray[0] ^ 0x1f);
        return charArray;
    }

    /**
     * XORs each character in place with a key that cycles through five fixed values by index
     * modulo 5. It then interns the result so that equal strings share one instance.
     */
    private static String decodeString(char[] src) {
        int length = src.length;
        int i = 0;
        // the first pass always runs, even for an array shorter than two
        do {
            char c;
            switch (i % 5) {
                case 0:
                    c = '$';
                    break;
                case 1:
                    c = '2';
                    break;
                case 2:
                    c = '^';
                    break;
                case 3:
                    c = 1;
                    break;
                case 4:
                default:
                    c = 31;
                    break;
            }
            src[i] = ((char)(src[i] ^ c));
            ++i;
        } while (length > i);
        return new String(src).intern();
    }
}
