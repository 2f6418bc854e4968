/*
 * Shows a document-modal dialog that asks for an email address and reports the outcome through
 * static state. A caller invokes ShowDialog, which blocks inside setVisible until a button hides
 * the dialog; the caller then reads DIALOG_STATUS and, if it is STATUS_OK, GetEmail. The Return
 * button and the entry panel's Continue button both feed actionPerformed, which records the
 * result, hides the window and drops the shared instance so the next call builds a fresh one.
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
import javax.swing.JTextField;

public class EnterUserEmailDialog extends JDialog implements ActionListener {
   private static EnterUserEmailDialog dialog = null;
  
  public static final int STATUS_OK = 1;
  public static final int STATUS_CANCEL = 2;
  /**
   * Not reset on each showing: it keeps the value set by the last button press, or STATUS_CANCEL
   * if none was pressed, so closing the window with its title-bar control leaves it unchanged.
   */
  public static int DIALOG_STATUS = STATUS_CANCEL;
  
  private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
  private static final String ACTION_OK = SPVStrings.getString("ACTIVATION_BUTTON");
  
  private static JButton btnReturn;   
  
  private static JPanel componentPane = null;
  private static JTextField textEmail = null; 
  private ActivationInfoEntryPanel infoEntryPanel = null;
  
  /**
   * Holds the trimmed address from the last Continue press and stays empty until then.
   */
  private static String email = "";
  private static String errorMessage = "";
  
  private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null); 
  private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null); 
  
  public static String GetEmail() {  return email; }
    
  private EnterUserEmailDialog(Frame frame) {
    super(frame);
    setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
    initComponents();
    pack(); 
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  /**
   * The error message must be stored before the instance is built, because initComponents hands it
   * to the entry panel; a dialog that was only hidden by its close control is reused and keeps the
   * message it was built with.
   */
  public static void ShowDialog(Component frameComp, boolean showReturn, String userErrorMessage) {
    Frame frame = JOptionPane.getFrameForComponent(frameComp);
    errorMessage = userErrorMessage;
    
    if (dialog == null) { dialog = new EnterUserEmailDialog(frame); }

    // btnReturn is static and assigned during construction, so it can only be touched after the
    // instance check above.
    btnReturn.setVisible(showReturn);
    
    dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

    dialog.setLocationRelativeTo(frame);
    // Because the dialog is document-modal, this call does not return until actionPerformed or the
    // close control hides it.
    dialog.setVisible(true);    
  }
  
  private void initComponents() {
    setResizable(false);

    btnReturn = createButton(ACTION_CANCEL);
  
    JLabel labelTitle = new JLabel(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
    JLabel labelEmail = new JLabel(SPVStrings.getString("ACTIVATION_EMAIL_DIALOG"));
     
    textEmail = new JTextField();
    
    componentPane = new JPanel();
    componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
    
    componentPane.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    
    JPanel topPanel = new JPanel();

    componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    topPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    topPanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
    topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    topPanel.add(btnReturn);

    infoEntryPanel = new ActivationInfoEntryPanel(true, errorMessage);
    
    // Vertical stack: a 100-pixel gap, the Return button row, a 50-pixel gap, the entry panel and
    // a final 50-pixel gap.
    componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
    componentPane.add(topPanel);
    componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
     componentPane.add(infoEntryPanel);
    componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
    
    ActivationHelpPanel helpPanel = new ActivationHelpPanel();
    
    JPanel bottomPane = new JPanel();
    bottomPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));  
    bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.PAGE_AXIS));
    bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
    bottomPane.add(helpPanel);
    
    Container contentPane = getContentPane();
    contentPane.add(componentPane, BorderLayout.CENTER);
    contentPane.add(bottomPane, BorderLayout.PAGE_END);

    infoEntryPanel.ContinueButton.addActionListener(this);
    JRootPane rootPane = this.getRootPane();
    // Pressing Enter anywhere in the dialog fires Continue.
    rootPane.setDefaultButton(infoEntryPanel.ContinueButton);
    getContentPane().add(componentPane, BorderLayout.CENTER);
    setTitle(SPVStrings.getString("ACTIVATION_ENTER_EMAIL_TITLE"));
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

    if (actionCommand.equals(ACTION_CANCEL)) {
      DIALOG_STATUS = STATUS_CANCEL;
      setVisible(false);
      // Clearing the shared instance forces ShowDialog to rebuild the dialog, which picks up the
      // current error message.
      dialog = null;
    }
    else if (actionCommand.equals(infoEntryPanel.ACTION_CONTINUE)) { 
      // Whitespace is trimmed, so an entry of only spaces is stored as an empty string.
      email = infoEntryPanel.UserEmail.getText().trim();
      DIALOG_STATUS = STATUS_OK;
      setVisible(false);
      dialog = null;
    }
  }  
}
