/*
 * Modal dialog that lets the user pick one of the distinct values found in a column of a
 * `RecordModel`, or type a custom one. It keeps all its state in static fields and a single lazily
 * created instance. `show` stores the model and column, rebuilds the combo box from the data and
 * then blocks until a button hides the dialog. Callers read `result` (1 or 2) and
 * `getSelectedValue` afterwards. Choosing the second combo item switches on a free-text field. A
 * non-zero `Guards.counter` changes several branches in the constructor, `setVisible`, `loadItems`
 * and `actionPerformed`.
 */
package com.brabeza.datepicker;

import java.awt.Component;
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
import javax.swing.WindowConstants;

/**
 * Provides ability to choose from the list of existing values in the data set.
 */
public class ValuePickerDialog extends JDialog implements ActionListener
{
    /**
     * Index 0 is localized as the title, indexes 1, 2 and 4 are layout constraints for the content
     * and button panels, and index 5 is localized with index 3 appended for the label above the
     * combo box.
     */
    private static final String[] labels = new String[]
    {
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
    };

    /**
     * The single dialog; `show`, `isFieldCode` and `getController` all create it on first use,
     * which also builds the static widgets below.
     */
    private static ValuePickerDialog instance = null;
    // 1 after a confirmed non-empty selection, 2 otherwise
    public static int result = 2;

    /**
     * These button labels double as the buttons' action commands, so `actionPerformed` tells the
     * buttons apart by comparing commands with these strings.
     */
    private static final String cancelLabel = Strings.localize(decodeString(toXoredChars("")));
    private static final String okLabel = Strings.localize(decodeString(toXoredChars("")));
    /**
     * Placed as the second combo item; selecting it enables `customValueField` and makes OK read
     * that field instead.
     */
    private static final String blankItemLabel = Strings.localize(decodeString(toXoredChars("")));

    private static JPanel contentPanel = null;
    private static JComboBox valueCombo = null;
    private static JTextField customValueField = null;

    private static RecordModel valueSource = null;

    private static String selectedValue = null;
    private static ValueController controller = null;

    /**
     * Column read by `loadItems`; it stays -1 until the first `show`.
     */
    public static int valueColumn = -1;

    ValuePickerDialog()
    {
        super(App.frame);

        // The counter is read before the build and written back, raised by one, only when
        // `App.checkFlag` is set.
        int counter = Guards.counter;

        this.setModal(true);
        this.setResizable(false);
        buildUi();
        // `contentPanel` is already in the content pane from `buildUi`; adding it again to the
        // same container moves it, so this constraint is the one that applies.
        this.getContentPane().add(contentPanel, ValuePickerDialog.labels[1]);
        this.pack();

        controller = new ValueController(this);

        // `pack` gives the preferred size, then the width grows by 25 pixels while the height is
        // kept.
        this.setSize((int)this.getSize().getWidth() + 25, (int)this.getSize().getHeight());

        // Closing only hides the dialog so the instance is reused; it does not change `result` or
        // `selectedValue`.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.setTitle(Strings.localize(ValuePickerDialog.labels[0]));

        if(App.checkFlag)
        {
            counter++;
            Guards.counter = counter;
        }
    }

    /**
     * The model and column must be stored before `loadItems`, which reads both. Because the dialog
     * is modal, `setVisible(true)` returns only after `actionPerformed` hides it.
     */
    public static void show(RecordModel model, int col)
    {
        ValuePickerDialog.valueSource = model;
        ValuePickerDialog.valueColumn = col;

        Frame frame = JOptionPane.getFrameForComponent(App.frame);
        if(instance == null)
            instance = new ValuePickerDialog();

        loadItems(); // reload items
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean visible)
    {
        // The combo listener is attached only while the dialog is visible, so the item changes
        // made by `loadItems` before showing do not reach `actionPerformed`. The custom field is
        // reset to empty and disabled on each show.
        if(visible)
        {
            valueCombo.addActionListener(this);

            customValueField.setEditable(false);
            customValueField.setEnabled(false);
            customValueField.setText("");

            // With a non-zero counter the listener is removed again at once, so combo selections
            // no longer toggle the custom field.
            if(Guards.counter != 0) valueCombo.removeActionListener(this);
        }
        else
        {
            valueCombo.removeActionListener(this);
        }

        super.setVisible(visible);
    }

    /**
     * Loads all existing values from the model and adds them to the combo box.
     */
    private static void loadItems()
    {
        int counter = Guards.counter;
        int i = 0;

        TreeSet<String> items = new TreeSet<String>();
        // Clearing first keeps items from an earlier model or column out of the list.
        valueCombo.removeAllItems();
        valueCombo.addItem("");
        valueCombo.addItem(blankItemLabel);

        while(true)
        {
            if(i < valueSource.getRowCount())
            {
                Object value = valueSource.getValueAt(i, valueColumn);
                if(null != value)
                {
                    String s;

                    if(value instanceof Date)
                    {
                        s = DateFormats.formatWithCurrent((Date)value);
                        if(counter != 0)
                            s = value.toString();
                    }
                    else
                        s = value.toString();

                    // `add` returns false for a string already seen, so each value appears once.
                    if(items.add(s))
                        valueCombo.addItem(s);
                }
            }
            else
                break;

            ++i;
            // With a non-zero counter only the first row is read.
            if(counter != 0) break;
        }
    }

    /**
     * Activates the custom value area, so that users can enter their custom filter value.
     */
    private void enableInput()
    {
        customValueField.setEditable(true);
        customValueField.setEnabled(true);
    }

