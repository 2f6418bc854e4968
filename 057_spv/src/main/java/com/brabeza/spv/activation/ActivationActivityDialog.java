/*
 * Shows a modal "activating" dialog while a background worker activates a license key over the
 * web. ShowDialog starts the worker first, then builds the dialog once and shows it. The worker
 * passes the key and the first two userInfo entries to WebActivator.Activate and stores the
 * outcome in the static fields ActivationResult, ActivationSuccess and ErrorMessage. It then calls
 * Finish, which hides the dialog and clears IsVisible. Callers read those static fields once
 * ShowDialog returns.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.WebActivationResult;
import com.brabeza.keylibrary.WebActivator;
import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ActivationActivityDialog extends javax.swing.JDialog {

    public static ActivationActivityDialog dialog = null;
    /**
     * HSB components of two fixed RGB colours, computed once and turned back into Colors with
     * getHSBColor wherever a background is set.
     */
    private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
    
    /**
     * The worker thread writes these fields and the caller reads them after the dialog closes;
     * they hold the outcome of the most recent activation only.
     */
    public static WebActivationResult ActivationResult;
    public static String ErrorMessage = null;
    public static Boolean ActivationSuccess=false;
    public static ActivateLicenseWorker worker = null;
    public static Boolean IsVisible = true;
    
    /**
     * DOCUMENT_MODAL makes setVisible(true) block the caller until the dialog is hidden.
     * HIDE_ON_CLOSE keeps the instance alive so ShowDialog can reuse it.
     */
    private ActivationActivityDialog(java.awt.Frame parent) {
        super(parent);
        this.setModalityType(ModalityType.DOCUMENT_MODAL);
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }
    
    /**
     * IsVisible is set back to true before the worker starts, so a Finish left over from an
     * earlier activation cannot stop this dialog from showing.
     */
    private static void DoActivation(String rawKey, String[] userInfo)
    {
        worker = new ActivateLicenseWorker(rawKey, userInfo);
        IsVisible = true;
        worker.execute();
    }
    
    /**
     * Starts the activation before the dialog exists or is shown. The setVisible call at the end
     * blocks while the dialog is modal and visible.
     */
    public static void ShowDialog(Component parentComp, String rawKey, String[] userInfo) {
        DoActivation(rawKey, userInfo);
        
        Frame parent = JOptionPane.getFrameForComponent(parentComp);
        // The dialog is built only on the first call and reused later, keeping the parent frame
        // from that first call.
        if (dialog == null) {
            dialog = new ActivationActivityDialog(parent);
        }
        
        
        
        dialog.setLocationRelativeTo(parent);
        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        // If the worker has already run Finish, IsVisible is false and the dialog is not shown.
        // The caller then does not wait on a dialog that nothing would hide.
        dialog.setVisible(IsVisible);
    }
    
    /**
     * Builds one large label in a gray panel, sandwiched between two 100-pixel rigid spacers
     * inside a blue vertical box. The empty borders, 80 above and below and 300 left and right,
     * set the packed size.
     */
    private void initComponents()
    {
        JLabel lblActivating = new JLabel(SPVStrings.getString("ACTIVATION_ACTIVATING"));
        lblActivating.setFont(lblActivating.getFont().deriveFont(24f));
        
        
        JPanel messagePanel = new JPanel();
        messagePanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        messagePanel.setAlignmentY(JComponent.CENTER_ALIGNMENT);
        messagePanel.setBorder(BorderFactory.createEmptyBorder(80, 0, 80, 0));
        
        
        JPanel topPadding = new JPanel();
        topPadding.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        topPadding.setLayout(new BoxLayout(topPadding, BoxLayout.Y_AXIS));
        topPadding.add(Box.createRigidArea(new Dimension(0, 100)));
  
        JPanel bottomPadding = new JPanel();
        bottomPadding.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        bottomPadding.setLayout(new BoxLayout(bottomPadding, BoxLayout.Y_AXIS));
        bottomPadding.add(Box.createRigidArea(new Dimension(0, 100)));
        
        JPanel textPanel = new JPanel();        
        textPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        textPanel.setBorder(BorderFactory.createEmptyBorder(20, 300, 20, 300));
        textPanel.setLayout(new GridBagLayout());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        textPanel.add(lblActivating, gbc);
        
        messagePanel.add(topPadding);
        messagePanel.add(textPanel);
        messagePanel.add(bottomPadding);
                
        // add panels to main content
        getContentPane().add(messagePanel, BorderLayout.CENTER);
        
        setTitle(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
        
    }
    
    /**
     * The null check covers a Finish that runs before ShowDialog has created the dialog. Clearing
     * IsVisible tells a pending ShowDialog not to show it.
     */
    public static void Finish()
    {
        if(dialog!=null)
        dialog.setVisible(false);
        
        IsVisible = false;
    }
    
    
    
    /**
     * Returns nothing; its whole outcome goes through the outer class's static fields.
     */
    private static class ActivateLicenseWorker extends SwingWorker<Void, Void> {

        private String rawKey = "";
        private String[] userInfo;
        
        public ActivateLicenseWorker(String rawKey,String[] userInfo)
        {
            this.rawKey = rawKey;
            this.userInfo = userInfo;
        }
        
        @Override
        protected Void doInBackground() throws Exception {
            
                WebActivator activator = new WebActivator();
                
                // userInfo needs at least two entries, used here as the second and third arguments
                // to Activate.
                ActivationResult = activator.Activate(rawKey,userInfo[0], userInfo[1]);
                             
                
                if(!ActivationResult.ActivationFailed)
                {
                    dialog.setVisible(false);
                    ActivationSuccess = true;
                }
                else
                {
                    // An empty error message from the activator is replaced with the localized
                    // no-connection text. On success ErrorMessage is not touched, so callers
                    // should check ActivationSuccess first.
                    ErrorMessage = (ActivationResult.ErrorMessage.isEmpty())? 
                            SPVStrings.getString("ACTIVATION_NO_CONNECTION") : ActivationResult.ErrorMessage;
                    
                    ActivationSuccess = false;
                }
                
                // Reached on both the success and the failure branch, so the dialog is always
                // closed once Activate returns.
                ActivationActivityDialog.Finish();
            
            return null;
        }       
    }
}
