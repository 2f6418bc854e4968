/*
 * Shows a document-modal "activating" dialog while a SwingWorker runs the web activation in the
 * background, and publishes the outcome through public static fields. ShowDialog starts the worker
 * first, then creates or reuses the one shared dialog and shows it with the current IsVisible
 * flag. When the worker ends it records the result and calls Finish, which hides the dialog and
 * clears IsVisible. Because a modal setVisible(true) blocks until the dialog is hidden, callers
 * can read ActivationSuccess, ErrorMessage and ActivationResult once ShowDialog returns.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.WebActivationResult;
import com.brabeza.keylibrary.WebActivator;
import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ActivationActivityDialog extends JDialog
{

  /**
   * One shared instance, created on the first ShowDialog and reused by later calls.
   */
  static public ActivationActivityDialog dialog = null;
  /**
   * HSB components of the two background colours, turned back into Color objects with
   * Color.getHSBColor wherever a panel is coloured.
   */
  private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
  private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
  /**
   * Written by the worker: the raw result, the message to show on failure, and whether activation
   * succeeded.
   */
  static public WebActivationResult ActivationResult;
  static public String ErrorMessage = null;
  static public Boolean ActivationSuccess = false;

  /**
   * The worker of the latest activation; each ShowDialog replaces it with a new one.
   */
  static public ActivateLicenseWorker worker = null;
  /**
   * Cleared by Finish and passed to setVisible by ShowDialog, so if the worker finishes before the
   * dialog is shown, the dialog is not opened at all.
   */
  static public Boolean IsVisible = true;


  /**
   * Creates new form ActivationActivityDialog
   */
  private ActivationActivityDialog(java.awt.Frame parent)
  {
    super(parent);
    // Document-modal: blocks input to windows under the same top-level ancestor, and
    // setVisible(true) does not return until the dialog is hidden.
    setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    initComponents();
    pack();
    // Closing only hides the window, keeping the instance for reuse; it does not stop the running
    // worker.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  }

  private static void DoActivation(String rawKey, String[] userInfo)
  {
    worker = new ActivateLicenseWorker(rawKey, userInfo);
    // Reset before the worker starts so a Finish left over from an earlier activation cannot keep
    // this dialog hidden.
    IsVisible = true;
    worker.execute();

  }

  static public void ShowDialog(Component frameComp, String rawKey, String[] userInfo)
  {
    // The worker is started before the dialog is built and shown, because the modal setVisible
    // call below blocks until the dialog is hidden.
    DoActivation(rawKey, userInfo);

    Frame frame = JOptionPane.getFrameForComponent(frameComp);
    if (dialog == null)
    {
      dialog = new ActivationActivityDialog(frame);
    }
    dialog.setLocationRelativeTo(frame);

    dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    dialog.setVisible(IsVisible);
  }

  private void initComponents()
  {
    JLabel titleLabel = new JLabel(SPVStrings.getString("ACTIVATION_ACTIVATING"));
    titleLabel.setFont(titleLabel.getFont().deriveFont(24.0f));
    JPanel componentPane = new JPanel();


    componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
    componentPane.setAlignmentX(0.5f);
    componentPane.setAlignmentY(0.5f);
    // Layout: a blue column with 100-pixel spacers above and below a gray strip that holds only
    // the title, padded 300 pixels at each side.
    componentPane.setBorder(BorderFactory.createEmptyBorder(80, 0, 80, 0));
    JPanel topPanel = new JPanel();
    topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
    topPanel.add(Box.createRigidArea(new Dimension(0,100)));
    JPanel bottomPanel = new JPanel();
    bottomPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
    bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
    bottomPanel.add(Box.createRigidArea(new Dimension(0,100)));
    JPanel centerPanel = new JPanel();
    centerPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
    centerPanel.setBorder(BorderFactory.createEmptyBorder(20, 300, 20, 300));
    centerPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    centerPanel.add(titleLabel, c);
    componentPane.add(topPanel);
    componentPane.add(centerPanel);
    componentPane.add(bottomPanel);

    Container contentPane = getContentPane();
    contentPane.add(componentPane, BorderLayout.CENTER);

    setTitle(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
  }



  /**
   * Hides the dialog if one exists and clears IsVisible so a later ShowDialog in the same run does
   * not open it.
   */
  static public void Finish()
  {
    if (dialog != null)
    {
      dialog.setVisible(false);
    }
    IsVisible = false;
  }

  private static class ActivateLicenseWorker extends SwingWorker<Void, Void>
  {
    private String rawKey = "";
    private String[] userInfo;

    public ActivateLicenseWorker(String key, String[] info)
    {
      rawKey = key;
      userInfo =  info;
    }

    @Override
    protected Void doInBackground() throws Exception
    {
      WebActivator activator = new WebActivator();
      // userInfo must hold at least two entries; its first and second are passed to Activate after
      // the key.
      ActivationResult = activator.Activate(rawKey, userInfo[0], userInfo[1]);
      if (!ActivationResult.ActivationFailed)
      {
        dialog.setVisible(false);
        ActivationSuccess = true;
      }
      else
      {
        // An empty error message from the service is replaced by the localized "no connection"
        // text.
        ErrorMessage = ActivationResult.ErrorMessage.isEmpty() ? SPVStrings.getString("ACTIVATION_NO_CONNECTION") : ActivationResult.ErrorMessage;
        ActivationSuccess = false;
      }
      // Runs on both paths, so the dialog closes whether activation succeeded or failed.
      Finish();
      return null;
    }
  }
}
