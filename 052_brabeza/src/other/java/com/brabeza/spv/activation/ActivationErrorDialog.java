/*
 * Shows a modal dialog after a failed web activation and reports the user's choice through the
 * static DIALOG_STATUS. ShowDialog stores the error text, creates the one shared dialog on first
 * use and blocks until it is hidden. The Retry and Manual buttons and an underlined "have code"
 * label each set STATUS_RETRY, STATUS_MANUAL or STATUS_HAVE_CODE and then hide the dialog.
 * ShowDialog does not reset DIALOG_STATUS, so a window closed without a choice keeps the last
 * value, STATUS_EXIT on first use.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ActivationErrorDialog extends JDialog implements ActionListener
{

  private static ActivationErrorDialog dialog;

  /**
   * Status codes a caller reads from DIALOG_STATUS after ShowDialog returns.
   */
  public static final int STATUS_RETRY = 1;
  public static final int STATUS_MANUAL = 2;
  public static final int STATUS_HAVE_CODE = 3;
  public static final int STATUS_EXIT = 4;
  public static int DIALOG_STATUS = STATUS_EXIT;

  /**
   * Localized button labels that double as action commands, so actionPerformed compares against
   * the same strings.
   */
  private static final String ACTION_RETRY = SPVStrings.getString("ACTIVATION_RETRY_BTN");
  private static final String ACTION_MANUAL = SPVStrings.getString("ACTIVATION_MANUAL_BTN");
  private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
  private static JPanel componentPane = null;
  private static String dialogErrorString = "";

  private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
  private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);

  /**
   * Creates new form ActivationErrorDialog
   */
  private ActivationErrorDialog(Frame parent)
  {
    super(parent);
    // Document-modal: setVisible(true) in ShowDialog does not return until the dialog is hidden.
    setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    initComponents();
    pack();
    // Closing only hides the dialog; the instance is kept and reused by the next ShowDialog.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  static public void ShowDialog(Component frameComp, String dialogErrorInfo)
  {
    Frame frame = JOptionPane.getFrameForComponent(frameComp);
    dialogErrorString = dialogErrorInfo;
    if (dialog == null)
    {
      // The layout is built only here, so later calls reuse the same components.
      dialog = new ActivationErrorDialog(frame);
    }
    dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    dialog.setLocationRelativeTo(frame);
    dialog.setVisible(true);
  }

  private void initComponents()
  {
    setResizable(false);

    JButton btnRetry = createButton(ACTION_RETRY);
    btnRetry.setHorizontalAlignment(SwingConstants.CENTER);
    JButton btnManual = createButton(ACTION_MANUAL);
    btnManual.setHorizontalAlignment(SwingConstants.CENTER);
    JButton btnCancel = createButton(ACTION_CANCEL);
    btnCancel.setHorizontalAlignment(SwingConstants.CENTER);

    JLabel labelTitle = new JLabel(SPVStrings.getString("ACTIVATION_FAILED"));
    labelTitle.setFont(labelTitle.getFont().deriveFont(24.0f));
    labelTitle.setHorizontalAlignment(SwingConstants.CENTER);
    JLabel labelManual = new JLabel(SPVStrings.getString("ACTIVATION_ALTERNATIVELY_WEB"));
    labelManual.setHorizontalAlignment(SwingConstants.CENTER);
    JLabel labelHaveCode = new JLabel(SPVStrings.getString("ACTIVATION_HAVE_CODE"));
    labelHaveCode.setHorizontalAlignment(SwingConstants.CENTER);
    // A label fires no action events, so a mouse listener gives it the same set-status-then-hide
    // behaviour as a button.
    labelHaveCode.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        DIALOG_STATUS = STATUS_HAVE_CODE;
        setVisible(false);
      }
    });
    // Style the "have code" label as an underlined link
    Font font = labelHaveCode.getFont();
    // The font's attribute map gets an underline entry, and a new font is derived from it; the
    // label is also coloured blue and given a hand cursor.
    Map attributes = font.getAttributes();
    attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
    labelHaveCode.setFont(font.deriveFont(attributes));
    labelHaveCode.setForeground(Color.BLUE);
    labelHaveCode.setCursor(new Cursor(Cursor.HAND_CURSOR));
    JLabel labelContactUs = new JLabel(SPVStrings.getString("ACTIVATION_CONTACT_US"));
    labelContactUs.setHorizontalAlignment(SwingConstants.CENTER);

    JPanel topPanel = new JPanel();
    topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    topPanel.setAlignmentX(0.5f);
    // A 200-pixel spacer pushes the gray strip down from the top edge.
    topPanel.add(Box.createRigidArea(new Dimension(0,200)));


    JPanel centerPanel = new JPanel();
    centerPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
    centerPanel.setLayout(new GridBagLayout());
    centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));



    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    centerPanel.add(labelTitle, c);
    // Rows: title 0, Retry 1, manual hint 2, Manual button 3, "have code" link 4, contact text 5.
    c.gridy = 1;
    centerPanel.add(btnRetry, c);
    c.gridy = 2;
    // A 10-pixel top gap before the hint; it is cleared for the Manual button and set again for
    // the last two rows.
    c.insets = new Insets(10, 0, 0, 0);
    centerPanel.add(labelManual, c);
    c.insets = new Insets(0, 0, 0, 0);
    c.gridy = 3;
    centerPanel.add(btnManual, c);
    c.gridy = 4;
    c.insets = new Insets(10, 0, 0, 0);
    centerPanel.add(labelHaveCode, c);
    c.gridy = 5;
    centerPanel.add(labelContactUs, c);


    componentPane = new JPanel();
    componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
    componentPane.setAlignmentX(0.5f);

    componentPane.add(topPanel);
    componentPane.add(centerPanel);
    componentPane.add(Box.createRigidArea(new Dimension(0,50)));

    ActivationHelpPanel helpPanel = new ActivationHelpPanel();
    JPanel bottomPanel = new JPanel();
    bottomPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.PAGE_AXIS));
    // The 500-pixel side borders keep the help panel in the centre of the bottom edge.
    bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
    bottomPanel.add(helpPanel);

    Container contentPane = getContentPane();
    contentPane.add(componentPane, BorderLayout.CENTER);
    contentPane.add(bottomPanel, BorderLayout.PAGE_END);
    // Pressing Enter triggers Retry.
    getRootPane().setDefaultButton(btnRetry);
    setTitle(SPVStrings.getString("ACTIVATION_ERROR_TITLE"));
  }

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
    // Commands other than Retry and Manual leave both the status and the dialog unchanged.
    if (actionCommand.equals(ACTION_RETRY))
    {
      DIALOG_STATUS = STATUS_RETRY;
      setVisible(false);
    }
    else if (actionCommand.equals(ACTION_MANUAL))
    {
      DIALOG_STATUS = STATUS_MANUAL;
      setVisible(false);
    }
  }

}
