/*
 * Shows a modal dialog that asks for a start date and an end date, and hands the answer back
 * through static getters. showDialog reuses one instance, resets result to 2, and blocks in
 * setVisible until the dialog hides itself. Afterwards getResult is 1 only if OK was pressed with
 * two well-formed dates in order, and getStartDate and getEndDate parse the text fields again. The
 * fields and the date format are static and are assigned in buildLayout, so the getters depend on
 * a dialog having been built, and constructing a second dialog replaces them.
 */
package com.brabeza.datepicker;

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
     * Created on the first showDialog call and reused afterwards, so text typed earlier is still
     * in the fields the next time the dialog opens.
     */
    private static DateRangeDialog instance = null;
    private static JTextField startField;
    private static JTextField endField;
    /**
     * One parser shared by both fields. isValidDate switches it to strict parsing, and that
     * setting persists for every later parse.
     */
    private static SimpleDateFormat dateFormat;

    private static final String cancelLabel = Messages.get(charsToString(stringToChars("")));
    private static final String okLabel = Messages.get(charsToString(stringToChars("")));
    private static final String invalidFormatMessage = Messages.get(charsToString(stringToChars("")));
    private static final String invalidRangeMessage = Messages.get(charsToString(stringToChars("")));
    /**
     * Set to 1 after a valid OK and to 2 otherwise. Because showDialog resets it, closing the
     * window without pressing a button also reads as 2.
     */
    private static int result = 2;



    public DateRangeDialog(Frame frame) {
        // The title comes from labels[7]. That array is static and is filled at class load, before
        // any constructor runs, even though it is declared further down.
        super(frame, Messages.get(labels[7]), true);
        buildLayout();
    }

    public static void showDialog(Component parent) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        if (instance == null) {
            instance = new DateRangeDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        // The reset must come before setVisible(true), because on a modal dialog that call does
        // not return until actionPerformed hides the dialog or the window is closed.
        result = 2;
        instance.setVisible(true);
    }

    public void buildLayout() {
        // FilterToolBar.flag is read here and written back incremented only when
        // AppSettings.enabled is set, so each build raises it by at most one.
        int i = FilterToolBar.flag;

        JPanel buttonsPanel = new JPanel();
        BoxLayout boxLayout = new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS);
        buttonsPanel.setLayout(boxLayout);
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        Component horizontalGlue = Box.createHorizontalGlue();
        buttonsPanel.add(horizontalGlue);
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);
        dateFormat = DateFormats.createDmyFormatter();
        String text = dateFormat.toPattern();
        String upperCasePattern = text.toUpperCase();

        // Each label joins the localized caption, a decoded literal, the format pattern in upper
        // case and another literal. A pattern such as dd/MM/yyyy would appear as DD/MM/YYYY.
        JLabel startDateLabel = new JLabel(Messages.get(labels[1]) + labels[2] + upperCasePattern + labels[5]);
        JLabel endDateLabel = new JLabel(Messages.get(labels[0]) + labels[2] + upperCasePattern + labels[5]);
        // Uses the default label font family in plain style, two points larger.
        Font labelsFont = new Font(startDateLabel.getFont().getName(), Font.PLAIN, startDateLabel.getFont().getSize() + 2);
        startDateLabel.setFont(labelsFont);
        endDateLabel.setFont(labelsFont);

        OptionPanel rootBox = new OptionPanel(new Dimension(235, 60), BoxLayout.Y_AXIS, 5);
        OptionPanel firstRow = new OptionPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
        OptionPanel secondRow = new OptionPanel(new Dimension(210, 20), BoxLayout.X_AXIS);
        startField = new JTextField(10);
        // The field is sized for 10 columns but capped at 60x18 pixels, so the box layout cannot
        // stretch it across the row.
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));

        firstRow.add(startDateLabel);
        firstRow.addComponent(Box.createHorizontalGlue());
        firstRow.add(startField);
        secondRow.add(endDateLabel);
        secondRow.addComponent(Box.createHorizontalGlue());
        secondRow.add(endField);

        rootBox.addComponent(firstRow);
        rootBox.addComponent(Box.createRigidArea(new Dimension(0, 10)));
        rootBox.addComponent(secondRow);

        // The two panels are placed using the layout constraints held in labels[3] and labels[4].
        getContentPane().add(rootBox, labels[3]);
        getContentPane().add(buttonsPanel, labels[4]);
        setSize(240, 120);
        setResizable(false);
        // Pressing Enter triggers OK, which runs the same validation as a click.
        getRootPane().setDefaultButton(okButton);
        if (AppSettings.enabled) {
            i++;
            FilterToolBar.flag = i;
        }
    }


    private JButton createButton(String text) {
        JButton button = new JButton(text);
        // The action command is the caption itself; actionPerformed tells the buttons apart by
        // comparing it with okLabel and cancelLabel.
        button.setActionCommand(text);
        button.addActionListener((ActionListener) this);
        return button;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        String text = actionEvent.getActionCommand();
        if (text.equals(cancelLabel)) {
            result = 2;
            setVisible(false);
            // When the flag is nonzero, the method goes on to the OK test, which succeeds only if
            // the command also equals okLabel.
            if (FilterToolBar.flag == 0) {
                return;
            }
        }
        // The checks run in order: start date, then end date, then the range. The first failure
        // stops the rest, and the dialog stays open with result unchanged.
        if ((text.equals(okLabel) && this.isValidDate(startField.getText()) && this.isValidDate(endField.getText())) && this.isValidRange(startField.getText(), endField.getText())) {
            result = 1;
            this.setVisible(false);
        }

    }


    private boolean isValidDate(String str) {
        // Strict parsing rejects an out-of-range field such as day 32 instead of rolling it into
        // the next month. DateFormat.parse(String) needs only a leading match, so text after a
        // valid date does not fail this check.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(str);
        } catch (ParseException e) {
            Logger.warn(invalidFormatMessage);
            // Any failure clears both fields, not just the one that failed.
            endField.setText("");
            startField.setText("");
            return false;
        }
        return true;
    }

    public boolean isValidRange(String startDate, String endDate) {
        try {
            Date start = dateFormat.parse(startDate);
            Date end = dateFormat.parse(endDate);
            // Equal dates pass, because identical start and end dates compare as 0.
            if (start.compareTo(end) <= 0) {
                return true;
            }
            Logger.warn(invalidRangeMessage);
            endField.setText("");
            startField.setText("");
        } catch (Exception e) {
            // Reached only if a parse throws. actionPerformed calls this method only after both
            // dates have passed isValidDate, and in this case the method returns true.
            return true;
        }
        return false;
    }


    public static Date getEndDate() {
        try {
            // If the field does not parse, for example after Cancel left unchecked text, the error
            // is logged and null is returned, so callers must handle null.
            return dateFormat.parse(endField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.error(labels[6]);
            return null;
        }
    }

    public static Date getStartDate() {
        try {
            return dateFormat.parse(startField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.error(labels[8]);
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    private static final String[] labels;
    static {
        labels = new String[]{
                /* 0 */ charsToString(stringToChars("")),
                /* 1 */ charsToString(stringToChars("")),
                /* 2 */ charsToString(stringToChars("")),
                /* 3 */ charsToString(stringToChars("")),
                /* 4 */ charsToString(stringToChars("")),
                /* 5 */ charsToString(stringToChars("")),
                /* 6 */ charsToString(stringToChars("")),
                /* 7 */ charsToString(stringToChars("")),
                /* 8 */ charsToString(stringToChars(""))
        };
    }

	// Unmasks the first character of a single-character encoded literal
	private static char[] stringToChars(String str) {
		char[] charArray = str.toCharArray();
		char[] chars = charArray;
		int incrementedLength = charArray.length;
		while (incrementedLength < 2) {
			charArray = chars;
			chars = charArray;
			if (charArray.length == 0)
				continue;
			charArray[0] ^= 89;
			return chars;
		}
		return chars;
	}

	// XORs every character with a five-value repeating key
	private static String charsToString(char[] encryptedChars) {
		int counter = encryptedChars.length;
		int cntrIncrementer = 0;
		int incrementedLength = counter;
		boolean move = false;
		char[] data = encryptedChars;
		if (encryptedChars.length <= 1) {
			move = false;
		} else {
			move = true;
		}
		while (true) {
			if (!move) {
				do {
					incrementedLength = counter;
					char defaultByte = data[cntrIncrementer];

					switch (cntrIncrementer % 5) {
						case 0:
							defaultByte ^= '9';
							break;
						case 1:
							defaultByte ^= '-';
							break;
						case 2:
							defaultByte ^= '3';
							break;
						case 3:
							defaultByte ^= 'R';
							break;
						default:
							defaultByte ^= 'Y';
					}

					data[cntrIncrementer] = defaultByte;
					cntrIncrementer++;
					counter = incrementedLength;
				} while (incrementedLength == 0);
				move = true;
				continue;
			}
			if (counter <= cntrIncrementer)
				break;
			move = false;
		}
		return new String(data).intern();
	}
}
