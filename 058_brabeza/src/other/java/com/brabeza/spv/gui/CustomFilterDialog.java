/*
 * A modal, single-instance dialog for picking the value that one Gantt table column is filtered
 * by. The combo box holds a blank entry, a "custom" entry, then each distinct non-null value of
 * that column in order of first appearance; choosing custom enables a free-text field. showDialog
 * stores the model and column in static fields, fills the list and blocks until OK or Cancel hides
 * the dialog. Callers then read DIALOG_STATUS and getDataToDisplay. A CustomFiltersMap, created
 * with the dialog, holds filter text per column.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.prf.DateTimeFormats;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for allowing users to filter Gantt chart on a column.
 */
public class CustomFilterDialog extends JDialog implements ActionListener
{
    /**
     * Created lazily by showDialog, assertColumnIndex or getCustomFiltersMap; constructing it also
     * creates the static components and the filter map.
     */
    private static CustomFilterDialog dialog = null;

    public final static int STATUS_OK = 1;
    public final static int STATUS_CANCEL = 2;
    public static int DIALOG_STATUS = STATUS_CANCEL;

    /**
     * These localized labels serve both as button text and as action commands, and actionPerformed
     * compares against them.
     */
    private final static String ACTION_CANCEL   = SPVStrings.getString("CANCEL_BUTTON");
    private final static String ACTION_OK       = SPVStrings.getString("OK_BUTTON");
    private final static String CUSTOM          = SPVStrings.getString("FILTER_BY_CUSTOM");

    private static JPanel componentPane = null;
    private static JComboBox comboData = null;
    private static JTextField textField = null;

    private static GanttTableModel ganttTableModel = null;

    /**
     * Cleared on each showDialog and set only when OK is pressed; it is non-null after a showing
     * only if the status is STATUS_OK or the chosen text was blank.
     */
    private static String dataToDisplay = null;
    /**
     * A new empty map is assigned in the constructor, which runs once for the single instance.
     */
    private static CustomFiltersMap customFiltersMap = null;
    /**
     * Column from the latest showDialog, passed as the column argument to getModelValueAt when the
     * list is built.
     */
    public static int customColumnIndex = -1;

    CustomFilterDialog()
    {
        super(SPVFrame.spvFrame);
        setModal(true);
        setResizable(false);
        initComponents();
        getContentPane().add(componentPane, BorderLayout.CENTER);
        pack();
        customFiltersMap = new CustomFiltersMap();
        setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(SPVStrings.getString("FILTER_DIALOG"));
    }

    /**
     * Displays filter dialog.
     * @param model data model for Gantt table
     * @param visibleIndex column index to filter on
     */
    public static void showDialog(GanttTableModel model, int visibleIndex)
    {
        ganttTableModel = model;
        customColumnIndex = visibleIndex;
        DIALOG_STATUS = STATUS_CANCEL;
        dataToDisplay = null;
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);

        // The dialog must exist before constructDataSet, because comboData is created only in
        // initComponents.
        if(dialog == null)
        {
            dialog = new CustomFilterDialog();
        }

