/*
 * A single modal dialog, shared across calls, for picking a value to filter one column of a Gantt
 * table. The combo box lists a blank entry, a custom entry and then each distinct value in that
 * column across all tasks; choosing the custom entry enables a text field for free text.
 * showDialog stores the model and column in static fields, rebuilds the list, resets the status
 * and blocks until the dialog is hidden, after which callers read DIALOG_STATUS and
 * getDataToDisplay. CustomFiltersMap keeps the filter text for each column index and is created
 * with the dialog, so the static accessors build the dialog on first use.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.prf.DateTimeFormats;

import java.awt.BorderLayout;
import java.awt.Component;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomFilterDialog extends JDialog implements ActionListener {

  private static CustomFilterDialog dialog = null;

  public static final int STATUS_OK = 1;
  public static final int STATUS_CANCEL = 2;
  public static int DIALOG_STATUS = STATUS_CANCEL;

  /**
   * These localized labels serve both as button action commands and, for CUSTOM, as the combo
   * entry compared in actionPerformed.
   */
  private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
  private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");
  private static final String CUSTOM = SPVStrings.getString("FILTER_BY_CUSTOM");
  private static JPanel componentPane = null;
  private static JComboBox comboData = null;
  private static JTextField textField = null;
  private static GanttTableModel ganttTableModel = null;
  private static String dataToDisplay = null;
  /**
   * Created only in the constructor; since the dialog is built once, every caller shares this one
   * map.
   */
  private static CustomFiltersMap customFiltersMap = null;
  /**
   * Column of the table model being filtered, set by each showDialog call and read by
   * constructDataSet.
   */
  public static int customColumnIndex = -1;


  CustomFilterDialog() {
    super(SPVFrame.spvFrame);
    setModal(true);
    setResizable(false);

    initComponents();

    getContentPane().add(componentPane, BorderLayout.CENTER);
    pack();

    // Must follow the widget setup only in that it belongs to the same one-time construction;
    // getCustomFiltersMap relies on it being non-null once the dialog exists.
    customFiltersMap = new CustomFiltersMap();

    setSize((int) this.getSize().getWidth() + 25, (int) this.getSize().getHeight());
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

    setTitle(SPVStrings.getString("FILTER_DIALOG"));
  }


  public static void showDialog(GanttTableModel gantTableModel, int columnIndex) {
    ganttTableModel = gantTableModel;
    customColumnIndex = columnIndex;

    Frame parentFrame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);

    if (dialog == null) {
      dialog = new CustomFilterDialog();
    }

    // The list is rebuilt on every opening because the model and column may differ from the last
    // call.
    constructDataSet();

    dialog.setLocationRelativeTo(parentFrame);
    DIALOG_STATUS = STATUS_CANCEL;
    dialog.setVisible(true);
  }


  /**
   * The combo listener is attached only while the dialog is visible, so the rebuilding in
   * constructDataSet, which runs while it is hidden, never reaches actionPerformed; each opening
   * also starts with an empty, disabled text field.
   */
  public void setVisible(boolean flag) {
    if (flag) {
      comboData.addActionListener(this);
      textField.setEditable(false);
      textField.setEnabled(false);
      textField.setText("");
    } else {
      comboData.removeActionListener(this);
    }
    super.setVisible(flag);
  }


  /**
   * The TreeSet only drops duplicates; combo entries keep the order of first appearance, so cells
   * "B", "A", "B" give blank, custom, "B", "A". Null cells are skipped.
   */
  private static void constructDataSet() {

    TreeSet set = new TreeSet();

    // remove previous entries
    comboData.removeAllItems();

    // A blank first entry means pressing OK without picking anything ends as a cancel.
    comboData.addItem("");
    comboData.addItem(CUSTOM);
    for (int i = 0; i < ganttTableModel.getNumTasks(); i++) {
      Object o = ganttTableModel.getModelValueAt(i, customColumnIndex);
      if (null != o) {
        String item;
        // Dates become medium-format text, so two dates shown the same way collapse into one
        // entry.
        if (o instanceof Date) {
          item = DateTimeFormats.formatMediumDate((Date) o);

        } else {
          item = o.toString();
        }

        if (set.add(item)) {
          comboData.addItem(item);
        }
      }
    }
  }


  private void addTextField() {
    textField.setEditable(true);
    textField.setEnabled(true);
  }


  private void removeTextField() {
    textField.setEditable(false);
    textField.setEnabled(false);
  }


  private void initComponents() {
    // Clears any value left from a previous OK.
    this.dataToDisplay = null;

    JButton cancelButton = createButton(ACTION_CANCEL);
    JButton okButton = createButton(ACTION_OK);
    comboData = new JComboBox();
    componentPane = new JPanel();

    textField = new JTextField();
    textField.setEditable(false);
    textField.setEnabled(false);

    componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
    componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    JLabel enterDataLabel = new JLabel(SPVStrings.getString("FILTER_DISPLAY_ONLY") + ": ");
    enterDataLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

    comboData.setAlignmentX(Component.LEFT_ALIGNMENT);

    componentPane.add(enterDataLabel);
    componentPane.add(Box.createVerticalStrut(5));
    componentPane.add(comboData);
    componentPane.add(Box.createVerticalStrut(5));
    componentPane.add(textField);
    componentPane.add(Box.createVerticalStrut(10));

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(okButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);

    Container contentPane = getContentPane();
    contentPane.add(componentPane, BorderLayout.PAGE_START);
    contentPane.add(buttonPanel, BorderLayout.PAGE_END);

    getRootPane().setDefaultButton(okButton);
  }


  /**
   * The label doubles as the action command that actionPerformed compares against.
   */
  private JButton createButton(String buttonName) {
    JButton button = new JButton(buttonName);
    button.setActionCommand(buttonName);
    button.addActionListener(this);
    return button;
  }


  /**
   * Combo changes only toggle the text field and leave the dialog open; button events set the
   * status and hide it.
   */
  public void actionPerformed(ActionEvent e) {
    String action = e.getActionCommand();

    if (e.getSource().equals(comboData)) {
      if (comboData.getSelectedItem().equals(CUSTOM)) {
        addTextField();

      } else {
        removeTextField();
      }

    } else {
      if (action.equals(ACTION_CANCEL)) {
        DIALOG_STATUS = STATUS_CANCEL;

      } else if (action.equals(ACTION_OK)) {
        // With the custom entry chosen the typed text is used instead, e.g. custom with "  " trims
        // to empty and ends as a cancel.
        dataToDisplay = (String) comboData.getSelectedItem();
        if (CUSTOM.equals(dataToDisplay)) {
          dataToDisplay = textField.getText();
        }
        if (null == dataToDisplay || "".equals(dataToDisplay.trim())) {
          DIALOG_STATUS = STATUS_CANCEL;
        } else {
          DIALOG_STATUS = STATUS_OK;
        }
      }
      setVisible(false);
    }
  }


  /**
   * Also makes sure the dialog and its filter map exist; e.g. 165 and 1 return true, 149 and 180
   * return false.
   */
  public static boolean assertColumnIndex(int columnIndex) {
    if (dialog == null) {
      dialog = new CustomFilterDialog();
    }

    // custom column range, or the name column
    return ((columnIndex >= 150
            && columnIndex <= 179)
            || columnIndex == 1);
  }


  /**
   * Value stored by the last OK; it may be blank when that OK was turned into a cancel, so check
   * DIALOG_STATUS first.
   */
  public static String getDataToDisplay() {
    return dataToDisplay;
  }


  /**
   * Builds the dialog on first use so the map is available before any filter dialog has been
   * shown.
   */
  public static CustomFiltersMap getCustomFiltersMap() {
    if (dialog == null) {
      dialog = new CustomFilterDialog();
    }
    return customFiltersMap;
  }


  /**
   * Reads the current combo selection, so the combo box must already have been built.
   */
  public static boolean isCustomText() {
    return comboData.getSelectedItem().equals(CUSTOM);
  }

  // inner class to store all custom filters
  public class CustomFiltersMap extends HashMap<Integer, String> {

    public void addColumnFilter(int columnIndex, String textValue) {
      put(columnIndex, textValue);
    }


    /**
     * Returns null for a column with no filter.
     */
    public String getColumnFilter(int columnIndex) {
      return get(columnIndex);
    }


    /**
     * Passing an Integer makes HashMap remove by key.
     */
    public void removeColumnFilter(int columnIndex) {
      remove(Integer.valueOf(columnIndex));
    }


    public void removeAllFilters() {
      super.clear();
    }
  }
}
