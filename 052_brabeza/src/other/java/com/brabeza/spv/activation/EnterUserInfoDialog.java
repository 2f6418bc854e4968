/*
 * Shows a document-modal dialog that collects a user's full name and email address and hands them
 * back through static fields. ShowDialog builds the single instance on first use and then blocks
 * in setVisible until actionPerformed hides it; the caller then checks DIALOG_STATUS and reads
 * GetUserInfo. Unlike the email-only dialog, the instance is kept after a button press, so later
 * calls reuse the same window and panel.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class EnterUserInfoDialog extends JDialog implements ActionListener {
  private static EnterUserInfoDialog dialog = null;
  
  public static final int STATUS_OK = 1;
  public static final int STATUS_CANCEL = 2;
  /**
   * Keeps the last button's result across showings; it starts as STATUS_CANCEL and is not reset
   * when ShowDialog opens the window again.
   */
  public static int DIALOG_STATUS = STATUS_CANCEL;
  
  private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
  private static final String ACTION_OK = SPVStrings.getString("ACTIVATION_BUTTON");
  
  private static JButton btnReturn;   
  private static JButton btnOK;   
  
  private static JPanel componentPane = null;
  private ActivationInfoEntryPanel infoEntryPanel = null;

  private static String fullName = "";
  private static String email = "";
  
  /**
   * Returns a new two-element array on each call, with the name at index 0 and the email at index
   * 1; both are empty strings until Continue has been pressed once.
   */
  public static String[] GetUserInfo() { 
    String[] userInfo = new String[2];
    
    userInfo[0] = fullName;
    userInfo[1] = email;
    
    return userInfo;  
  }
    
  private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
  
  private EnterUserInfoDialog(Frame frame) {
    super(frame);
    setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
    initComponents();
    pack(); 
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  public static void ShowDialog(Component frameComp, boolean showReturn) {
    Frame frame = JOptionPane.getFrameForComponent(frameComp);

    // Built only once; every later call reuses this instance, since actionPerformed never clears
    // it.
    if (dialog == null) { dialog = new EnterUserInfoDialog(frame); }

    // btnReturn is created inside the constructor, so this line depends on the instance check
    // above having run.
    btnReturn.setVisible(showReturn);
    
    dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

    dialog.setLocationRelativeTo(frame);
    // Document-modal, so this blocks until the dialog is hidden by a button or the close control.
    dialog.setVisible(true);    
  }
  
  private void initComponents() {
    setResizable(false);

    btnReturn = createButton(ACTION_CANCEL);
    btnOK = createButton(ACTION_OK);
    
    JLabel labelTitle = new JLabel(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
    labelTitle.setFont(labelTitle.getFont().deriveFont(24.0f));
    JLabel dialogInfo = new JLabel(SPVStrings.getString("ACTIVATION_INFO"));
    dialogInfo.setFont(dialogInfo.getFont().deriveFont(18.0f));
    
    JPanel topPanel = new JPanel();
    
    topPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    topPanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
    topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
  
    componentPane = new JPanel();
    componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
    componentPane.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    
    // Adding topPanel here and again below moves it rather than duplicating it, because a
    // component has only one parent; it ends up after the 100-pixel gap.
    componentPane.add(topPanel); 
    // Passes null where the email dialog passes its stored error message.
    infoEntryPanel = new ActivationInfoEntryPanel(false, null);
        
    componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
    componentPane.add(topPanel);
    componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
    componentPane.add(infoEntryPanel);
    componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
    
    ActivationHelpPanel helpPanel = new ActivationHelpPanel();
    
    JPanel bottomPane = new JPanel();
    bottomPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));  
    bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.PAGE_AXIS));
    // Wide side borders confine the help panel to the centre of the window.
    bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
    bottomPane.add(helpPanel);

    Container contentPane = getContentPane();
    contentPane.add(componentPane, BorderLayout.CENTER);
    contentPane.add(bottomPane, BorderLayout.PAGE_END);
    
    infoEntryPanel.ContinueButton.addActionListener(this);
    JRootPane rootPane = this.getRootPane();
    // Enter triggers Continue, which actionPerformed handles like a click.
    rootPane.setDefaultButton(infoEntryPanel.ContinueButton);
    getContentPane().add(componentPane, BorderLayout.CENTER);
    setTitle(SPVStrings.getString("ACTIVATION_ENTER_INFO_TITLE"));
  }

  private JButton createButton(String actionString) {
    JButton btn = new JButton(actionString);
    btn.setActionCommand(actionString);
    btn.addActionListener(this);
    return btn;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String actionCommand = e.getActionCommand();

    // The Return button's command is its localised label, so it is compared against the same
    // lookup.
    if (actionCommand.equals(ACTION_CANCEL)) {
      DIALOG_STATUS = STATUS_CANCEL;
      setVisible(false);
    }
    else if (actionCommand.equals(infoEntryPanel.ACTION_CONTINUE)) { 
      // Both fields are trimmed and overwrite the previous values even if left blank.
      fullName = infoEntryPanel.UserName.getText().trim();
      email = infoEntryPanel.UserEmail.getText().trim();
      DIALOG_STATUS = STATUS_OK;
      setVisible(false);
    }
  }  
}
