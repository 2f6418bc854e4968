/*
 * Collects free comment text for a task update in one modal dialog that is built once and reused.
 * The dialog, its text area and the last accepted text are static, so setComments and getComments
 * work before the dialog exists. OK stores the trimmed text and reports to UpdateTaskDialog
 * whether it is non-empty, while Cancel only clears the text.
 */
package com.brabeza.spv.updatempp;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 
 * Dialog where a user can enter comments which will be included with a task update.
 * 
 * 
 */
public class CommentsDialog extends JDialog {
  private static CommentsDialog dialog = null;
  private static JTextArea textArea = null;
  private static String comments = "";

  public CommentsDialog(Frame frame) throws HeadlessException {
    super(frame);
    // Because the dialog is modal, setVisible(true) in showDialog blocks until OK, Cancel or the
    // window close hides it.
    setModal(true);
    setResizable(false);
    initComponents();
    // Hiding instead of disposing keeps the single instance reusable, and closing the window
    // leaves comments unchanged and sends no notification.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    setTitle(SPVStrings.getString("COMMENTS_DLG_TITLE"));
  }

  /**
   * Before the dialog is first built, only the stored value changes, and that value seeds the text
   * area in initComponents.
   */
  static void setComments(String s) {
    if (null != textArea)
      textArea.setText(s);
    comments = s;
  }

  static String getComments() {
    return comments;
  }

  /**
   * Creates all the components that will be displayed in the dialog.
   * 
   */
  private void initComponents() {
    textArea = new JTextArea(comments, 8, 80);
    JScrollPane pane = new JScrollPane(textArea);
    ActionListener cancelListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Both listeners use the static dialog field, so they depend on the instance having been
        // created through showDialog.
        comments = "";
        dialog.setVisible(false);
      }
    };
    ActionListener okListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Whitespace-only input counts as empty: three spaces become "", so commentsDialogClosed
        // receives false.
        comments = textArea.getText().trim();
        dialog.setVisible(false);
        UpdateTaskDialog.commentsDialogClosed(comments.length() > 0);
      }
    };
    JButton cancelButton = SPVUtils.createButton(SPVStrings.getString("CANCEL_BUTTON"), cancelListener);
    JButton okButton = SPVUtils.createButton(SPVStrings.getString("OK_BUTTON"), okListener);
    JPanel p1 = new JPanel();
    p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));
    p1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    p1.add(pane);
    JPanel p2 = new JPanel();
    p2.setLayout(new BoxLayout(p2, BoxLayout.LINE_AXIS));
    p2.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    p2.add(Box.createHorizontalGlue());
    p2.add(okButton);
    p2.add(Box.createRigidArea(new Dimension(10, 0)));
    p2.add(cancelButton);
    Container contentPane = getContentPane();
    contentPane.add(p1, BorderLayout.PAGE_START);
    contentPane.add(p2, BorderLayout.PAGE_END);
    getContentPane().add(p1, BorderLayout.CENTER);
    getRootPane().setDefaultButton(okButton);
    pack();
  }

  /**
   * Pops this dialog in the center of parent window.
   */
  public static void showDialog(Component parentComponent) {
    Frame frame = JOptionPane.getFrameForComponent(parentComponent);
    // The dialog is created on the first call with that call's frame, and later calls reuse it and
    // only position it relative to the new frame.
    if (null == dialog)
      dialog = new CommentsDialog(frame);
    dialog.setLocationRelativeTo(frame);
    dialog.setVisible(true);
  }
}
