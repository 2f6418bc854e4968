/*
 * Modal singleton dialog that lets the user pick one value from a table column or type a custom
 * one. show stores the model and column in static fields, builds the dialog once, refills the
 * combo box and blocks in setVisible until OK or Cancel hides it. Callers then read dialogResult
 * and getSelectedValue. Choosing the emptyItem entry enables a free-text field whose content
 * replaces the combo choice on OK. All widgets and results are static, so only one dialog's state
 * exists at a time.
 */
package com.brabeza.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValueChooserDialog extends JDialog implements ActionListener {
    private static ValueChooserDialog instance;
    /**
     * Outcome of the last showing: 1 is set when OK yields a non-blank value, 2 on Cancel and,
     * while GlobalFlags.flag is false, on a blank OK; show resets it to 2.
     */
    public static int dialogResult = 2;

    private static final String cancelCommand = Localizer.getMessage(unmask(toChars("")));
    private static final String okCommand = Localizer.getMessage(unmask(toChars("")));
    private static final String emptyItem = Localizer.getMessage(unmask(toChars("")));
    
    private static JPanel panel;
    private static JComboBox valueCombo;
    private static JTextField customField;
    private static EntryTableModel valueSource;
    private static String selectedValue;
    private static DialogHandler handler;
	public static int columnIndex = -1;
	
	private static final String [] lookupStrings = new String[] {
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars("")),
		unmask(toChars(""))
	};

    ValueChooserDialog() {
        super(SPVFrame.instance);
        boolean flag = GlobalFlags.flag;
        setModal(true);
        setResizable(false);

        buildLayout();
        getContentPane().add(panel, lookupStrings[5]);
        pack();
        // The handler is created only here, so getHandler forces construction before returning it.
        handler = new DialogHandler(this);

        // Widens the packed size by 25 pixels while keeping the packed height.
        setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle(Localizer.getMessage(lookupStrings[4]));

        if (SPVFrame.pendingCount != 0) {
            GlobalFlags.flag = !flag;
        }
    }

    /**
     * populateValues reads the valueSource and columnIndex stored here, and setVisible(true)
     * blocks until actionPerformed hides the modal dialog.
     */
    public static void show(EntryTableModel valueSource, int columnIndex) {
        ValueChooserDialog.valueSource = valueSource;
        ValueChooserDialog.columnIndex = columnIndex;
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        if (null == instance) {
            instance = new ValueChooserDialog();
        }

        populateValues();
        instance.setLocationRelativeTo(frame);
        // Reset before showing so that closing the window without pressing OK leaves result 2.
        dialogResult = 2;
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean flag) {
        // The combo listener is attached only while the dialog is visible, so the removeAllItems
        // and addItem calls that populateValues makes while it is hidden raise no events here.
        // Each showing starts with the custom field cleared and disabled.
        if (flag) {
            valueCombo.addActionListener(this);
            customField.setEditable(false);
            customField.setEnabled(false);
            customField.setText("");
            if (GlobalFlags.flag) {
                valueCombo.removeActionListener(this);
            }
        }
        else {
            valueCombo.removeActionListener(this);
        }

        super.setVisible(flag);
    }

    private static void populateValues() {
        boolean flag = GlobalFlags.flag;
        // addedItems only tracks strings already added; the combo keeps first-seen order, so
        // column values b, a, b, null yield entries "", emptyItem, b, a.
        TreeSet addedItems = new TreeSet();
        valueCombo.removeAllItems();
        // The first two entries are always a blank item and emptyItem, which actionPerformed
        // treats as the request for custom text.
        valueCombo.addItem("");
        valueCombo.addItem(emptyItem);
        
        for (int rowIndex = 0; rowIndex < valueSource.rowCount(); rowIndex++) {
            Object value = valueSource.valueFor(rowIndex, columnIndex);
            if (null != value) {
                String s;
                if (value instanceof Date) {
                    // Dates are listed in the form produced by DateFormats.formatDate rather than
                    // Date.toString.
                    s = DateFormats.formatDate((Date)value);
                    if (flag) {
                        s = value.toString();
                    }
                }
                else {
                    s = value.toString();
                }

                if (addedItems.add(s)) {
                    valueCombo.addItem(s);
                }
            }

            if (flag) {
                break;
            }
        }
    }

    private void enableTextField() {
        customField.setEditable(true);
        customField.setEnabled(true);
    }

    private void disableTextField() {
        customField.setEditable(false);
        customField.setEnabled(false);
    }

    private void buildLayout() {

        // getSelectedValue returns null until OK is first pressed.
        selectedValue = null;
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        
        valueCombo = new JComboBox();
        panel = new JPanel();

        customField = new JTextField();
        customField.setEditable(false);
        customField.setEnabled(false);

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel text = new JLabel(Localizer.getMessage(lookupStrings[3]) + lookupStrings[2]);
        text.setAlignmentX(0.0F);
        valueCombo.setAlignmentX(0.0F);
        
        panel.add(text);
        panel.add(Box.createVerticalStrut(5));
        panel.add(valueCombo);
        panel.add(Box.createVerticalStrut(5));
        panel.add(customField);
        panel.add(Box.createVerticalStrut(10));
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPanel.add(Box.createHorizontalGlue());
        bottomPanel.add(okButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);
        Container container = getContentPane();
        container.add(panel, lookupStrings[1]);
        container.add(bottomPanel, lookupStrings[0]);
        // Pressing Enter triggers OK through the default button.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * The label doubles as the action command, which is how actionPerformed tells OK from Cancel.
     */
    private JButton createButton(String s) {
        JButton button = new JButton(s);
        button.setActionCommand(s);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	boolean f = GlobalFlags.flag;
        String s = e.getActionCommand();
        // Combo selections only toggle the custom field: it is enabled for emptyItem and disabled
        // for any other entry.
        if (e.getSource().equals(valueCombo)) {
            if (valueCombo.getSelectedItem().equals(emptyItem)) {
                enableTextField();
                if (!f)
                	return;
            }

            disableTextField();
            if (!f)
            	return;
        }

        if (s.equals(cancelCommand)) {
            dialogResult = 2;
            if (!f) {
                setVisible(false);
                return;
            }
        }

        if (s.equals(okCommand)) {
            // Choosing emptyItem means the typed text is the value; a result that is null or only
            // whitespace counts as no value.
            selectedValue = (String)valueCombo.getSelectedItem();
            if (emptyItem.equals(selectedValue)) {
                selectedValue = customField.getText();
            }

            if (selectedValue == null || "".equals(selectedValue.trim())) {
                dialogResult = 2;
                if (f) {
                    dialogResult = 1;
                }
            }
            else {
                dialogResult = 1;
            }

        }

        setVisible(false);
    }

    /**
     * Creates the singleton as a side effect, then accepts 1 and the range 150 to 179 inclusive:
     * 150 and 179 return true, 149 and 180 false.
     */
    public static boolean isSpecialCode(int code) {
        if (instance == null) {
            instance = new ValueChooserDialog();
        }

        return code >= 150 && code <= 179 || code == 1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    public static DialogHandler getHandler() {
        if (instance == null) {
            instance = new ValueChooserDialog();
        }

        return ValueChooserDialog.handler;
    }

    /**
     * Relies on valueCombo, which exists only after the first dialog has been constructed.
     */
    public static boolean isEmptySelected() {
        return valueCombo.getSelectedItem().equals(emptyItem);
    }

    // Masked string constants: single characters get an extra XOR step.
    private static char[] toChars(String s) {
        // A one-character input gets an extra XOR with 0x61 before unmask, so unmask's key alone
        // does not restore it.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x61;
        }
        return chars;
    }

    // XORs each character with a five-byte repeating key.
    private static String unmask(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning lets equal results share one String instance.
        return new String(chars).intern();
    }

}
