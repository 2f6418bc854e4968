/*
 * Offers choices after a failed activation: retry, manual web activation, or entering a code.
 * ShowDialog resets DIALOG_STATUS to STATUS_EXIT, then shows the single reused dialog;
 * DOCUMENT_MODAL makes setVisible block until it is hidden. The Retry and Manual buttons and the
 * underlined "have code" label each set DIALOG_STATUS to their choice and hide the dialog. The
 * caller then reads that status. Closing the window leaves STATUS_EXIT.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ActivationErrorDialog extends JDialog implements ActionListener {
    
    private static ActivationErrorDialog dialog;
    /**
     * Result codes the caller reads from DIALOG_STATUS after ShowDialog returns.
     */
    public static final int STATUS_RETRY = 1;
    public static final int STATUS_MANUAL = 2;
    public static final int STATUS_HAVE_CODE = 3;
    public static final int STATUS_EXIT = 4;
    public static int DIALOG_STATUS = STATUS_EXIT;
    /**
     * These localized labels are also the buttons' action commands, so actionPerformed matches
     * clicks by label text.
     */
    private static final String ACTION_RETRY = SPVStrings.getString("ACTIVATION_RETRY_BTN");
    private static final String ACTION_MANUAL = SPVStrings.getString("ACTIVATION_MANUAL_BTN");
    private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
    private static JPanel componentPane = null;
    private static String dialogErrorString = "";
    private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
    
    
    /**
     * HIDE_ON_CLOSE keeps the instance for reuse, and closing leaves DIALOG_STATUS at the value
     * ShowDialog set.
     */
    private ActivationErrorDialog(java.awt.Frame parent) {
        super(parent);
        this.setModalityType(ModalityType.DOCUMENT_MODAL);
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }
    
    
    public static void ShowDialog(Component parentComp,String dialogErrorString)
    {
        Frame parent = JOptionPane.getFrameForComponent(parentComp);
        
        ActivationErrorDialog.dialogErrorString = dialogErrorString;
        
        // The dialog is never reset, so it is built once with the parent frame from the first
        // call.
        if (dialog == null) {
            dialog = new ActivationErrorDialog(parent);
        }
        
        // The status is reset before showing, so a window close reads as exit rather than as the
        // previous choice.
        DIALOG_STATUS = STATUS_EXIT;
        
        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        
        dialog.setLocationRelativeTo(parent);
        // Blocks the caller until a choice hides the dialog or the window is closed.
        dialog.setVisible(true);
    }
    
    
    private void initComponents() {

        setResizable(false);

        // create UI components
        JButton btnRetry = createButton(ACTION_RETRY);
        btnRetry.setHorizontalAlignment(JLabel.CENTER);

        JButton btnManual = createButton(ACTION_MANUAL);
        btnManual.setHorizontalAlignment(JLabel.CENTER);

        JButton btnReturn = createButton(ACTION_CANCEL);
        btnReturn.setHorizontalAlignment(JLabel.CENTER);

        final JLabel lblError = new JLabel(SPVStrings.getString("ACTIVATION_FAILED"));
        lblError.setFont(lblError.getFont().deriveFont(24f));
        lblError.setHorizontalAlignment(JLabel.CENTER);

        JLabel lblManual = new JLabel(SPVStrings.getString("ACTIVATION_ALTERNATIVELY_WEB"));
        lblManual.setHorizontalAlignment(JLabel.CENTER);

        final JLabel lblHaveCode = new JLabel(SPVStrings.getString("ACTIVATION_HAVE_CODE"));
        lblHaveCode.setHorizontalAlignment(JLabel.CENTER);
        // The label acts as a link; a label has no action command, so its click sets the status
        // directly instead of going through actionPerformed.
        lblHaveCode.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                DIALOG_STATUS = ActivationErrorDialog.STATUS_HAVE_CODE;
                ActivationErrorDialog.this.setVisible(false);
            }
        });
        // Underlining needs a TextAttribute on a copy of the font's attribute map, then a font
        // derived from that map.
        Font font = lblHaveCode.getFont();
        Map attributes = font.getAttributes();
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        lblHaveCode.setFont(font.deriveFont(attributes));
        lblHaveCode.setForeground(Color.BLUE);

        // A hand cursor marks the label as clickable.
        Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
        lblHaveCode.setCursor(cursor);

        JLabel lblContact = new JLabel(SPVStrings.getString("ACTIVATION_CONTACT_US"));
        lblContact.setHorizontalAlignment(JLabel.CENTER);


        JPanel topPadding = new JPanel();
        topPadding.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        topPadding.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        topPadding.add(Box.createRigidArea(new Dimension(0, 200)));

        JPanel centerPanel = new JPanel();
        centerPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        centerPanel.setLayout(new GridBagLayout());
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        // Rows 0 to 5 hold the error title, Retry, the manual text, Manual, the have-code link and
        // the contact text. Each row index is incremented before its add.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        int row = 0;
        gbc.gridx = 0;
        gbc.gridy = row;
        centerPanel.add(lblError, gbc);
        gbc.gridy = ++row;
        centerPanel.add(btnRetry, gbc);
        gbc.gridy = ++row;
        // A 10-pixel gap separates the manual text from Retry. The next line resets it to 0 so the
        // Manual button sits directly under its text. The later 10-pixel insets carry over to the
        // contact label.
        gbc.insets = new Insets(10, 0, 0, 0);
        centerPanel.add(lblManual, gbc);
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridy = ++row;
        centerPanel.add(btnManual, gbc);
        gbc.gridy = ++row;
        gbc.insets = new Insets(10, 0, 0, 0);
        centerPanel.add(lblHaveCode, gbc);
        gbc.gridy = ++row;
        centerPanel.add(lblContact, gbc);

        // add panels to main content
        componentPane = new JPanel();
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        componentPane.add(topPadding);
        componentPane.add(centerPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));  // padding


        ActivationHelpPanel helpPanel = new ActivationHelpPanel();

        JPanel helpContainer = new JPanel();
        helpContainer.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        helpContainer.setLayout(new BoxLayout(helpContainer, BoxLayout.PAGE_AXIS));
        // The 500-pixel side borders widen the help area and, once packed, the dialog.
        helpContainer.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));

        helpContainer.add(helpPanel);


        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);
        contentPane.add(helpContainer, BorderLayout.PAGE_END);

        // Pressing Enter triggers Retry.
        getRootPane().setDefaultButton(btnRetry);

        setTitle(SPVStrings.getString("ACTIVATION_ERROR_TITLE"));
    }

    /**
     * The label doubles as the action command matched in actionPerformed.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Only the retry and manual commands are matched; any other command leaves the status and
     * visibility unchanged.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        String action = e.getActionCommand();

        if (action.equals(ACTION_RETRY)) {
            DIALOG_STATUS = STATUS_RETRY;
            setVisible(false);
        } else if (action.equals(ACTION_MANUAL)) {
            DIALOG_STATUS = STATUS_MANUAL;
            setVisible(false);
        }
    }
}