        constructDataSet();

        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    /**
     * The combo listener is attached only while the dialog is shown, so filling the list in
     * constructDataSet, which runs before showing, fires no selection events into actionPerformed.
     * Each showing also starts with the text field empty and disabled.
     */
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            comboData.addActionListener(this);
            textField.setEditable(false);
            textField.setEnabled(false);
            textField.setText("");
        }
        else
        {
            comboData.removeActionListener(this);
        }
        super.setVisible(visible);
    }

    /**
     * Constructs the data set for this dialog.
     */
    private static void constructDataSet()
    {
        // The TreeSet only detects duplicates: the combo gets values in row order, not sorted
        // order. For example, column values A, null, B, A give the items "", custom, A, B.
        TreeSet<String> uniqueData = new TreeSet<String>();
        comboData.removeAllItems();
        // two dummy items are added first
        comboData.addItem("");
        comboData.addItem(CUSTOM);
        for(int row = 0; row < ganttTableModel.getNumTasks(); row++)
        {
            Object obj = ganttTableModel.getModelValueAt(row, customColumnIndex);
            if(null != obj) // could be a null date
            {
                String data;
                if(obj instanceof Date)
                {
                    // Dates are compared by their medium formatted text, so two dates that format
                    // the same become one entry.
                    data = DateTimeFormats.formatMediumDate((Date)obj);
                }
                else
                {
                    data = obj.toString();
                }
                if(uniqueData.add(data))
                    comboData.addItem(data);
            }
        }
    }

    /**
     * Enables text field for custom filter.
     */
    private void addTextField()
    {
        textField.setEditable(true);
        textField.setEnabled(true);
    }

    /**
     * Disables text field for custom filter.
     */
    private void removeTextField()
    {
        textField.setEditable(false);
        textField.setEnabled(false);
    }

    /**
     * Init components.
     */
    private void initComponents()
    {
        dataToDisplay = null;
        JButton btnCancel = createButton(ACTION_CANCEL);
        JButton btnOK = createButton(ACTION_OK);
        comboData = new JComboBox();
        componentPane = new JPanel();
        textField = new JTextField();
        textField.setEditable(false);
        textField.setEnabled(false);

        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel labelDisplayRows = new JLabel(SPVStrings.getString("FILTER_DISPLAY_ONLY")+": ");
        labelDisplayRows.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        comboData.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        componentPane.add(labelDisplayRows);
        componentPane.add(Box.createVerticalStrut(5));
        componentPane.add(comboData);
        componentPane.add(Box.createVerticalStrut(5));
        componentPane.add(textField);
        componentPane.add(Box.createVerticalStrut(10));

        JPanel bottomPane = new JPanel();
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPane.add(Box.createHorizontalGlue());
        bottomPane.add(btnOK);
        bottomPane.add(Box.createRigidArea(new Dimension(10,0)));
        bottomPane.add(btnCancel);

        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.PAGE_START);
        contentPane.add(bottomPane, BorderLayout.PAGE_END);
        getRootPane().setDefaultButton(btnOK);
    }

    private JButton createButton(String actionString)
    {
        JButton btn = new JButton(actionString);
        btn.setActionCommand(actionString);
        btn.addActionListener(this);
        return btn;
    }

    public void actionPerformed(ActionEvent e)
    {
        String actionCommand = e.getActionCommand();
        // Combo events only toggle the custom text field; selecting custom enables it and any
        // other entry disables it.
        if(e.getSource().equals(comboData))
        {
            if(comboData.getSelectedItem().equals(CUSTOM))
                addTextField();
            else
                removeTextField();
        }
        else
        {
            if(actionCommand.equals(ACTION_CANCEL))
            {
                DIALOG_STATUS = STATUS_CANCEL;
            }
            else if(actionCommand.equals(ACTION_OK))
            {
                // The filter is the selected entry, or the typed text when custom is chosen. Null,
                // empty or whitespace-only input, such as "  ", yields STATUS_CANCEL even though
                // OK was pressed.
                dataToDisplay = (String)comboData.getSelectedItem();
                if(CUSTOM.equals(dataToDisplay))
                    dataToDisplay = textField.getText();
                if(dataToDisplay == null || "".equals(dataToDisplay.trim()))
                    DIALOG_STATUS = STATUS_CANCEL; // ignore
                else
                    DIALOG_STATUS = STATUS_OK;
            }
            setVisible(false);
        }
    }

    /**
     * Asserts that the column index is valid.
     * Ensures that only "custom" task fields or the "Flags" column are
     * used for filtering.
     * @param modelIndex to be asserted
     * @return true if column index is legal, false otherwise
     */
    public static boolean assertColumnIndex(int modelIndex)
    {
        // Builds the dialog, and with it the filter map, as a side effect on first use.
        if(dialog == null)
        {
            dialog = new CustomFilterDialog();
        }
        // Accepts model indices 150 through 179 inclusive, which is 30 columns, plus index 1; for
        // example 149 returns false and 179 returns true.
        return (modelIndex >= 150 && modelIndex <= 179) // 150-179 is OK
               || (modelIndex == 1); // only the "flag" column is OK
    }

    public static String getDataToDisplay()
    {
        return dataToDisplay;
    }

    public static CustomFiltersMap getCustomFiltersMap()
    {
        if(dialog == null)
        {
            // Constructing the dialog here guarantees that the map it creates is non-null.
            dialog = new CustomFilterDialog(); // should not happen, but in case
        }
        return customFiltersMap;
    }

    /**
     * Maps column indices to their filter text.
     */
    public class CustomFiltersMap extends HashMap<Integer, String>
    {
        /**
         * Keyed by column index; adding a filter for a column that already has one replaces the
         * old text.
         */
        public void addColumnFilter(int column, String filter)
        {
            super.put(column, filter);
        }

        /**
         * Returns null when the column has no filter.
         */
        public String getColumnFilter(int column)
        {
            return super.get(column);
        }

        public void removeColumnFilter(int column)
        {
            super.remove(column);
        }

        public void removeAllFilters()
        {
            clear();
        }
    }

    /**
     * Indicates whether the "custom" option was chosen from the drop-down list.
     * @return true if user selected the "custom" option, false otherwise
     */
    public static boolean isCustomText()
    {
        // Reflects the combo selection, which persists after the dialog is hidden, so after OK it
        // tells whether the result came from the text field.
        return comboData.getSelectedItem().equals(CUSTOM);
    }
}
