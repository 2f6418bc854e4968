/*
 * A modal, single-instance dialog that lets the user pick a value for one column of a
 * TaskTableModel, either from the column's distinct existing values or by choosing a placeholder
 * entry and typing into a custom field. The static show method stores the model and column, builds
 * the one dialog on first use, refills the combo box, resets result to 2 and then blocks in
 * setVisible until the dialog hides. actionPerformed handles combo selections and the OK and
 * Cancel buttons, setting result and selectedValue, which callers read through the static getters
 * after show returns. All state is static and shared across every use of the dialog.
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

/**
 * Dialog for entry of value for field.
 */
public class ValueChooserDialog
extends JDialog
implements ActionListener
{
    /**
     * Created on first use by show, isValidCode or getController; the static components below are
     * only built by its constructor.
     */
    private static ValueChooserDialog instance = null;

    // 2 when cancelled or nothing entered, 1 when a value was accepted
    public static int result = 2;

    private static final String cancelCommand = Messages.getMessage("");
    private static final String okCommand = Messages.getMessage("");
    /**
     * The text of the combo entry that unlocks the custom field; actionPerformed and
     * isPlaceholderSelected find it by comparing against this string.
     */
    private static final String placeholderItem = Messages.getMessage("");

    private static JPanel inputPanel = null;
    private static JComboBox  choiceBox = null;
    private static JTextField customField = null;
    private static TaskTableModel dataSource = null;
    private static String        selectedValue = null;
    private static DialogHelper           controller = null;
    public static int columnIndex = -1;

    private static final String[] strings = {"", "", "", "", "", ""};

    ValueChooserDialog() {
        super (MainWindow.instance);
        final boolean e = Column.flowFlag;
                setModal(true);
        setResizable(false);
        this.buildLayout();
        this.getContentPane().add (this.inputPanel, this.strings[0]);
        this.pack();
        // The controller is created after pack, so the dialog passed to DialogHelper already has
        // its laid-out size.
        this.controller = new DialogHelper(this);
        // widen the packed size
        Dimension size = this.getSize();
        // Adds 25 pixels to the packed width only, e.g. a packed 300x180 dialog becomes 325x180.
        this
            .setSize((int) size.getWidth() + 25, (int) size.getHeight());
        // Hiding rather than disposing keeps the single instance reusable, and closing from the
        // title bar leaves result at the 2 that show set.
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        this.setTitle(Messages.getMessage(this.strings[1]));
        // Building the dialog while MainWindow.dialogCount is nonzero inverts Column.flowFlag, and
        // that flag steers setVisible, populateChoices and actionPerformed.
        if (MainWindow.dialogCount != 0) {
        	Column.flowFlag = !e;
        }
              		
    }

    /**
     * Displays the value chooser.
     */
    public static void show (TaskTableModel tableModel, int colIndex) {
        // Set before populateChoices, which reads both fields.
        dataSource = tableModel;
        columnIndex = colIndex;
        Frame frame = JOptionPane.getFrameForComponent(MainWindow.instance);

        // create dialog singleton if necessary
        if (instance == null) {
            instance = new ValueChooserDialog();
        }

        // populate choice list from the table column
        populateChoices();

        // place dialog at center of parent window
        instance.setLocationRelativeTo (frame);
        // Reset before showing so any way of closing other than a valid OK reports 2;
        // setVisible(true) blocks here because the dialog is modal.
        result = 2;
        instance.setVisible (true);
    }

    /**
     * Toggle dialog visibility.
     */
    @Override
    public void setVisible(boolean flag) {
        if (flag) {
            // The combo listener is attached only while the dialog is showing and removed on hide,
            // so populateChoices, which runs before setVisible(true), edits the list with no
            // listener attached.
            choiceBox.addActionListener(this);
            // Each showing starts with the custom field locked and empty, since the placeholder is
            // not yet selected.
            customField.setEditable(false);
            customField.setEnabled(false);
            customField.setText("");
            if (Column.flowFlag) {
            	 choiceBox.removeActionListener(this);
             }
        }
        else {
            choiceBox.removeActionListener(this);
        }

        super.setVisible(flag);
    }

    /**
     * Refresh choice list.
     */
    private static void populateChoices() {
    	final boolean e = Column.flowFlag;
    	// The TreeSet only filters duplicates of the string form; items are added in row order of
    	// first appearance, e.g. cells "B", "A", "B" give the entries "", placeholder, "B", "A".
    	TreeSet enteredVals = new TreeSet();
        choiceBox.removeAllItems();
        // The blank first entry is the initial choice; pressing OK on it yields result 2.
        choiceBox.addItem("");
        choiceBox.addItem (placeholderItem);

        //fill the value set with entered values
        for (int ii = 0; ii < dataSource.size(); ii++) {
        	Object value   = dataSource.formatCell(ii, columnIndex);

            // convert to string version of value
            if (null != value) {
                String stringValue = "";

                // handle table dates specially
                if (value instanceof Date) {
                	// Dates use the DateFormats2 default format rather than Date.toString, except
                	// when the flag e is set.
                	stringValue = DateFormats2.formatDefaultDate((Date) value);
                	if (e) {
                		stringValue = value.toString();
                	}
                }
               else {
                stringValue = value.toString();
               }

                
            // only fill unique values
                if (enteredVals.add(stringValue)) {
                    choiceBox.addItem(stringValue);
                }
                
            }

            // With e set the loop stops after the first row.
            if (e) {
            	break;
            }
        }
    }

    /**
     * Enable editing of custom value field.
     */
    private void enableEditing() {
        customField.setEditable (true);
        customField.setEnabled (true);
    }

    /**
     * Disable editing of custom value field.
     */
    private void disableEditing() {
        customField.setEditable (false);
        customField.setEnabled (false);
    }

    /**
     * Build GUI for task dialog.
     */
    private void buildLayout() {
        JButton cancelBtn = null;
        JButton okBtn = null;
        JLabel  fieldLabel = null;
        JPanel  optionPanel = null;

        // Cleared only when the dialog is first built; later showings keep the previous value
        // until OK is pressed again.
        selectedValue = null;

        // initialize user interface elements
        cancelBtn = this.createButton (this.cancelCommand);
        okBtn     = this.createButton (this.okCommand);

        choiceBox = new JComboBox();
        inputPanel = new JPanel();
        customField = new JTextField();

        // prevent direct editing of custom field
        customField.setEditable (false);
        // The custom field is unlocked only by selecting the placeholder entry.
        customField.setEnabled (false);

        inputPanel.setLayout (new BoxLayout (inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setBorder (BorderFactory
                              .createEmptyBorder (5, 5, 5, 5));

        fieldLabel = new JLabel (Messages.getMessage(this.strings[2])
                                 + this.strings[5]);

        fieldLabel.setAlignmentX (JLabel.LEFT_ALIGNMENT);
        choiceBox.setAlignmentX (JComboBox.LEFT_ALIGNMENT);

        inputPanel.add (fieldLabel);
        inputPanel.add (Box.createVerticalStrut (5));
        inputPanel.add (choiceBox);
        inputPanel.add (Box.createVerticalStrut (5));
        inputPanel.add (customField);
        inputPanel.add (Box.createVerticalStrut (10));


        optionPanel = new JPanel();
        optionPanel.setLayout (new BoxLayout (optionPanel, BoxLayout.LINE_AXIS));
        optionPanel.setBorder (BorderFactory
                               .createEmptyBorder (0, 10, 10, 10));

        optionPanel.add (Box.createHorizontalGlue());
        optionPanel.add (okBtn);
        optionPanel.add (Box.createRigidArea (new Dimension (10, 0)));
        optionPanel.add (cancelBtn);

        Container container = this.getContentPane();
        container.add (this.inputPanel, this.strings[3]);
        container.add (optionPanel, this.strings[4]);
        // Pressing Enter fires the OK button.
        this.getRootPane().setDefaultButton (okBtn);
    }

    /**
     * Helper to create JButtons for the dialog.
     */
    private JButton createButton (String label) {
        JButton create = new JButton (label);
        // The action command equals the label, which is how actionPerformed tells OK from Cancel.
        create.setActionCommand (label);
        create.addActionListener (this);
        return create;

    }

    /**
     * Handle workflow events.
     */
    @Override
    public void actionPerformed (ActionEvent ae) {
        final boolean e = Column.flowFlag;
        String action = ae.getActionCommand();
        Object source = ae.getSource();

        // A combo selection only locks or unlocks the custom field and returns without closing,
        // unless e is set.
        if (source.equals (choiceBox)) {
            if (choiceBox.getSelectedItem().equals (placeholderItem)) {
                this.enableEditing();
                if (!e) {
                	  return;
                }
            }
            this.disableEditing();
            if (!e) {
            	  return;
            }
        }
        
        if (action.equals (cancelCommand)) {
            result = 2;
            if (!e) {
                this.setVisible (false);
                return;
            }
        }

        if (action.equals (okCommand)) {
            // With the placeholder selected, the typed text becomes the value.
            selectedValue = (String) choiceBox.getSelectedItem();

            // replace placeholder item with the custom value
            if (placeholderItem.equals (selectedValue)) {
                selectedValue = customField.getText();
            }

            // verify proper entry of new value
            if ((selectedValue == null)
                || "".equals (selectedValue.trim())) {
                result = 2;
                if (e) result = 1;
            }
            else {
                result = 1;
            }
        }

        // Reached after OK, and on the other paths only when e is set.
        this.setVisible (false);
    }

    /**
     * Check whether the code is in the range handled by this dialog,
     * creating the dialog if necessary.
     */
    public static boolean  isValidCode (int  code) {
        // The instance is built here, though the range check does not use it.
        if (instance == null) {
            instance = new ValueChooserDialog();
        }
        // Accepts 150 through 179 inclusive and also 1, e.g. 165 gives true, 180 false.
        return (code >= 150 && code <= 179) || (code == (1));
    }

    /**
     * Obtain the dialog's selected value.
     */
    public static String getSelectedValue() {
        return selectedValue;
    }

    /**
     * Obtain a handle to the dialog's controller.
     */
    public static DialogHelper getController() {
        // The controller is assigned only in the constructor, so the instance is created first.
        if (instance == null) {
            instance = new ValueChooserDialog();
        }
        return controller;
    }

    /**
     * Indicate if user has selected the placeholder item in the
     * choice box (meaning that target value is the custom field's value).
     */
    public static boolean isPlaceholderSelected() {
        // Needs the dialog to have been created first, as choiceBox is built by the constructor.
        return choiceBox.getSelectedItem().equals (placeholderItem);
    }
}
