/*
 * Edits an annotation of an account in a modal dialog: an icon chosen from a combo box and a
 * free-text note, plus which button closed it. show() creates the one shared instance on first use
 * and loads the annotation into the combo and text area, or resets them for a new one. Because the
 * dialog is modal, setVisible(true) in show() returns only once actionPerformed hides it. The
 * caller then reads selection, getSelectedName, getNote and getAnnotationValue. The combo, text
 * area and icon array are static and built once, so getIcon can load the icons before any dialog
 * exists.
 */
package com.brabeza.ui;

import com.brabeza.spv.data.shadowData.Annotation;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {
  /**
   * The single dialog reused by show(); null until the first call, and getAnnotationValue needs it
   * set.
   */
  private static AnnotationDialog instance = null;
  /**
   * Reassigned each time buildUi runs; the combo and note area below are created only while still
   * null, so later dialogs reuse them.
   */
  private static JPanel contentPanel = null;
  private static JComboBox iconCombo = null; // icon names
  private static JTextArea noteArea = null;

  /**
   * Result of the last showing: 1 confirmed, 2 dismissed, 3 remove. show() sets 2 before display,
   * so closing the window, which hides without any action event, also counts as dismissed.
   */
  public static int selection = 2;

  /**
   * Entries 0, 2 and 9 are used as layout constraints of the content pane. The others are keys for
   * Messages.getString: 1 dismiss, 3 remove and 6 confirm button texts, 4 and 5 field labels, 7
   * and 8 the titles for a new and an existing annotation.
   */
  private static final String[] labels = new String[]{
          decodeString(transformChars("")),
          decodeString(transformChars("")),
          decodeString(transformChars("")),
          decodeString(transformChars("")),
          decodeString(transformChars("")),
          decodeString(transformChars("")),
          decodeString(transformChars("")),
          decodeString(transformChars("")),
          decodeString(transformChars("")),
          decodeString(transformChars(""))
  };
  /**
   * Icon file names: each is appended to the icon directory to load an image and is also a combo
   * item, in the same order, so combo index i, iconNames[i] and icons[i] describe the same icon.
   */
  private static final String[] iconNames = new String[]{decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars("")), decodeString(transformChars("")),
          decodeString(transformChars(""))};

  /**
   * Parallel to iconNames; null until loadIcons has run.
   */
  private static ImageIcon[] icons = null;
  private com.brabeza.Account source;
  private Annotation annotation;
  private JButton removeButton;

  /**
   * HIDE_ON_CLOSE keeps the instance alive so show() can reuse it.
   */
  public AnnotationDialog() throws HeadlessException {
    super(AppFrame.mainFrame);
    setModal(true);
    setResizable(false);
    buildUi();
    getContentPane().add(contentPanel, labels[9]);
    pack();
    // Adds 25 pixels to the packed width and keeps the height; a packed size of 400 by 300 becomes
    // 425 by 300.
    setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  /**
   * Stacks the icon row and the labelled note area vertically, then centres the confirm, remove
   * and dismiss buttons in a row, with glue on both sides.
   */
  private void buildUi() {
    contentPanel = new JPanel();
    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
    contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    JLabel pointLabel = new JLabel(Messages.getString(labels[4]) + "");
    pointLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    if (iconCombo == null)
      createCombo();
    iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel lp1 = new JPanel();
    lp1.setLayout(new BoxLayout(lp1, BoxLayout.LINE_AXIS));
    lp1.setAlignmentX(Component.LEFT_ALIGNMENT);
    lp1.add(pointLabel);
    lp1.add(Box.createHorizontalStrut(10));
    lp1.add(iconCombo);
    lp1.add(Box.createHorizontalGlue());

    contentPanel.add(Box.createVerticalStrut(10));
    contentPanel.add(lp1);
    contentPanel.add(Box.createVerticalStrut(10));

    if (noteArea == null)
      noteArea = new JTextArea(5, 40);
    JLabel noteLabel = new JLabel(Messages.getString(labels[5]));
    noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    JScrollPane scroll = new JScrollPane(noteArea);
    scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
    JPanel lp2 = new JPanel();
    lp2.setLayout(new BoxLayout(lp2, BoxLayout.Y_AXIS));
    lp2.setAlignmentX(Component.LEFT_ALIGNMENT);
    lp2.add(noteLabel);
    lp2.add(Box.createVerticalStrut(5));
    lp2.add(scroll);

    contentPanel.add(lp2);
    contentPanel.add(Box.createVerticalStrut(10));

    // A JButton whose action command is not set reports its text as the command, and
    // actionPerformed compares commands with these same translated texts.
    JButton dismiss = UiUtils.createButton(Messages.getString(labels[1]), this);
    JButton confirm = UiUtils.createButton(Messages.getString(labels[6]), this);
    removeButton = UiUtils.createButton(Messages.getString(labels[3]), this);

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
    bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    bottomPanel.add(Box.createHorizontalGlue());
    bottomPanel.add(confirm);
    bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    bottomPanel.add(removeButton);
    bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    bottomPanel.add(dismiss);
    bottomPanel.add(Box.createHorizontalGlue());

    Container container = getContentPane();
    container.add(contentPanel, labels[2]);
    container.add(bottomPanel, labels[0]);
    // Enter in the dialog triggers confirm.
    getRootPane().setDefaultButton(confirm);
  }

  /**
   * Gives the combo and its renderer a fixed 50 by 20 size, then fills both; it runs from buildUi
   * or getIcon, whichever needs the combo first.
   */
  private static void createCombo() {
    iconCombo = new JComboBox<>();
    Dimension dimension = new Dimension(50, 20);
    iconCombo.setSize(dimension);
    iconCombo.setPreferredSize(dimension);
    iconCombo.setMaximumSize(dimension);
    IconCellRenderer renderer = new IconCellRenderer();
    renderer.setMaximumSize(dimension);
    renderer.setSize(dimension);
    renderer.setPreferredSize(dimension);
    iconCombo.setRenderer(renderer);
    loadIcons();
  }

  /**
   * Loads each image and adds its name to the combo in one pass, which keeps the two lists
   * aligned; with the stop flag set only the first name is taken.
   */
  private static void loadIcons() {
    boolean halt = ChartCanvas.stopFlag;
    String iconDir = UiUtils.getIconPath();
    icons = new ImageIcon[iconNames.length];
    int i = 0;
    for (String s : iconNames) {
      icons[i] = new ImageIcon(iconDir + s);
      i++;
      iconCombo.addItem(s);
      if (halt) break;
    }
  }

  /**
   * Maps the button text to selection and hides the dialog, which lets the modal show() return.
   * With the flag clear, dismiss gives 2 and confirm 1, remove gives 3, and any other command
   * hides it with selection left at 2 from show().
   */
  public void actionPerformed(ActionEvent e) {
    boolean halt = ChartCanvas.stopFlag;
    String action = e.getActionCommand();
    if (action.equals(Messages.getString(labels[1]))) {
      selection = 2;
      if (!halt) {
        setVisible(false);
        return;
      }
    }
    if (action.equals(Messages.getString(labels[6]))) {
      selection = 1;
      if (!halt) {
        setVisible(false);
        return;
      }
    }
    if (action.equals(Messages.getString(labels[3])))
      selection = 3;
    setVisible(false);
  }

  /**
   * Loads the state before display, because setVisible(true) blocks until the dialog is hidden.
   */
  public static void show(com.brabeza.Account source, Annotation annotation) {
    if (instance == null)
      instance = new AnnotationDialog();
    instance.setSource(source);
    instance.setAnnotation(annotation);
    Frame frame = JOptionPane.getFrameForComponent(AppFrame.mainFrame);
    instance.setLocationRelativeTo(frame);
    selection = 2;
    instance.setVisible(true);
  }

  private void setSource(com.brabeza.Account source) {
    this.source = source;
  }

  /**
   * For an existing annotation, picks the combo entry equal to its icon name; exact case here,
   * unlike getIcon. No match leaves the previous choice. For null, the first icon, an empty note
   * and a disabled remove button; setSelectedIndex(0) relies on the combo already holding the
   * iconNames items.
   */
  private void setAnnotation(Annotation annotation) {
    boolean halt = ChartCanvas.stopFlag;
    this.annotation = annotation;
    setTitle(annotation == null ? Messages.getString(labels[7]) : Messages.getString(labels[8]));
    if (annotation != null) {
      for (int i = 0; i < iconCombo.getItemCount(); i++) {
        if (iconCombo.getItemAt(i).equals(annotation.getIconName())) {
          iconCombo.setSelectedIndex(i);
        }
        if (halt) break;
      }
      noteArea.setText(annotation.getNote());
      removeButton.setEnabled(true);
      if (!halt) return;
    }

    iconCombo.setSelectedIndex(0);
    noteArea.setText("");
    removeButton.setEnabled(false);
  }

  /**
   * Id of the annotation being edited, or 0 for a new one; valid only after show() has created the
   * instance.
   */
  public static long getAnnotationValue() {
    return instance.annotation == null ? 0L : instance.annotation.getId();
  }

  public static String getSelectedName() {
    return iconCombo.getSelectedItem().toString();
  }

  public static String getNote() {
    return noteArea.getText();
  }

  /**
   * Builds the combo and icons on first need, then searches iconNames ignoring case; a match at
   * index i returns icons[i], no match returns null.
   */
  public static ImageIcon getIcon(String name) {
    boolean halt = ChartCanvas.stopFlag;
    if (icons == null)
      createCombo();

    int i = 0;
    for (String s : iconNames) {
      if (s.equalsIgnoreCase(name)) {
        return icons[i];
      }
      i++;
      if (halt) break;
    }
    return null;
  }

  static ImageIcon[] getIcons() {
    return icons;
  }

  static JComboBox getIconCombo() {
    return iconCombo;
  }

  // Single-character constants get an extra XOR before decoding
  private static char[] transformChars(String s) {
    // Arrays of two or more characters come back unchanged; a single character is XORed with 11
    // here and again by decodeString at position 0.
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 11;
    return chars;
  }

  // XOR-decodes an obfuscated string constant
  private static String decodeString(char[] chars) {
    // Each character is replaced in place by decodeChar with its position; intern() makes equal
    // results share one String instance.
    int len = chars.length;
    int i = 0;
    do {
      chars[i] = decodeChar(i, chars[i]);
      i++;
    } while (i < len);
    return new String(chars).intern();
  }

  private static char decodeChar(int i, char ch) {
    // The key repeats every five positions: position 0 uses 7, 1 uses 49, 2 uses 120, 3 uses 78, 4
    // uses 11; position 7 gives 7 % 5 = 2, so XOR 120.
    switch (i % 5) {
      case 1 -> {
        return (char) (ch ^ 49);
      }
      case 2 -> {
        return (char) (ch ^ 120);
      }
      case 3 -> {
        return (char) (ch ^ 78);
      }
      case 4 -> {
        return (char) (ch ^ 11);
      }
      default -> {
        return (char) (ch ^ 7);
      }
    }
  }
}
