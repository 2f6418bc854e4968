/*
 * Asks the user for a date or a number in a modal dialog that is shared by all callers, and
 * returns the outcome through static getters. show creates the single instance lazily, records the
 * mode and calls layoutContent. layoutContent rebuilds the content pane, resets the result, and
 * then blocks in setVisible(true). A button click reaches actionPerformed, which stores the typed
 * text, parses it in DATE mode, sets the result code and hides the dialog. That lets show return,
 * so the caller can read getResultCode, getText and getDate. All state is static, so every use
 * overwrites the values left by the previous one.
 */
package com.brabeza.annotationui;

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

public class DateInputDialog2 extends JDialog implements ActionListener {

    private static final String[] encodedStrings = {
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars("")),
            xorDecode(xorChars(""))
    };
    
    /**
     * The single shared dialog, created on the first show call and reused afterwards; its parent
     * frame is fixed at creation.
     */
    private static DateInputDialog2 instance = null;
    /**
     * Selects which branch runs in layoutContent and in actionPerformed; show sets it before
     * laying out.
     */
    private static FilterField mode = FilterField.DATE;

    private static JTextField input;
    private static String text = "";
    private static SimpleDateFormat dateFormat;
    /**
     * Holds the date parsed on the last OK in DATE mode. It is null before any OK, after a reset,
     * or when the text fails to parse.
     */
    private static Date result = null;

    /**
     * actionPerformed compares these labels with each button's action command, which createButton
     * sets to the label, to tell OK from Cancel.
     */
    private final static String cancelLabel = Strings.getLocalized(xorDecode(xorChars("")));
    private final static String okLabel = Strings.getLocalized(xorDecode(xorChars("")));

    /**
     * 1 after OK and 2 after Cancel. layoutContent resets it to 2, so closing the window without
     * pressing a button also leaves 2.
     */
    private static int resultCode = 2;

    public DateInputDialog2(Frame parentFrame) {
        // The title is left empty here; layoutContent sets it for each mode.
        super(parentFrame, "", true);

    }

    public static void show(Component parentComponent, FilterField mode) {
        Frame parentFrame = JOptionPane.getFrameForComponent(parentComponent);
        if (instance == null)
            instance = new DateInputDialog2(parentFrame);

        DateInputDialog2.mode = mode;
        instance.setLocationRelativeTo(parentFrame);
        // Because the dialog is modal and layoutContent makes it visible, show returns only after
        // the dialog is hidden.
        layoutContent();
    }

    public static void layoutContent() {
        // Every call adds new panels, so the old ones are removed first; without this, components
        // would pile up on each show.
        instance.getContentPane().removeAll();
        instance.setModal(true);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));

        buttonsPanel.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);

        input = new JTextField(10);
        input.setMaximumSize(new Dimension(60, 18));

        // Clears the outcome of the previous use, so the getters do not report stale values.
        result = null;
        resultCode = 2;

        //create first panel with hint text and input field
        String hintMessage;
        String style = "";

        JLabel hint = new JLabel();

        switch (mode) {

        case DATE:
    		instance.setTitle(Strings.getLocalized(encodedStrings[3]));
            dateFormat = DateFormats.newDefaultFormat();
            // The pattern is shown in upper case in the hint; for example, a pattern of dd.MM.yyyy
            // is shown as DD.MM.YYYY.
            style = dateFormat.toPattern().toUpperCase();

            hintMessage = Strings.getLocalized(encodedStrings[0]) + encodedStrings[7] + style + encodedStrings[2];
            hint.setText(hintMessage);

            // When DateFilterToolBar.guardFlag is nonzero, control falls into the NUMBER case,
            // which replaces the title and hint and adds a NumberInputVerifier.
            if (DateFilterToolBar.guardFlag == 0)
            	break;
            
        case NUMBER: // numbers

        	instance.setTitle(Strings.getLocalized(encodedStrings[1]));
        	input.setInputVerifier(new NumberInputVerifier());

        	NumberFormat numberFormat = AppContext.getInstance().getNumberFormat();
        	style = "";
        	if (numberFormat != null) {
        		// Takes the first character of 1.0 as formatted by the app's number format; for
        		// example, "1.0" gives "1".
        		style = numberFormat.format(1.0).substring(0, 1);
        	}

        	hintMessage = Strings.getLocalized(encodedStrings[6]) + encodedStrings[7] + style + encodedStrings[2];
        	hint.setText(hintMessage);
        	break;
		}

        hint.setFont(new Font(hint.getFont().getName(), Font.PLAIN, hint.getFont().getSize() + 2));

        FormPanel datePanel = new FormPanel(new Dimension(190, 30), 0, 5);
        datePanel.add(hint);
        datePanel.addGlue(Box.createHorizontalGlue());
        datePanel.add(input);

        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        instance.getContentPane().add(datePanel, encodedStrings[4]);
        instance.getContentPane().add(buttonsPanel, encodedStrings[5]);
        instance.setSize(200, 90);
        instance.setResizable(false);

        // Makes OK the default button, so pressing Enter in the field acts as OK.
        instance.getRootPane().setDefaultButton(okButton);
        instance.setVisible(true);
    }

    private static JButton createButton(String label) {
        JButton b = new JButton(label);
        b.setActionCommand(label);
        // The listener is the shared instance, so this relies on show having created it first.
        b.addActionListener(instance);

        return b;
    }

    public void actionPerformed(ActionEvent e) {

    	// When this copy of the guard flag is zero, Cancel and a DATE-mode OK return right after
    	// hiding the dialog.
    	int lengthNoShorter_than2 = DateFilterToolBar.guardFlag;
        String buttonText = e.getActionCommand();

        if (buttonText.equals(cancelLabel)) {
            resultCode = 2;
            setVisible(false);
           	if (lengthNoShorter_than2 == 0) return;
        }
        if (buttonText.equals(okLabel)) {
            // The text is stored in both modes; in NUMBER mode nothing is parsed and result keeps
            // the null set by layoutContent.
            text = input.getText();

            switch (mode) {
            case DATE:
            	result = parseDate(text);
            	resultCode = 1;
            	setVisible(false);
            	if (lengthNoShorter_than2 == 0) return;
            	break;
            case NUMBER:
            	break;
            default:
            	// Any other mode returns without touching resultCode, so it stays at 2.
            	return;
			}
            
            // Reached in NUMBER mode, or in DATE mode when the guard flag is nonzero.
            resultCode = 1;
            setVisible(false);
        }

    }

    private static Date parseDate(String s) {
        Date date = null;

        try {
            // dateFormat is set only by the DATE branch of layoutContent. A ParseException leaves
            // the date null, so a caller can see result code 1 together with a null getDate.
            date = dateFormat.parse(s);
        } catch (ParseException e) {
            // todo: process date parsing exception  
        }

        return date;
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static String getText() {
        return text;
    }

    public static Date getDate() {
        return result;
    }

    /**
     * A string of two or more chars is returned as its chars, unchanged.
     */
    private static char[] xorChars(String chars) {
        char[] chs = chars.toCharArray();

        // only a single character is changed; an empty array never leaves the loop
        while (chs.length < 2) {
            if (chs.length == 1) {
                chs[0] = (char) (chs[0] ^ '@');
                break;
            }
        }

        return chs;
    }

    /**
     * Each char is XORed in place with keys cycling 0x2d, '#', '@', 0x11, '@' by index mod 5, and
     * the result is interned.
     */
    private static String xorDecode(char[] chs) {
        
        int counter = 0;

        do {
            int key;

            switch (counter % 5) {
            case 0:
            	key = 0x2d;
                break;
                
        	case 1:
            	key = '#';
                break;
                
        	case 2:
                key = '@';
                break;
                
        	case 3:
                key = 0x11;
                break;
                
        	default:
                key = '@';
            }
            chs[counter] = (char)(chs[counter] ^ key);
            counter++;
        } while (counter < chs.length);

        return new String(chs).intern();
    }
    
}