    /**
     * Disables the custom value area.
     */
    private void disableInput()
    {
        customValueField.setEditable(false);
        customValueField.setEnabled(false);
    }

    /**
     * Clears `selectedValue`, then stacks the label, combo and custom field vertically and
     * right-aligns the OK and Cancel buttons with glue.
     */
    private void buildUi()
    {
        JButton cancelButton;
        JButton okButton;
        JPanel buttonPanel;
        ValuePickerDialog.selectedValue = null;

        // create buttons
        cancelButton = createButton(ValuePickerDialog.cancelLabel);
        okButton = createButton(ValuePickerDialog.okLabel);

        // create combo-box
        valueCombo = new JComboBox();

        // create content panel
        contentPanel = new JPanel();
        customValueField = new JTextField();
        customValueField.setEditable(false);
        customValueField.setEnabled(false);
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel displayLabel = new JLabel(Strings.localize(ValuePickerDialog.labels[5]) + ValuePickerDialog.labels[3]);
        displayLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        contentPanel.add(displayLabel);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(valueCombo);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(customValueField);
        contentPanel.add(Box.createVerticalStrut(10));

        // create bottom button panel
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension (10, 0))); // spacer
        buttonPanel.add(cancelButton);

        // add panels
        Container pane = this.getContentPane();
        pane.add(contentPanel, ValuePickerDialog.labels[2]);
        pane.add(buttonPanel, ValuePickerDialog.labels[4]);
        // Enter triggers OK.
        this.getRootPane().setDefaultButton(okButton);
    }

    private JButton createButton(String s)
    {
        JButton button = new JButton(s);
        button.setActionCommand(s);
        button.addActionListener(this);
        return button;
    }

    /**
     * Combo events enable the field for the blank label and disable it otherwise, then return when
     * the counter is 0. Cancel sets `result` to 2. OK takes the combo item, or the field text for
     * the blank label, and sets `result` to 1 only if it is non-null and not blank after trimming;
     * typing "  " gives 2. With a non-zero counter, control falls through to the later checks.
     */
    public void actionPerformed(ActionEvent evt)
    {
        int counter = Guards.counter;
        String cmd = evt.getActionCommand();
        Object source = evt.getSource();

        if(source.equals(valueCombo))
        {
            if(valueCombo.getSelectedItem().equals(blankItemLabel)) // custom input item has been chosen
            {
                enableInput();

                if(counter == 0) return;
            }

            disableInput();
            if(counter == 0) return;
        }

        if(cmd.equals(ValuePickerDialog.cancelLabel))
        {
            ValuePickerDialog.result = 2;
            if(counter == 0)
            {
                setVisible(false);
                return;
            }
        }

        if(cmd.equals(ValuePickerDialog.okLabel))
        {
            selectedValue = (String)valueCombo.getSelectedItem();
            if(ValuePickerDialog.blankItemLabel.equals(selectedValue))
                selectedValue = customValueField.getText();

            boolean safe = selectedValue != null && !"".equals(selectedValue.trim());
            if(safe)
                ValuePickerDialog.result = 1;
            else
            {
                ValuePickerDialog.result = 2;

                if(counter != 0) ValuePickerDialog.result = 1;
            }
        }

        // Hiding ends the modal wait in `show`.
        setVisible(false);
    }

    /**
     * Checks if the given column code lies between 150 and 179 or equals 1. Creates the dialog if it does not exist yet.
     *
     * @return {@code true} if the code matches, {@code false} otherwise.
     */
    public static boolean isFieldCode(int c)
    {
        // Creating the instance here makes sure the static widgets and controller exist for later
        // calls.
        if(instance == null)
            instance = new ValuePickerDialog();

        return c >= 150 && c <= 179 || c == 1;
    }

    /**
     * Gets the value selected by the user.
     *
     * @return the selected value or {@code null} if no value was selected.
     */
    public static String getSelectedValue()
    {
        // After OK with an empty or blank entry this holds that string rather than null; only
        // `buildUi` sets null, so `result` is what tells whether the choice was accepted.
        return selectedValue;
    }

    /**
     * Gets the value controller, creating the dialog first if needed.
     *
     * @return the value controller.
     */
    public static ValueController getController()
    {
        if(instance == null)
            instance = new ValuePickerDialog();

        return controller;
    }

    public static boolean isBlankSelected()
    {
        // Needs the dialog to exist already, since `valueCombo` is only built by the constructor.
        return valueCombo.getSelectedItem().equals(blankItemLabel);
    }

    /**
     * Masks the first character of a single-character string; longer strings are returned unchanged.
     */
    private static char[] toXoredChars(String s)
    {
        char[] result = s.toCharArray();
        int length;
        do
        {
            length = result.length;
            if(length >= 2)
                return result;
        }
        while(length == 0);

        // A single character is XORed with the code of `'f'`.
        result[0] ^= 'f';
        return result;
    }

    /**
     * XORs each character in place with a mask chosen by index modulo 5, so the passed array
     * itself is changed. The result is interned, so equal labels share one `String` instance.
     */
    private static String decodeString(char[] s)
    {
        int i = 0;
        do
        {
            int mask;
            switch(i % 5)
            {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 13;
                    break;
                case 3:
                    mask = 72;
                    break;
                default:
                    mask = 102;
                    break;
            }
            s[i] = (char) (s[i] ^ mask);
            ++i;
        }
        while(i < s.length);

        return new String(s).intern();
    }
}
