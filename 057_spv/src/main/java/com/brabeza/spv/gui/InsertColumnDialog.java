/*
 * Shows one shared modal dialog in which the user picks a column to add to a view, then leaves the
 * choice in static fields. showDialog resets the result, builds the dialog on first use, refills
 * the combo box with the view's and catalog's columns that are not yet visible, and blocks in
 * setVisible until actionPerformed or the window close hides the dialog. Callers then read
 * DIALOG_STATUS and columnToInsert. All state is static and shared by the single dialog instance.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

import java.awt.BorderLayout;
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

public class InsertColumnDialog extends JDialog implements ActionListener {
    /**
     * Created lazily by showDialog and reused on every later call.
     */
    private static InsertColumnDialog dialog = null;
    public static final int STATUS_OK     = 1;
    public static final int STATUS_CANCEL = 2;
    /**
     * Result of the last showing; it stays STATUS_CANCEL unless OK is pressed while a listed
     * column is selected.
     */
    public static       int DIALOG_STATUS = STATUS_CANCEL;
    private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    private static final String ACTION_OK     = SPVStrings.getString("OK_BUTTON");
    private static       JPanel  componentPane    = null;
    private static       JComboBox comboColumns   = null;
    private static       LinkedList<String> visibleColumns = null;
    /**
     * Id chosen by the user; it is reset to 245, the bound the column scan stops before, so it
     * matches no id the list can offer.
     */
    public static        int columnToInsert = 245;

    /**
     * Maps each listed name to its column id; cleared and refilled together with the combo box on
     * every showing.
     */
    private static HashMap<String, Integer> mapNamesToIDs = new HashMap<String, Integer>();
    private static SteelJView steeljView = null;

    InsertColumnDialog() {
        setModal(true);
        setResizable(false);
        initComponents();
        getContentPane().add(componentPane, BorderLayout.CENTER);
        pack();
        // After pack the dialog is made 25 pixels wider than its packed width.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Closing the window only hides it, so showDialog returns with the status still at
        // STATUS_CANCEL and the instance can be shown again.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(SPVStrings.getString("INSERT_COLUMN_DLG_TITLE"));
    }

    public static void showDialog(SteelJView steeljView, LinkedList<String> visibleColumns) {
        InsertColumnDialog.steeljView = steeljView;
        InsertColumnDialog.visibleColumns = visibleColumns;
        columnToInsert = 245;
        DIALOG_STATUS = STATUS_CANCEL;
        if (dialog == null) {
            dialog = new InsertColumnDialog();
        }
        // The list must be rebuilt before every showing because the instance and its combo box are
        // reused across views.
        constructColumnList(steeljView);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);
        dialog.setLocationRelativeTo(frame);
        // The dialog is modal, so this call blocks until the dialog is hidden.
        dialog.setVisible(true);
    }

    private static void constructColumnList(SteelJView steeljView) {
        comboColumns.removeAllItems();
        mapNamesToIDs.clear();
        // The TreeSet sorts the names and drops duplicates; if two ids resolve to the same name,
        // the map keeps the later, higher id, because put overwrites.
        TreeSet<String> columnsAcrossApplications = new TreeSet<String>();

        // A column is listed under its view title if the view defines one, else under its catalog
        // name. Names already visible, ids the catalog leaves unnamed (no column of the model), and
        // columns SPVUtils rejects, are skipped.
        for(int i = 0; i < 245; ++i) {
            String colName = SteelJColumn.getColumn(i).getName();
            SteelJViewColumn viewColumn = steeljView.getColumn(i);
            if (viewColumn != null) {
                colName = viewColumn.getTitle();
            }
            // visibleColumns is checked against the resolved name, which is the view title when
            // there is one.
            if (!visibleColumns.contains(colName) && colName.length() > 0) {
                if (SPVUtils.canDisplayColumn(i)) {
                    columnsAcrossApplications.add(colName);
                    mapNamesToIDs.put(colName, i);
                }
            }
        }
        for(String s: columnsAcrossApplications) {
            comboColumns.addItem(s);
        }
    }

    private void initComponents() {
        comboColumns = new JComboBox();
        JButton btnCancel = SPVUtils.createButton(ACTION_CANCEL, this);
        JButton btnOK = SPVUtils.createButton(ACTION_OK, this);

        componentPane = new JPanel ();
        componentPane.setLayout       (new BoxLayout (componentPane, BoxLayout.Y_AXIS));
        componentPane.setBorder       (BorderFactory.createEmptyBorder (5, 5, 5, 5));

        JLabel comboColumnsLabel = new JLabel(SPVStrings.getString("CHOOSE_COLUMN_TO_INSERT"));
        comboColumnsLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboColumns.setAlignmentX(Component.LEFT_ALIGNMENT);
        componentPane.add (comboColumnsLabel);
        componentPane.add (Box.createVerticalStrut(5));
        componentPane.add (comboColumns);
        componentPane.add (Box.createVerticalStrut(10));

        JPanel buttonPane = new JPanel ();
        buttonPane.setLayout (new BoxLayout (buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder (BorderFactory.createEmptyBorder (0, 10, 10, 10));
        buttonPane.add       (Box.createHorizontalGlue());

        buttonPane.add (btnOK);
        buttonPane.add (Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add (btnCancel);

        Container contentPane = getContentPane();
        contentPane.add       (componentPane, BorderLayout.PAGE_START);
        contentPane.add       (buttonPane, BorderLayout.PAGE_END);

        // Pressing Enter triggers OK.
        getRootPane ().setDefaultButton (btnOK);
    }

    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();

        // The command is compared with ACTION_CANCEL and ACTION_OK, the strings the buttons were
        // created from in initComponents.
        if (action.equals(ACTION_CANCEL)) {
            columnToInsert = 245;
            DIALOG_STATUS = STATUS_CANCEL;
        } else if (action.equals(ACTION_OK)) {
            String selectedColumnName = (String)comboColumns.getSelectedItem();
            // With an empty list the selection is null and the map lookup returns null, so OK then
            // leaves the status at STATUS_CANCEL while still closing the dialog.
            Integer selectedID = mapNamesToIDs.get(selectedColumnName);
            if (selectedID != null) {
                columnToInsert = selectedID;
                DIALOG_STATUS = STATUS_OK;
            }
        }
        // Either button hides the dialog, which lets the blocked showDialog call return.
        this.setVisible(false);
    }
}
