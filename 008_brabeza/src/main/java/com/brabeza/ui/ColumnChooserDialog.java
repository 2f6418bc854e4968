/*
 * Runs a modal dialog that lets the user pick one column from a sorted combo box and returns the
 * choice through the static fields result and selectedIndex. show stores the session and the
 * exclusion list, creates the single shared instance on first use, refills the combo box and
 * resets both outcome fields. It then blocks in setVisible until actionPerformed records the
 * outcome and hides the window. Callers read result and selectedIndex after show returns. All
 * widgets and lookup state are static and shared by the one instance.
 */
package com.brabeza.ui;

import com.brabeza.spv.Messages;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.WindowConstants;

import com.brabeza.AppSession;
import com.brabeza.ColumnCatalog;
import com.brabeza.ColumnInfo2;

public class ColumnChooserDialog extends JDialog implements ActionListener {
    /**
     * Entries 0, 3 and 4 are used as layout constraints for the content pane, and entries 1 and 2
     * are passed to Localizer for the title and the label text.
     */
    private final static String[] strings = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
    };

    private static ColumnChooserDialog instance = null;
    /**
     * Select sets this to 1, while the default button and every call to show set it to 2, so
     * closing the window leaves 2.
     */
    public static int result = 2;
    /**
     * Both command strings are compared with the event's action command in actionPerformed to tell
     * the two buttons apart.
     */
    private final static String defaultCommand = Localizer.getText(decode(""));
    private final static String selectCommand = Localizer.getText(decode(""));

    private static JPanel fieldPanel = null;
    private static JComboBox columnCombo = null;
    private static LinkedList<String> excludedNames = null;
    /**
     * 230 is one past index 229, the highest index fillColumnList scans, so this value never names
     * a listed column.
     */
    public static int selectedIndex = 230;
    /**
     * The sorted combo box loses each column's index, so this map turns a chosen display name back
     * into its index; when two indexes share a name, the later index wins.
     */
    private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
    private static AppSession source = null;


    /**
     * buildComponents must run first because it creates fieldPanel, which the next line adds.
     */
    ColumnChooserDialog() {
        super();
        setModal(true);
        setResizable(false);
        buildComponents();
        getContentPane().add(fieldPanel, strings[0]);
        pack();
        // Adds 25 pixels to the packed width and keeps the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle(Localizer.getText(strings[1]));
    }

    public static void show(AppSession source, LinkedList<String> excludedNames) {
        ColumnChooserDialog.source = source;
        ColumnChooserDialog.excludedNames = excludedNames;
        if (instance == null) {
            instance = new ColumnChooserDialog();
        }
        // The list is refilled on every call because the session and the exclusion list can change
        // between showings.
        fillColumnList(ColumnChooserDialog.source);
        Frame parent = JOptionPane.getFrameForComponent(PrintContext.instance);
        instance.setLocationRelativeTo(parent);
        // The outcome is reset before setVisible, since a modal dialog blocks here until
        // actionPerformed hides it.
        selectedIndex = 230;
        result = 2;
        instance.setVisible(true);
    }

    /**
     * Scans indexes 0 to 229 and prefers the session's ColumnInfo2 name over the catalog name; for
     * example, if index 5 has catalog name A and session name B, then B is what is checked against
     * excludedNames. Names that pass and are allowed by Messages.isAllowed go into a TreeSet,
     * which sorts them and drops duplicates.
     */
    private static void fillColumnList(AppSession source) {
        boolean skip = AppSettings.skipDialogs;
        columnCombo.removeAllItems();
        indexByName.clear();
        TreeSet<String> sortedNames = new TreeSet<String>();
        for (int i = 0; i < 230; i++) {
            String columnName = ColumnCatalog.get(i).getName();
            ColumnInfo2 ci = source.getColumnInfo(i);
            if (ci != null) {
                columnName = ci.getName();
            }
            if (!excludedNames.contains(columnName) && Messages.isAllowed(i)) {
                sortedNames.add(columnName);
                indexByName.put(columnName, i);
            }
            if (skip) {
                break;
            }
        }
        for (String name : sortedNames) {
            columnCombo.addItem(name);
            if (skip) {
                break;
            }
        }
    }

    /**
     * Stacks the label and the combo box vertically above a row of buttons.
     */
    private void buildComponents() {
        columnCombo = new JComboBox();
        JButton defaultButton = Messages.createButton(defaultCommand, this);
        JButton selectButton = Messages.createButton(selectCommand, this);
        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel fLabel = new JLabel(Localizer.getText(strings[2]));
        fLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        columnCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        fieldPanel.add(fLabel);
        fieldPanel.add(Box.createVerticalStrut(5));
        fieldPanel.add(columnCombo);
        fieldPanel.add(Box.createVerticalStrut(10));
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.LINE_AXIS));
        controlPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The glue takes up the free width, so both buttons sit at the right edge.
        controlPanel.add(Box.createHorizontalGlue());
        controlPanel.add(selectButton);
        controlPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        controlPanel.add(defaultButton);

        Container mainPane = getContentPane();
        mainPane.add(fieldPanel, strings[3]);
        mainPane.add(controlPanel, strings[4]);
        // Pressing Enter triggers Select.
        getRootPane().setDefaultButton(selectButton);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals(defaultCommand)) {
            selectedIndex = 230;
            result = 2;
            if (!AppSettings.skipDialogs) {
                setVisible(false);
                return;
            }
        }
        if (command.equals(selectCommand)) {
            // Looks up the displayed name in indexByName to recover its column index.
            String selectedName = (String) columnCombo.getSelectedItem();
            Integer index = indexByName.get(selectedName);
            selectedIndex = index;
            result = 1;
        }
        setVisible(false);
    }

    // literals are XOR-masked; one-character literals get an extra mask on that character
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x47);
        }
        // The keys repeat every five characters; for example, index 7 uses 7 % 5 = 2, which gives
        // key 84.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
