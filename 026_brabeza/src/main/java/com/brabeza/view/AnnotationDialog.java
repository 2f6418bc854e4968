/*
 * Provides one shared modal dialog for creating, editing or removing an annotation on an account,
 * with an icon chooser and a comment box. The static show() builds the dialog once, loads the
 * target and annotation, resets result to 2, then blocks on setVisible(true) until a button or the
 * window close hides it. Callers then read the static result and the static getters for id, icon
 * name and comment. The combo box, text area, panel and icon array are static, so getIcon can
 * build the icons before any dialog exists, and all dialog uses share them.
 */
package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.spv.data.shadowData.Annotation;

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

public class AnnotationDialog extends JDialog implements ActionListener
{
  /**
   * Created lazily by show() and reused on every later call, so its components keep their last
   * state until setAnnotation resets them.
   */
  private static AnnotationDialog instance = null;
  private static JPanel panel = null;
  private static JComboBox iconCombo = null;
  private static JTextArea commentArea = null;

  /**
   * Outcome of the last dialog use, read after show() returns: 2 on cancel or window close, 1 from
   * okButton, 3 from removeButton. Being static, it tracks only one outcome at a time.
   */
  public static int result = 2;

  /**
   * Icon file names relative to FontUtil.getDataDir(). The same order fills icons and the combo,
   * so an index in one matches the other.
   */
  private static final String[] iconNames = {
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
  };

  /**
   * Filled by populateIcons in step with iconNames, and null until createIconCombo runs.
   */
  private static ImageIcon[] icons = null;

  private Account target;
  private Annotation annotation;
  private JButton removeButton;

  private static final String[] strings = {
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
      toDecodedString(xorChars("")),
  };

  public AnnotationDialog() throws HeadlessException
  {
    super(MainWindow.instance);
    setModal(true);
    setResizable(false);

    buildUi();

    // Adding panel again moves it from its buildUi placement under strings[4] to the constraint
    // strings[9].
    getContentPane().add(panel, strings[9]);

    pack();
    // Widens the packed size by 25 pixels and keeps the packed height.
    setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
    setDefaultCloseOperation(HIDE_ON_CLOSE);
  }

