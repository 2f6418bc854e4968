/*
 * Shows a modal dialog where the user types or pastes a license activation code, then leaves the
 * choice in static fields for the caller to read after showDialog returns. showDialog stores the
 * error message and the userClicked flag before the dialog is built, and they shape only a newly
 * built dialog. Continue copies the text field into keyEntered and sets DIALOG_STATUS to 1. Return
 * sets it to 2 and, unless the user opened the dialog on purpose, reports that the program cannot
 * run. Both buttons drop the shared instance, so the next showDialog builds a fresh one. A popup
 * menu with a Paste item is attached through PopupListener.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

//-----------------------------------------------------------------------------
//  Summary:     Manual license activation code entry dialog.
//-----------------------------------------------------------------------------
public class ActivationCodeEntryDialog extends JDialog implements ActionListener
{
  /**
   * Set to null by both buttons, so the next showDialog rebuilds the dialog with the current error
   * message.
   */
  static public ActivationCodeEntryDialog dialog = null;
  /**
   * 1 after Continue, 2 after Return; it starts at 2, so reading it before any button press gives
   * the Return value.
   */
  public static int DIALOG_STATUS = 2;

  /**
   * The action commands are the localized button labels, and actionPerformed matches commands
   * against them, so the two strings must differ.
   */
  private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
  public static final String ACTION_ACTIVATE = SPVStrings.getString("ACTIVATION_CONTINUE");
  private static JPanel componentPane = null;
  private static JTextField textCode = null;

  private static JButton btnReturn = null;
  private static JButton btnActivate = null;
  private static ActivationHelpPanel helpPanel  = null;
  /**
   * Changed only by Continue; otherwise it keeps the code from the last Continue, or "" if none.
   */
  private static String keyEntered = "";
  /**
   * Read only while the dialog is being built, in initComponents.
   */
  private static String errorMessage = null;

  JPopupMenu popup = new JPopupMenu();
  private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
  private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
  /**
   * When true, Return closes quietly instead of telling the user there is no license.
   */
  private static Boolean userClickedEnterCode = false;

  public static String getKeyEntered()
  {
    return keyEntered;
  }

  public static void showDialog(Component frameComp, Boolean userClicked, String codeErrorMessage)
  {
    Frame frame = JOptionPane.getFrameForComponent(frameComp);
    // Stored before construction because initComponents reads errorMessage while building the
    // layout.
    userClickedEnterCode = userClicked;
    errorMessage = codeErrorMessage;
    if (dialog == null)
    {
      dialog = new ActivationCodeEntryDialog(frame);
    }
    dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    dialog.setLocationRelativeTo(frame);
    // Application-modal, so this blocks until a button or the window's close box hides the dialog.
    // Closing by the box keeps the instance and leaves DIALOG_STATUS unchanged.
    dialog.setVisible(true);
  }

  /**
   * Creates new form ActivationCodeEntryDialog
   */
  private ActivationCodeEntryDialog(java.awt.Frame parent)
  {
    super(parent);
    // Application-modal blocks every other window in the application while the dialog is open.
    setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    initComponents();
    pack();
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  private void initComponents()
  {
    setResizable(false);

    componentPane = new JPanel();
    componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
    componentPane.setAlignmentX(0.5f);
    JLabel title = createLabel("ACTIVATION_USER_INFO_DIALOG", 24.0f);
    JLabel manualInfo = createLabel("ACTIVATION_ENTER_CODE", 18.0f);
    JLabel errorLabel = null;
    // A null or empty message adds no error row, and the rows after it move up one place.
    if (errorMessage != null && !errorMessage.equals(""))
    {
      // createLabel looks its text up through SPVStrings.getString, so errorMessage is used here
      // as a string key.
      errorLabel = createLabel(errorMessage, 10.0f);
      errorLabel.setForeground(Color.red);
    }
    btnReturn = createButton(ACTION_CANCEL);
    btnActivate = createButton(ACTION_ACTIVATE);
    helpPanel = new ActivationHelpPanel();
    textCode = new JTextField();

    //Add listener to components that can bring up popup menus.
    ActionListener al = new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        pasteKeyFromClipboard();
      }
    };
    JMenuItem menuItem = new JMenuItem("Paste");
    menuItem.addActionListener(al);
    popup.add(menuItem);
    PopupListener pl = new PopupListener(popup);
    addMouseListener(pl);
    textCode.addMouseListener(pl);


    JPanel centerPanel = new JPanel();
    centerPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
    centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
    centerPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    // Rows from the top: title 0, info 1, optional error 2, then the text field and the Continue
    // button, numbered 3 and 4 with an error row or 2 and 3 without.
    int yIndex = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = yIndex;
    centerPanel.add(title, c);
    // These insets apply to every later row until they are replaced before the button.
    c.insets = new Insets(5, 0, 0, 0);
    c.gridy = ++yIndex;
    centerPanel.add(manualInfo, c);
    if (errorLabel != null)
    {
      c.gridy = ++yIndex;
      centerPanel.add(errorLabel, c);
    }
    c.gridy = ++yIndex;
    centerPanel.add(textCode, c);
    c.gridy = ++yIndex;
    c.insets = new Insets(10, 0, 0, 0);
    centerPanel.add(btnActivate, c);


    JPanel topPanel = new JPanel();
    topPanel.setAlignmentX(0.5f);
    topPanel.setAlignmentY(1.0f);
    topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

    JPanel bottomPane = new JPanel();
    bottomPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.PAGE_AXIS));
    // The 500-pixel side borders squeeze the help panel into the middle of the bottom strip.
    bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
    bottomPane.add(helpPanel);

    componentPane.add(Box.createRigidArea(new Dimension(0,100)));
    componentPane.add(topPanel);
    componentPane.add(Box.createRigidArea(new Dimension(0,50)));
    componentPane.add(centerPanel);
    componentPane.add(Box.createRigidArea(new Dimension(0,50)));
    componentPane.add(bottomPane);
    Container contentPane = getContentPane();
    contentPane.add(componentPane, BorderLayout.CENTER);
    // A Swing component has one parent, so adding bottomPane here takes it out of componentPane
    // and leaves it only at the bottom edge.
    contentPane.add(bottomPane, BorderLayout.PAGE_END);
    // Pressing Enter triggers Continue.
    getRootPane().setDefaultButton(btnActivate);
    getContentPane().add(componentPane, BorderLayout.CENTER);

    setTitle(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
  }

  private JLabel createLabel(String spvString, float fontSize)
  {
    JLabel label = new JLabel(SPVStrings.getString(spvString));
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setFont(label.getFont().deriveFont(fontSize));
    return label;
  }

  /**
   * The button's text doubles as its action command, which is what actionPerformed compares.
   */
  private JButton createButton(String actionString)
  {
    JButton btn = new JButton(actionString);
    btn.setActionCommand(actionString);
    btn.addActionListener(this);
    return btn;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    String actionCommand = e.getActionCommand();
    // Any other command is ignored.
    if (actionCommand.equals(ACTION_CANCEL))
    {
      if (!userClickedEnterCode)
        OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
      DIALOG_STATUS = 2;
      setVisible(false);
      // Dropping the instance forces a rebuild on the next showDialog.
      dialog = null;
    }
    else if (actionCommand.equals(ACTION_ACTIVATE))
    {
      // Typed text is stored as entered; only pasted text is trimmed.
      keyEntered = textCode.getText();
      DIALOG_STATUS = 1;
      setVisible(false);
      dialog = null;
    }
  }

  /**
   * Method to get data from clipboard and insert into field
   */
  private void pasteKeyFromClipboard()
  {
    try
    {
      Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();

      // A clipboard that holds no text throws UnsupportedFlavorException, which is reported to the
      // user below.
      String data = (String) system.getContents(this).getTransferData(DataFlavor.stringFlavor);

      if (null != data)
      {
        textCode.setText(data.trim());
        OutMan.info("Pasted data from clipboard");
      }
    }
    catch (UnsupportedFlavorException ex)
    {
      OutMan.reportToUser(20, "INVALID_PASTE_DATA");
    }
    catch (IOException ex)
    {
      OutMan.severe("IOException pasting data: " + ex.getMessage());
    }
    catch (Exception ex)
    {
      OutMan.severe("Exception pasting data: " + ex.getMessage());
    }
  }
}
