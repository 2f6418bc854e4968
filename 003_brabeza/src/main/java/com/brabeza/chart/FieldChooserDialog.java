package com.brabeza.chart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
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

import com.brabeza.FieldCatalog;
import com.brabeza.FieldInfo;
import com.brabeza.FieldSet;
import com.brabeza.spv.PermissionChecker;

/**
 * This is a modal dialog that shows fields of records and allows to chose one
 */
public class FieldChooserDialog extends JDialog implements ActionListener {

    // a reference to the dialog singleton
    private static FieldChooserDialog instance = null;

    // the result code set when dialog is closed, 1 when a field was chosen, 2 when cancelled
    public static int resultCode = 2;

    private final static String[] labels = {unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")),
            unscramble(prepare("")), unscramble(prepare(""))};

    // the button key to close dialog
    private final static String cancelCommand = StringDecoder.decode(unscramble(prepare("")));

    // the button key to apply changes
    private final static String okCommand = StringDecoder.decode(unscramble(prepare("")));

    // an instance of panel holding dialog controls
    private static JPanel contentPanel = null;

    // an instance of JComboBox controls that is used to display a list of fields 
    private static JComboBox fieldCombo = null;

    // this is a list of field names that should be excluded from displaying to user
    private static LinkedList<String> excludedNames = null;

    // a user selection index, it is an index of selected field, 230 when none was chosen
    public static int selectedIndex = 230;

    // this an object used to translate a field name to a field index
    private static HashMap<String, Integer> indexByName = new HashMap<>();

    // a field name source
    private static FieldSet nameSource = null;

    FieldChooserDialog() {

        // set modality type, the dialog is modal
        setModal(true);

        // set dialog not resizable
        setResizable(false);

        // build dialog UI
        buildUi();

        // add panel to dialog UI
        getContentPane().add(contentPanel, labels[4]);

        // pack components
        pack();

        // widen the dialog a little, keep the packed height
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

        // set hide close action upon closing the dialog
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        // set a title
        setTitle(StringDecoder.decode(labels[3]));

    }

    public static void show(FieldSet source, LinkedList<String> excludedNames) {
        nameSource = source;
        FieldChooserDialog.excludedNames = excludedNames;
        if (instance == null) {
            instance = new FieldChooserDialog();
        }
        fillItems(nameSource);
        Component parent = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(parent);
        selectedIndex = 230;
        resultCode = 2;
        instance.setVisible(true);
    }

    private static void fillItems(FieldSet source) {
        fieldCombo.removeAllItems();
        indexByName.clear();

        // filter out names excluded from user choosing
        TreeSet<String> sortedItems = new TreeSet<>();
        final int allowedNumberLimit = AppSettings.flowFlag;
        for (int index = 0; index < 230; index++) {
            String fieldName = FieldCatalog.get(index).getName();
            FieldInfo field = source.getField(index);
            if (field != null) {
                fieldName = field.getName();
            }
            if (!excludedNames.contains(fieldName) && PermissionChecker.isEnabledIndex(index)) {
                sortedItems.add(fieldName);
                indexByName.put(fieldName, index);
            }
            if (allowedNumberLimit != 0) {
                break;
            }
        }
        for (String name : sortedItems) {
            fieldCombo.addItem(name);
            if (allowedNumberLimit != 0) {
                break;
            }
        }
    }

    /**
     * Builds the dialog UI.
     */
    private void buildUi() {

        fieldCombo = new JComboBox();

        // apply and cancel dialog buttons
        JButton cancelBt = PermissionChecker.createButton(cancelCommand, this);
        JButton okBt = PermissionChecker.createButton(okCommand, this);

        // build the dialog panel
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // field label and combo
        JLabel lb = new JLabel(StringDecoder.decode(labels[2]));
        lb.setAlignmentX(Component.LEFT_ALIGNMENT);
        fieldCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(lb);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(fieldCombo);

        // add vertical space
        contentPanel.add(Box.createVerticalStrut(10));

        // create buttons panel
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(okBt);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelBt);

        // add panels to dialog
        Container dialogPane = getContentPane();
        dialogPane.add(contentPanel, labels[1]);
        dialogPane.add(buttonsPanel, labels[0]);

        // set ok button as default
        getRootPane().setDefaultButton(okBt);

    }

    /**
     * This method is triggered when either of two buttons is clicked.
     * @param e action event object object containing details of this event
     */
    public void actionPerformed(ActionEvent e) {

        String command = e.getActionCommand();

        // check if close button was clicked
        if (command.equals(cancelCommand)) {
            selectedIndex = 230;
            resultCode = 2;
            if (AppSettings.flowFlag == 0) {
                setVisible(false);
                return;
            }
        }

        // check if apply button was clicked
        if (command.equals(okCommand)) {
            String fieldName = (String) (fieldCombo.getSelectedItem());
            int index = indexByName.get(fieldName);
            selectedIndex = index;
            resultCode = 1;
        }

        // hide the dialog in any case
        setVisible(false);

    }

    /**
     * Prepares a scrambled text for unscrambling, a one character text gets its first key applied here.
     */
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x7d;
        return chars;
    }

    /**
     * Unscrambles the characters with a repeating five value key.
     */
    private static String unscramble(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
