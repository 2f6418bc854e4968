/*
 * Asks the user to type or paste an activation code in an application-modal dialog. showDialog
 * records the caller's flag and error text, builds the dialog if needed, resets DIALOG_STATUS to 2
 * and blocks in setVisible until the dialog is hidden. Continue stores the field's text in
 * keyEntered and sets status 1. Return leaves status 2 and, unless the user opened the dialog
 * themselves, reports that the program cannot run without a license. Both buttons drop the
 * singleton, so the next showDialog builds a fresh dialog with the current error text. Closing the
 * window keeps the old instance.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class ActivationCodeEntryDialog extends javax.swing.JDialog implements ActionListener {

    
    public static ActivationCodeEntryDialog dialog = null;
    
    /**
     * 1 after Continue; 2 after Return, after closing the window, or before any choice.
     */
    public static int DIALOG_STATUS = 2; 
    
    /**
     * These localized labels are also the buttons' action commands, so actionPerformed matches
     * clicks by comparing label text.
     */
    private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
    public static final String ACTION_ACTIVATE = SPVStrings.getString("ACTIVATION_CONTINUE");
    
    /**
     * Static references are overwritten each time a new dialog is constructed, so they point at
     * the newest instance's components.
     */
    private static JPanel componentPane = null;
    private static JTextField textCode = null;
    private static JButton btnReturn = null;
    private static JButton btnActivate = null;
    private static ActivationHelpPanel helpPanel = null;  
            
    /**
     * Updated only by Continue, so it keeps the previous code after a Return or a window close.
     */
    private static String keyEntered = "";
    private static String errorMessage = null;
    
    public static String getKeyEntered()
    {
        return keyEntered;
    }
         
    /**
     * An instance field, so each rebuilt dialog gets its own menu carrying a single Paste item.
     */
    JPopupMenu popup = new JPopupMenu();
    
    private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
    
    private static Boolean userClickedEnterCode = false;
    
    /**
     * The caller reads DIALOG_STATUS and getKeyEntered after this returns, since setVisible(true)
     * blocks while the modal dialog is open.
     */
    public static void showDialog(Component parentComp, Boolean userClickedEnterCode, String errorMessage) {
        Frame parent = JOptionPane.getFrameForComponent(parentComp);
        
        // Both values are stored before construction because initComponents reads errorMessage
        // while building the labels.
        ActivationCodeEntryDialog.userClickedEnterCode = userClickedEnterCode;
        ActivationCodeEntryDialog.errorMessage = errorMessage;
        // A non-null dialog means the window was closed rather than answered. It is then reused as
        // built, with its old error label.
        if (dialog == null) {
            dialog = new ActivationCodeEntryDialog(parent);
        }
        
        // Resetting to 2 means that closing the window without pressing a button reads as a
        // return.
        DIALOG_STATUS = 2;
        
        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
    
    
    private ActivationCodeEntryDialog(java.awt.Frame parent) {
        super(parent);
        this.setModalityType(ModalityType.APPLICATION_MODAL);
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }
    
    /**
     * Layout uses a blue vertical box holding spacers and a gray grid panel with the title,
     * prompt, optional error, code field and Continue button.
     */
    private void initComponents()
    {
        // create content panel with vertical box layout
        setResizable(false);
        componentPane = new JPanel();
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        
        // create UI components
        JLabel lblError = null;
        
        
        // createLabel looks up its text through SPVStrings, so string keys are passed here rather
        // than display text.
        JLabel lblTitle = createLabel("ACTIVATION_USER_INFO_DIALOG", 24f);
        JLabel lblEnterCode = createLabel("ACTIVATION_ENTER_CODE", 18f);    
        
        // The error label is added only for a non-null, non-empty message. That message also goes
        // through createLabel and so through SPVStrings.getString.
        if(errorMessage!=null && !errorMessage.equals(""))
        {
            lblError = createLabel(errorMessage,10f);
            lblError.setForeground(Color.red);
        }
        

        btnReturn = createButton(ACTION_CANCEL);
        btnActivate = createButton(ACTION_ACTIVATE);

        helpPanel = new ActivationHelpPanel();
        
        // create paste from clipboard action
        
        textCode = new JTextField();
        
        
        JMenuItem item;
        // The Paste item fills the code field from the system clipboard.
        popup.add(item = new JMenuItem("Paste"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pasteKeyFromClipboard();
            }
        });   
        
        // One listener serves both the dialog body and the text field, so the popup can be opened
        // over either.
        PopupListener popupListener = new PopupListener(popup);
        this.addMouseListener(popupListener);
        textCode.addMouseListener(popupListener);
   
        
        // layout components on center panel
        JPanel centerPanel = new JPanel();
        centerPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        centerPanel.setLayout(new GridBagLayout());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Rows are numbered as they are added, so the error label takes a row only when present.
        // With an error the code field is row 3; without one it is row 2.
        int row = 0;
        gbc.gridx = 0;
        gbc.gridy = row++;
        centerPanel.add(lblTitle, gbc);
        
        // gbc is reused for every add, so these 5-pixel insets carry over to the error label and
        // code field until the Continue button sets 10.
        gbc.insets = new Insets(5, 0, 0, 0);
        gbc.gridy = row++;
        centerPanel.add(lblEnterCode, gbc);

        if(lblError!=null)
        {
            gbc.gridy=row++;
            centerPanel.add(lblError,gbc);
        }
        
        gbc.gridy = row++;
        centerPanel.add(textCode, gbc);


        gbc.gridy = row++;
        gbc.insets = new Insets(10, 0, 0, 0);
        centerPanel.add(btnActivate, gbc);
        
        // layout components on bottom panel
        JPanel bottomPanel =  new JPanel();
        bottomPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        bottomPanel.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
        bottomPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        
        JPanel helpContainer = new JPanel();
        helpContainer.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        helpContainer.setLayout(new BoxLayout(helpContainer, BoxLayout.PAGE_AXIS));
        // The 500-pixel side borders widen the help area and, once packed, the dialog.
        helpContainer.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
        
        helpContainer.add(helpPanel);
        
        // add panels to main content
        componentPane.add(Box.createRigidArea(new Dimension(0, 100))); // padding
        componentPane.add(bottomPanel);
        
        componentPane.add(Box.createRigidArea(new Dimension(0, 50))); // padding
        componentPane.add(centerPanel);
        
        componentPane.add(Box.createRigidArea(new Dimension(0, 50))); // padding
        
        
        
        // helpContainer is added to componentPane here, then added to the content pane below. A
        // Swing component has only one parent, so the second add moves it to the bottom edge.
        componentPane.add(helpContainer);
        
        Container contentPane = getContentPane();        
        contentPane.add(componentPane, BorderLayout.CENTER);
        contentPane.add(helpContainer, BorderLayout.PAGE_END);
                
        // Pressing Enter, including in the code field, triggers Continue.
        getRootPane().setDefaultButton(btnActivate);        
        getContentPane().add(componentPane, BorderLayout.CENTER);
        
        setTitle(SPVStrings.getString("ACTIVATION_USER_INFO_DIALOG"));
        
    }
    
    
    
    /**
     * The label doubles as the action command, which is what actionPerformed compares against.
     */
    private JButton createButton(String label)
    {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }
    
    /**
     * Looks up the text through SPVStrings and centres it at the given font size.
     */
    private JLabel createLabel(String text, float fontsize)
    {
        JLabel label = new JLabel(SPVStrings.getString(text));
        label.setHorizontalAlignment(JLabel.CENTER);
        label.setFont(label.getFont().deriveFont(fontsize));
        return label;
    }
    

    @Override
    public void actionPerformed(ActionEvent e) {
        
        String action = e.getActionCommand();
        
        if (action.equals(ACTION_CANCEL)) {
            // The no-license message is shown only when the dialog was not opened by the user
            // choosing to enter a code.
            if(!userClickedEnterCode)
            {
                OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
            }
            DIALOG_STATUS = 2;
            setVisible(false);
            // Dropping the reference makes the next showDialog construct a new dialog; this one is
            // only hidden.
            dialog = null;
        } else if (action.equals(ACTION_ACTIVATE)) {
            // The code is taken as typed, without trimming; only pasted text is trimmed.
            keyEntered = textCode.getText();
            DIALOG_STATUS = 1;
            setVisible(false);
            dialog = null;
        }     
    }
    
    /**
     * Reads the clipboard as a string, trims it and puts it in the code field.
     */
    private void pasteKeyFromClipboard()
    {
        try {
           //get the clipboard
           String data = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);
           if (null != data) {   
               textCode.setText(data.trim());
               OutMan.info("Pasted data from clipboard");
           }
        }
        catch (UnsupportedFlavorException ufe) {
            // Non-text clipboard contents produce a user-facing message; any other exception is
            // only logged.
            OutMan.reportToUser(20, "INVALID_PASTE_DATA");
        }
        catch (IOException ie) {
            OutMan.severe("IOException pasting data: "+ie.getMessage());
        }
        catch (Exception e) {
           OutMan.severe("Exception pasting data: "+e.getMessage());
        }
    }
    
}
