/*
 * Modal dialog that lets the user pick one catalog column to add from a sorted combo box. Callers
 * use the static show, which stores the catalog and excluded names, creates the single instance on
 * first use, refills the combo, resets selection and result, and then blocks in setVisible until
 * the dialog is hidden. Afterwards the caller reads result and selection: 1 with the chosen column
 * index, or 2 with 230 after a cancel. The component references are static, so they belong to that
 * one instance.
 */
package com.brabeza.gui;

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

import com.brabeza.Catalog;
import com.brabeza.ColumnDefs;
import com.brabeza.ColumnInfo;

public class SelectionDialog extends JDialog implements ActionListener {

    /**
     * Created lazily by show and then reused, so buildLayout runs only once.
     */
    private static SelectionDialog instance;  //singleton instance

    //2 after cancel, 1 after a column was chosen.
    public static int result = 2;

    /**
     * Localized button labels; actionPerformed compares the event's command with these to tell the
     * two buttons apart.
     */
    private final static String cancelCommand;
    private final static String okCommand;

    private static JPanel panel;
    private static JComboBox combo;

    /**
     * Names set by show; populate skips any label listed here.
     */
    private static LinkedList<String> excluded;

    /**
     * Column index chosen with OK. The value 230 lies outside the indexes 0 to 229 that populate
     * scans, and stands for no choice.
     */
    public static int selection = 230;

    /**
     * Maps each combo label to its column index, so OK can turn the chosen text back into an
     * index. It is rebuilt on every populate, and two columns with the same label keep only the
     * later index.
     */
    private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>();

    private static Catalog source;  //catalog shown in dialog

    private static final String[] strings;
    static {
        String[] target = new String[5];

        //One obfuscated string per entry goes here.
        target[0] = xorString(xorChars(""));
        target[1] = xorString(xorChars(""));
        target[2] = xorString(xorChars(""));
        target[3] = xorString(xorChars(""));
        target[4] = xorString(xorChars(""));

        strings = target;
        instance = null;
        cancelCommand = Messages.getString(xorString(xorChars("")));
        okCommand = Messages.getString(xorString(xorChars("")));
    }

    /**
     * The width gets 25 pixels beyond the packed size. Closing the window hides the dialog rather
     * than disposing it, so the instance can be shown again.
     */
    SelectionDialog() {
        super();
        this.setModal(true);
        this.setResizable(false);
        buildLayout();
        this.getContentPane().add(panel, strings[1]);
        this.pack();
        this.setSize(
                (int)this.getSize().getWidth() + 25, (int)this.getSize().getHeight() );
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
        this.setTitle( Messages.getString(strings[0]) );
    }

    //Show this dialog and allow the user to select a column to add.
    public static void show(Catalog source, LinkedList<String> excluded) {
        SelectionDialog.source = source;
        SelectionDialog.excluded = excluded;
        if (instance == null) {
            instance = new SelectionDialog();
        }
        populate(SelectionDialog.source);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(frame);
        // These are reset before setVisible because a modal setVisible blocks. Closing through the
        // window button leaves these cancel values in place.
        selection = 230;
        result = 2;
        instance.setVisible(true);
    }

    /**
     * Scans column indexes 0 to 229. It takes the catalog's name when the catalog has info for the
     * index and the ColumnDefs name otherwise, and keeps each label that is not excluded and whose
     * column AppEnvironment reports as available. The TreeSet sorts the labels and drops
     * duplicates before they go into the combo. When FormatSpec.counter is nonzero, each loop
     * stops after its first pass.
     */
    private static void populate(Catalog catalog) {
        int b = FormatSpec.counter;

        combo.removeAllItems();
        indexByName.clear();
        ColumnInfo ci = null;
        TreeSet<String> sorted = new TreeSet<String>();

        for (int i = 0; i < 230; ++i) {
            String label = ColumnDefs.get(i).getName();
            ci = catalog.getColumnInfo(i);
            if ( ci != null ) {
                label = ci.getName();
            }
            if ( !excluded.contains(label)  &&  AppEnvironment.isColumnAvailable(i)) {
                sorted.add(label);
                indexByName.put(label, i);
            }
            if (b != 0) {
                break;
            }
        }
        for (String label: sorted) {
            combo.addItem(label);
            if (b != 0) {
                break;
            }
        }
    }

    /**
     * Builds the combo, a label and two buttons, passing this dialog to
     * AppEnvironment.createButton. OK is made the root pane's default button, so Enter activates
     * it.
     */
    private void buildLayout() {

        //Create components.
        combo = new JComboBox();
        JButton cancelButton = AppEnvironment.createButton(cancelCommand, this);
        JButton okButton = AppEnvironment.createButton(okCommand, this);

        //Assemble.
        panel = new JPanel();
        panel.setLayout( new BoxLayout(panel, BoxLayout.Y_AXIS) );
        panel.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5) );
        JLabel mainLabel = new JLabel( Messages.getString(strings[4]) );
        mainLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        combo.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(mainLabel);
        panel.add( Box.createVerticalStrut(5) );
        panel.add(combo);
        panel.add( Box.createVerticalStrut(10) );

        //Create button panel.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS) );
        buttonPanel.setBorder( BorderFactory.createEmptyBorder(0, 10, 10, 10) );
        buttonPanel.add( Box.createHorizontalGlue() );
        buttonPanel.add(okButton);
        buttonPanel.add( Box.createRigidArea(new Dimension(10, 0)) );
        buttonPanel.add(cancelButton);

        //Build content pane.
        Container cp = getContentPane();
        cp.add(panel, strings[3]);
        cp.add(buttonPanel, strings[2]);
        this.getRootPane().setDefaultButton(okButton);

    }

    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        // Cancel resets the outputs. When FormatSpec.counter is nonzero it falls through to the OK
        // check and the final hide.
        if ( command.equals(cancelCommand) ) {

            //No column selected; cancel normally.
            selection = 230;
            result = 2;

            if ( FormatSpec.counter == 0 ) {
                setVisible(false);
                return;
            }
        }
        if ( command.equals(okCommand) ) {
            // populate puts every combo item into indexByName, so the selected label maps back to
            // its column index.
            String selection = (String)combo.getSelectedItem();
            SelectionDialog.selection = indexByName.get(selection).intValue();
            result = 1;
        }
        setVisible(false);
        return;
    }

    //Single-character strings get an extra mask on their only character.
    private static char[] xorChars(String s) {
        char[] values = s.toCharArray();

        char[] dummy = values;
        if (dummy.length < 2) {
            values = dummy;
            if (values.length != 0) {
                dummy = values;
                dummy[0] ^= (char)'/';
            }
        }

        return values;
    }

    /**
     * XORs each character in place with the key for idx % 5 and returns the interned string once
     * idx reaches len.
     */
    private static String xorString(char[] values) {
        int len = values.length;
        int idx = 0;

        char[] data = values;
        for (;;) {
            if (len <= idx) {
                return new String(values).intern();
            }
            int mask;
            switch (idx % 5) {
                case 0:
                    mask = '5';
                    break;
                case 1:
                    mask = '6';
                    break;
                case 2:
                    mask = 'i';
                    break;
                case 3:
                    mask = (int)'{';
                    break;
                default:
                    mask = '/';
            }
            data[idx] ^= (char)mask;
            ++idx;
        }
    }

}
