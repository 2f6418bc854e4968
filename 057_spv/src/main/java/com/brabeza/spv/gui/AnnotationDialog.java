/*
 * A single modal dialog, shared across calls, for adding or editing an annotation: the user picks
 * an icon type from a combo box of icon file names and types some text. showDialog builds the
 * instance on first use, loads the given annotation (or clears the fields for a new one), resets
 * the status and then blocks until a button or the window close hides the dialog. Afterwards
 * callers read DIALOG_STATUS and the static getters, which is why the combo box, text area and
 * icons live in static fields. ICON_FILES, ICONS and the combo items are filled in one loop, so
 * index i means the same icon in all three. getIconForImage can build the icons and combo box
 * before any dialog exists, and the dialog then reuses them.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.steelj.SteelJTask;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;

public class AnnotationDialog extends JDialog implements ActionListener {

  /**
   * The one instance that showDialog reuses; the static getters reach the current annotation
   * through it.
   */
  private static AnnotationDialog dialog = null;
  /**
   * These widgets are static so the static getters can read the user's choice after the modal
   * dialog has been hidden.
   */
  private static JPanel componentPane = null;
  private static JComboBox imageType = null;
  private static JTextArea textArea = null;

  public static final int STATUS_OK = 1;
  public static final int STATUS_CANCEL = 2;
  public static final int STATUS_DELETE = 3;
  /**
   * Set by actionPerformed and reset to STATUS_CANCEL when the dialog opens, so closing the window
   * reads as a cancel.
   */
  public static int DIALOG_STATUS = STATUS_CANCEL;
  /**
   * The order here fixes the index of each icon in ICONS and in the combo box, and the first entry
   * is the default type for a new annotation.
   */
  private static final String[] ICON_FILES = {
          "book_open.gif",
          "bullets.gif",
          "calendar.gif",
          "case.gif",
          "doc_new2.gif",
          "email.gif",
          "flag1.gif",
          "help.gif",
          "info.gif",
          "lamp.gif",
          "monitor_off.gif",
          "paper_clip.gif",
          "pen.gif",
          "phone_receiver.gif",
          "point_green.gif",
          "point_red.gif",
          "point_yellow.gif",
          "preview.gif",
          "quote.gif",
          "smile.gif",
          "smile_unhappy.gif",
          "star.gif",
          "thunderbolt.gif",
          "warning.gif"
  };

  /**
   * Built by populateAnnotationTypes; ICONS[i] is the image for ICON_FILES[i], e.g. index 21 is
   * the star icon.
   */
  private static ImageIcon[] ICONS;
  private SteelJTask task;
  /**
   * Null while adding a new annotation, which makes getAnnotationId return 0.
   */
  private Annotation annotation;
  private JButton btnDelete;


  public AnnotationDialog() throws HeadlessException {
    super(SPVFrame.spvFrame);
    setModal(true);
    setResizable(false);

    initComponents();
    getContentPane().add(componentPane, BorderLayout.CENTER);

    pack();
    // Widens the packed size by 25 pixels and keeps the packed height.
    setSize((int) this.getSize().getWidth() + 25, (int) this.getSize().getHeight());
    // Hiding rather than disposing keeps the instance and its widgets for the next showDialog
    // call.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  private void initComponents() {
    componentPane = new JPanel();
    componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
    componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    JLabel typeLabel = new JLabel(SPVStrings.getString("CHOOSE_ANNOTATION_TYPE") + ":");
    typeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

    // The combo box may already exist, either from an earlier dialog or from getIconForImage, so
    // it is built only once and shared.
    if (imageType == null) {
      initializeIconsAndComboBox();
    }
    imageType.setAlignmentX(Component.LEFT_ALIGNMENT);

    JPanel panel1 = new JPanel();
    panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
    panel1.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel1.add(typeLabel);
    panel1.add(Box.createHorizontalStrut(10));
    panel1.add(imageType);
    panel1.add(Box.createHorizontalGlue());

    componentPane.add(Box.createVerticalStrut(10));
    componentPane.add(panel1);
    componentPane.add(Box.createVerticalStrut(10));
    // The text area is likewise created once and shared by every dialog instance and by
    // getAnnotationText.
    if (textArea == null) {
      textArea = new JTextArea(5, 40);
    }
    JLabel textLabel = new JLabel(SPVStrings.getString("ANNOTATION_TEXT_FIELD_LABEL"));
    textLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    JScrollPane areaScrollPane = new JScrollPane(textArea);
    areaScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel panel2 = new JPanel();
    panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
    panel2.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel2.add(textLabel);
    panel2.add(Box.createVerticalStrut(5));
    panel2.add(areaScrollPane);
    componentPane.add(panel2);
    componentPane.add(Box.createVerticalStrut(10));

    JButton cancelButton = SPVUtils.createButton(SPVStrings.getString("CANCEL_BUTTON"), this);
    JButton okButton = SPVUtils.createButton(SPVStrings.getString("OK_BUTTON"), this);
    btnDelete = SPVUtils.createButton(SPVStrings.getString("ANNOTATION_DLG_DELETE_BUTTON"), this);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(okButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(btnDelete);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(cancelButton);
    buttonPanel.add(Box.createHorizontalGlue());

    Container contentPane = getContentPane();
    contentPane.add(componentPane, BorderLayout.PAGE_START);
    contentPane.add(buttonPanel, BorderLayout.PAGE_END);

    // Pressing Enter in the dialog triggers OK.
    getRootPane().setDefaultButton(okButton);
  }

  /**
   * The fixed 50 by 20 size fits an icon rather than a file name, since the renderer draws only
   * the image.
   */
  private static void initializeIconsAndComboBox() {
    imageType = new JComboBox();
    Dimension dim = new Dimension(50, 20);
    imageType.setSize(dim);
    imageType.setPreferredSize(dim);
    imageType.setMaximumSize(dim);
    ComboBoxRenderer renderer = new ComboBoxRenderer();
    renderer.setMaximumSize(dim);
    renderer.setSize(dim);
    renderer.setPreferredSize(dim);
    imageType.setRenderer(renderer);
    populateAnnotationTypes();
  }

  /**
   * Each combo item is the icon's file name string; the renderer turns that string back into an
   * index to find its image.
   */
  private static void populateAnnotationTypes() {
    String dir = SPVUtils.getAnnotationsIconsDir();
    ICONS = new ImageIcon[ICON_FILES.length];
    int i = 0;
    for (String icon : ICON_FILES) {
      // The directory string is joined to the name directly, so it must already end with a path
      // separator.
      ICONS[i] = new ImageIcon(dir + icon);
      i++;
      imageType.addItem(icon);
    }
  }


  /**
   * Matches the event's action command against the localized button labels; any button hides the
   * dialog, and an unmatched command leaves DIALOG_STATUS as it was.
   */
  public void actionPerformed(ActionEvent e) {
    String action = e.getActionCommand();
    if (action.equals(SPVStrings.getString("CANCEL_BUTTON"))) {
      DIALOG_STATUS = STATUS_CANCEL;
    } else if (action.equals(SPVStrings.getString("OK_BUTTON"))) {
      DIALOG_STATUS = STATUS_OK;
    } else if (action.equals(SPVStrings.getString("ANNOTATION_DLG_DELETE_BUTTON"))) {
      DIALOG_STATUS = STATUS_DELETE;
    }
    setVisible(false);
  }

  /**
   * Because the dialog is modal, this call returns only after the dialog is hidden, so
   * DIALOG_STATUS and the getters hold the result when it returns.
   */
  public static void showDialog(SteelJTask task, Annotation annotation) {
    if (dialog == null) {
      dialog = new AnnotationDialog();
    }
    dialog.setTask(task);
    dialog.setAnnotation(annotation);

    Frame parentFrame = JOptionPane.getFrameForComponent(SPVFrame.spvFrame);
    dialog.setLocationRelativeTo(parentFrame);
    DIALOG_STATUS = STATUS_CANCEL;
    dialog.setVisible(true);
  }

  private void setTask(SteelJTask task) {
    this.task = task;
  }

  /**
   * Sets the title, fields and Delete button for either editing (annotation given) or adding
   * (null).
   */
  private void setAnnotation(Annotation annotation) {
    this.annotation = annotation;
    this.setTitle((annotation == null) ? SPVStrings.getString("ANNOTATION_DLG_TITLE_ADD") : SPVStrings.getString("ANNOTATION_DLG_TITLE_EDIT"));
    if (annotation != null) {    // edit
      // Finds the combo item equal to the stored type string; if none matches, the selection left
      // from the previous use stays.
      for (int i = 0; i < imageType.getItemCount(); i++) {
        if (imageType.getItemAt(i).equals(annotation.getType())) {
          imageType.setSelectedIndex(i);
        }
      }
      textArea.setText(annotation.getText());
      btnDelete.setEnabled(true);

    } else {  // add
      // A new annotation starts on the first icon with empty text, and Delete is disabled because
      // there is nothing to delete yet.
      imageType.setSelectedIndex(0);
      textArea.setText("");
      btnDelete.setEnabled(false);
    }
  }

  public static long getAnnotationId() {
    // Needs showDialog to have run at least once, since it reads the annotation through the shared
    // instance.
    return dialog.annotation == null ? 0 : dialog.annotation.getAnnotationId();
  }

  public static String getAnnotationType() {
    // Returns the selected icon's file name, which setAnnotation later matches against an
    // annotation's stored type.
    return imageType.getSelectedItem().toString();
  }

  public static String getAnnotationText() {
    return textArea.getText();
  }

  /**
   * Looks the name up case-insensitively, e.g. "STAR.GIF" matches "star.gif" at index 21 and
   * returns ICONS[21]; an unknown name returns null.
   */
  public static ImageIcon getIconForImage(String icon) {
    // Also creates the combo box, so an icon can be fetched for drawing before any dialog has been
    // opened.
    if (ICONS == null) {
      initializeIconsAndComboBox();
    }

    int i = 0;
    for (String s : ICON_FILES) {
      if (s.equalsIgnoreCase(icon)) {
        return ICONS[i];
      }
      i++;
    }
    return null;
  }


  /**
   * One label is reused for every cell; each call resets its text and colors, then sets the icon
   * for the value.
   */
  static class ComboBoxRenderer extends JLabel
          implements ListCellRenderer {

    public ComboBoxRenderer() {
      setOpaque(true);
      setHorizontalAlignment(LEFT);
      setVerticalAlignment(CENTER);
    }

    /*
     * This method finds the image corresponding
     * to the selected value and returns the label, set up
     * to display the image.
     */
    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
      //Get the selected index from the value rather than the index param.
      int selectedIndex = getIndexFromValue(value);
      setHorizontalTextPosition(JLabel.LEADING);
      // A single space replaces any "(no image available)" text left over from an earlier cell.
      setText(" ");

      // Copies the list's selection colors or normal colors, since the label is opaque and paints
      // its own background.
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      //Set the icon.  If icon was null, say so.
      if (selectedIndex < 0) {
        // A value that is not one of the combo items, such as null when nothing is selected, gets
        // no new icon.
        return this;
      }

      ImageIcon icon = ICONS[selectedIndex];
      if (icon != null) {
        setIcon(icon);

      } else {
        setText("(no image available)");
      }

      return this;
    }

    /**
     * Linear search by equals over the combo items; the returned index also points into ICONS
     * because both were filled in the same order.
     */
    private int getIndexFromValue(Object value) {
      int i = 0;
      while (i < imageType.getItemCount()) {
        if (imageType.getItemAt(i).equals(value)) {
          return i;
        }
        i++;
      }
      return -1;
    }
  }
}