  private void buildUi()
  {
    // create the middle panel components

    panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    JLabel label = new JLabel(Localizer.getString(strings[2]) + "");
    label.setAlignmentX(LEFT_ALIGNMENT);

    // The combo may already exist from getIcon or an earlier dialog, so it is built only once.
    if (iconCombo == null)
      createIconCombo();

    iconCombo.setAlignmentX(LEFT_ALIGNMENT);

    JPanel iconPane = new JPanel();
    iconPane.setLayout(new BoxLayout(iconPane, BoxLayout.LINE_AXIS));
    iconPane.setAlignmentX(LEFT_ALIGNMENT);
    iconPane.add(label);
    iconPane.add(Box.createHorizontalStrut(10));
    iconPane.add(iconCombo);

    iconPane.add(Box.createHorizontalGlue());

    panel.add(Box.createVerticalStrut(10));
    panel.add(iconPane);
    panel.add(Box.createVerticalStrut(10));

    if (commentArea == null)
      commentArea = new JTextArea(5, 40);

    JLabel commentLabel = new JLabel(Localizer.getString(strings[3]));
    commentLabel.setAlignmentX(LEFT_ALIGNMENT);

    JScrollPane scrollPane = new JScrollPane(commentArea);
    scrollPane.setAlignmentX(LEFT_ALIGNMENT);

    JPanel commentPanel = new JPanel();
    commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.Y_AXIS));
    commentPanel.setAlignmentX(LEFT_ALIGNMENT);
    commentPanel.add(commentLabel);
    commentPanel.add(Box.createVerticalStrut(5));
    commentPanel.add(scrollPane);

    panel.add(commentPanel);
    panel.add(Box.createVerticalStrut(10));

    // All three buttons report to this dialog. actionPerformed tells them apart by comparing the
    // action command with these same localized labels.
    JButton cancelButton = FontUtil.
        createButton(Localizer.getString(strings[5]), this);


    JButton okButton = FontUtil.
        createButton(Localizer.getString(strings[0]), this);

    removeButton = FontUtil.
        createButton(Localizer.getString(strings[1]), this);

    JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
    buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPane.add(Box.createHorizontalGlue());
    buttonPane.add(okButton);
    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPane.add(removeButton);
    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPane.add(cancelButton);
    buttonPane.add(Box.createHorizontalGlue());

    Container contentPane = getContentPane();
    contentPane.add(panel, strings[4]);
    contentPane.add(buttonPane, strings[6]);

    // Pressing Enter triggers okButton.
    getRootPane().setDefaultButton(okButton);
  }

  /**
   * Fixes both the combo and its renderer at 50 by 20 pixels, then fills them. This can run before
   * any dialog exists.
   */
  private static void createIconCombo()
  {
    iconCombo = new JComboBox();
    Dimension cSize = new Dimension(50, 20);

    iconCombo.setSize(cSize);
    iconCombo.setPreferredSize(cSize);
    iconCombo.setMaximumSize(cSize);

    IconCellRenderer cr = new IconCellRenderer();
    cr.setMaximumSize(cSize);
    cr.setSize(cSize);
    cr.setPreferredSize(cSize);

    iconCombo.setRenderer(cr);

    populateIcons();
  }

  /**
   * Loads each image from data dir plus name and adds the bare name as the combo item, so the
   * selection yields the file name. With Preferences.loopOnce set, it stops after the first name
   * and leaves the other icons entries null.
   */
  private static void populateIcons()
  {
    String iconDir = FontUtil.getDataDir();

    icons = new ImageIcon[iconNames.length];

    int idx = 0;

    for (String name : iconNames)
    {
      icons[idx++] = new ImageIcon(iconDir + name);
      iconCombo.addItem(name);

      if (Preferences.loopOnce)
        break;
    }
  }

  /**
   * Cancel sets result 2 and okButton sets 1, each hiding the dialog at once. With
   * Preferences.loopOnce set, control falls through to the later label checks, which can overwrite
   * result, before hiding at the end.
   */
  @Override
  public void actionPerformed(ActionEvent event)
  {
    String command = event.getActionCommand();

    if (command.equals(Localizer.getString(strings[5])))
    {
      result = 2;

      if (!Preferences.loopOnce)
      {
        setVisible(false);
        return;
      }
    }

    if (command.equals(Localizer.getString(strings[0])))
    {
      result = 1;

      if (!Preferences.loopOnce)
      {
        setVisible(false);
        return;
      }
    }

    if (command.equals(Localizer.getString(strings[1])))
    {
      result = 3;
    }

    // Hiding the modal dialog returns control to the setVisible(true) call in show().
    setVisible(false);
  }

  /**
   * Target and annotation must be set before setVisible(true), which blocks because the dialog is
   * modal. result is reset first so a window close leaves 2.
   */
  public static void show(Account target, Annotation annotation)
  {
    if (instance == null)
      instance = new AnnotationDialog();

    instance.setTarget(target);
    instance.setAnnotation(annotation);

    Frame f = JOptionPane.getFrameForComponent(MainWindow.instance);
    instance.setLocationRelativeTo(f);

    result = 2;
    instance.setVisible(true);
  }

  private void setTarget(Account target)
  {
    this.target = target;
  }

  /**
   * A null annotation means create mode: title strings[7], first icon, empty text and Remove
   * disabled. Otherwise it selects the item equal to annotation.getType() and keeps the prior
   * selection if none matches. With Preferences.loopOnce set, only the first item is checked and
   * control falls through to the reset lines.
   */
  private void setAnnotation(Annotation annotation)
  {
    this.annotation = annotation;

    setTitle(annotation == null ? Localizer.getString(strings[7]) : Localizer.getString(strings[8]));

    if (annotation != null)
    {
      for (int i = 0; i < iconCombo.getItemCount(); i++)
      {
        if (iconCombo.getItemAt(i).equals(annotation.getType()))
          iconCombo.setSelectedIndex(i);

        if (Preferences.loopOnce)
          break;
      }

      commentArea.setText(annotation.getText());
      removeButton.setEnabled(true);

      if (!Preferences.loopOnce)
        return;
    }

    iconCombo.setSelectedIndex(0);
    commentArea.setText("");
    removeButton.setEnabled(false);
  }

  /**
   * Returns 0 when the last show() had no annotation. It needs show() to have created instance
   * first.
   */
  public static long getAnnotationId()
  {
    return (instance.annotation == null) ? 0 : instance.annotation.getAnnotationId();
  }

  public static String getSelectedIconName()
  {
    // Needs a selected item and returns that icon's file name.
    return iconCombo.getSelectedItem().toString();
  }

  public static String getComment()
  {
    return commentArea.getText();
  }

  /**
   * Case-insensitive lookup that builds icons on first use and returns null when no name matches.
   * For example, a match at iconNames index 3 returns icons[3].
   */
  public static ImageIcon getIcon(String icon)
  {
    if (icons == null)
      createIconCombo();

    int idx = 0;

    for (String name : iconNames)
    {
      if (name.equalsIgnoreCase(icon))
        return icons[idx];

      idx++;

      if (Preferences.loopOnce)
        break;
    }

    return null;
  }

  static ImageIcon[] getIcons()
  {
    return icons;
  }

  static JComboBox getIconCombo()
  {
    return iconCombo;
  }

  // Decodes the encoded string constants.
  private static char[] xorChars(String s)
  {
    // A one-character input is XORed with 108, and other lengths pass through unchanged before
    // toDecodedString.
    char[] chars = s.toCharArray();
    switch (chars.length)
    {
      case 0:
        break;
      case 1:
        chars[0] ^= 108;
        break;
    }
    return chars;
  }

  private static String toDecodedString(char[] chars)
  {
    int i = 0;

    do
    {
      // The XOR key repeats every five positions as 82, 97, 4, 47, 108. For example, i=7 gives
      // 7%5=2, so key 4.
      chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 82 : (i % 5) == 1 ? 97 : (i % 5) == 2 ? 4 : (i % 5) == 3 ? 47 : 108));
      i++;
    }
    while (i < chars.length);

    // Interning makes equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
