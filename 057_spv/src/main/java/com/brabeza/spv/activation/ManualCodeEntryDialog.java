/*
 * Runs a modal dialog for manual activation: it shows a web activation URL built from the entered
 * user details and license key, lets the user copy that URL and type or paste a code, and hands
 * the outcome back through static fields. showDialog stores the error message and the "user chose
 * to enter a code" flag, builds the shared instance if there is none, resets DIALOG_STATUS to
 * CANCEL_OPTION and blocks in setVisible until the dialog is hidden. The Return and Activate
 * buttons set DIALOG_STATUS (and keyEntered), hide the dialog and clear the shared reference.
 * Because of that, the next showDialog builds a new dialog that re-reads the current message and
 * URL.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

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
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.util.Map;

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

public class ManualCodeEntryDialog extends JDialog implements ActionListener {
    /**
     * Shared instance; while it is non-null, showDialog reuses it with the labels built at its
     * construction.
     */
    public static ManualCodeEntryDialog dialog = null;
    /**
     * Callers read this after showDialog returns: Activate sets 1, every other path leaves
     * JOptionPane.CANCEL_OPTION (2).
     */
    public static int DIALOG_STATUS = JOptionPane.CANCEL_OPTION;

    /**
     * Both action commands are the localized button texts, so actionPerformed tells the buttons
     * apart by label text; if both texts were equal, the Cancel branch would win.
     */
    private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
    public static final String ACTION_ACTIVATE = SPVStrings.getString("ACTIVATION_CONTINUE");

    /**
     * These widget references are static and are reassigned by every construction, so they point
     * at the most recently built dialog.
     */
    private static JPanel componentPane = null;
    private static JTextField textCode = null;

    private static JButton btnReturn = null;
    private static JButton btnActivate = null;
    private static ActivationHelpPanel helpPanel = null;
    /**
     * Holds the last code confirmed with Activate until the next Activate overwrites it.
     */
    private static String keyEntered ="";
    /**
     * Read only while components are built, so it must be set before the constructor runs.
     */
    private static String errorMessage = null;
    JPopupMenu popup = new JPopupMenu();

    /**
     * HSB triples derived from RGB so they can be passed straight to Color.getHSBColor.
     */
    private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
    /**
     * When false, pressing Return also warns that the program cannot run without a license.
     */
    private static Boolean userClickedEnterCode = false;

    public static String getKeyEntered()
    {
        return keyEntered;
    }

    public static void showDialog(Component parentComponent, Boolean userClickedEnter, String pvErrorMessage)
    {
        Frame frame = JOptionPane.getFrameForComponent(parentComponent);
        // Both values are stored before a possible construction because initComponents reads them.
        userClickedEnterCode = userClickedEnter;
        errorMessage = pvErrorMessage;

        if(dialog == null)
        {
            dialog = new ManualCodeEntryDialog(frame);
        }

        // Reset on every call so a reused dialog does not report an earlier Activate.
        DIALOG_STATUS = JOptionPane.CANCEL_OPTION;
        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    private ManualCodeEntryDialog(Frame frame)
    {
        super(frame);
        // Application-modal, so setVisible(true) in showDialog does not return until the dialog is
        // hidden.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        pack();
        // The title-bar close only hides the window, which does not fire windowClosed, so
        // DIALOG_STATUS keeps the CANCEL_OPTION that showDialog set.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        this.addWindowListener(new WindowAdapter() {
            // Runs only if the window is disposed; it then records a cancel and drops the shared
            // reference.
            public void windowClosed(WindowEvent e) {
                ManualCodeEntryDialog.DIALOG_STATUS = JOptionPane.CANCEL_OPTION;
                ManualCodeEntryDialog.this.setVisible(false);
                dialog = null;
            }
        });
    }

    private void initComponents()
    {
        this.setResizable(false);
        componentPane = new JPanel();
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(0.5f);


        JLabel lblTitle = createLabel("ACTIVATION_MANUAL_TITLE", 24f);
        JLabel lblInfo = createLabel("ACTIVATION_MANUAL_INFO", 12f);
        JLabel lblEnterCode = createLabel("ACTIVATION_ENTER_CODE_HERE", 12f);
        JLabel lblCopyUrl = createLabel("ACTIVATION_CLICK_COPY", 10f);
        JLabel lblErrorMsg = null;

        // The error row is added only for a non-null, non-empty message.
        if(errorMessage != null && !errorMessage.equals(""))
        {
            // The message goes through SPVStrings.getString like the fixed keys.
            lblErrorMsg = createLabel(errorMessage, 10f);
            lblErrorMsg.setForeground(Color.red);
        }

        // Elements 0 and 1 of the user info plus the license key form the URL shown; it is fixed
        // at construction.
        String[] results = EnterUserInfoDialog.GetUserInfo();
        String url = ActivationManager.GetWebActivationUrl(results[0], results[1], EnterLicenseInfoDialog.getKeyEntered());
        final JLabel lblUrl = new JLabel(url);
        lblUrl.setHorizontalAlignment(JLabel.CENTER);
        lblUrl.setFont(lblUrl.getFont().deriveFont(9f));
        lblUrl.setForeground(Color.gray);


        lblCopyUrl.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                String[] results = EnterUserInfoDialog.GetUserInfo();
                // Rebuilt at click time rather than taken from lblUrl, so the copied URL reflects
                // the current user and key values.
                String url = ActivationManager.GetWebActivationUrl(results[0], results[1], EnterLicenseInfoDialog.getKeyEntered());
                StringSelection stringSelection = new StringSelection (url);
                Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
                clpbrd.setContents (stringSelection, null);
                OutMan.reportToUser(10, "TEXT_COPIED");
            }
        });

        Font font            = lblCopyUrl.getFont();
        // The underline is added through the font's attribute map, then a derived font is applied.
        Map attributes       = font.getAttributes();
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        lblCopyUrl.setFont(font.deriveFont(attributes));
        lblCopyUrl.setForeground(Color.BLUE);
        lblCopyUrl.setCursor(new Cursor(Cursor.HAND_CURSOR));

        btnReturn = createButton(ACTION_CANCEL);
        btnActivate = createButton(ACTION_ACTIVATE);

        helpPanel = new ActivationHelpPanel();
        textCode = new JTextField();

        // Create a listener for pasting.
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pasteKeyFromClipboard();
            }
        };

        // Create the popup menu.
        JMenuItem item = new JMenuItem("Paste");
        item.addActionListener(listener);
        popup.add(item);

        // The same popup listener is attached to the dialog and to the code field, and the popup's
        // single Paste item triggers pasteKeyFromClipboard.
        PopupListener popupListener = new PopupListener(popup);
        this.addMouseListener(popupListener);
        textCode.addMouseListener(popupListener);

        JPanel mainPanel = new JPanel();
        mainPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        // Add items to the mainPanel
        int gridY = 0;
        // One column; each add moves to the next row. With an error message the rows are title 0,
        // info 1, prompt 2, URL 3, copy link 4, error 5, code field 6, button 7; without it the
        // field is row 5 and the button row 6.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridy = gridY;
        mainPanel.add(lblTitle, constraints);

        // This 5-pixel top gap stays in force for every later row until the button row sets 10.
        constraints.insets = new Insets(5,0,0,0);

        gridY++;
        constraints.gridy = gridY;
        mainPanel.add(lblInfo, constraints);

        gridY++;
        constraints.gridy = gridY;
        mainPanel.add(lblEnterCode, constraints);

        gridY++;
        constraints.gridy = gridY;
        mainPanel.add(lblUrl, constraints);

        gridY++;
        constraints.gridy = gridY;
        mainPanel.add(lblCopyUrl, constraints);

        if(lblErrorMsg != null)
        {
            gridY++;
            constraints.gridy = gridY;
            mainPanel.add(lblErrorMsg, constraints);
        }

        gridY++;
        constraints.gridy = gridY;
        mainPanel.add(textCode, constraints);

        gridY++;
        constraints.gridy = gridY;
        constraints.insets = new Insets(10,0,0,0);
        mainPanel.add(btnActivate, constraints);

        JPanel topSpacer = new JPanel();
        topSpacer.setAlignmentX(0.5f);
        topSpacer.setAlignmentY(1f);
        topSpacer.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));


        JPanel panelHelp = new JPanel();
        panelHelp.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        panelHelp.setLayout(new BoxLayout(panelHelp, BoxLayout.PAGE_AXIS));
        // The 500-pixel side borders widen the help area and so the packed dialog.
        panelHelp.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));

        panelHelp.add(helpPanel);

        componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
        componentPane.add(topSpacer);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        componentPane.add(mainPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        componentPane.add(panelHelp);

        Container target = this.getContentPane();

        target.add(componentPane, java.awt.BorderLayout.CENTER);
        // A Swing component has only one parent, so this moves panelHelp out of componentPane to
        // the bottom of the content pane.
        target.add(panelHelp, java.awt.BorderLayout.PAGE_END);

        // Enter in the dialog presses Activate.
        this.getRootPane().setDefaultButton(btnActivate);
        this.getContentPane().add(componentPane, BorderLayout.CENTER);
        this.setTitle(SPVStrings.getString("ACTIVATION_MANUAL_TITLE"));
    }

    private JLabel createLabel(String stringKey, float fontSize)
    {
        JLabel lblMessage = new JLabel(SPVStrings.getString(stringKey));
        lblMessage.setHorizontalAlignment(JLabel.CENTER);
        lblMessage.setFont(lblMessage.getFont().deriveFont(fontSize));
        return lblMessage;
    }

    private JButton createButton(String label)
    {
        JButton btn = new JButton(label);
        // The label doubles as the action command compared in actionPerformed.
        btn.setActionCommand(label);
        btn.addActionListener(this);
        return btn;
    }

    public void actionPerformed(ActionEvent e)
    {
        String action = e.getActionCommand();

        if(action.equals(ACTION_CANCEL))
        {
            // Only when the user did not explicitly choose to enter a code is the no-license
            // warning shown.
            if(!userClickedEnterCode)
            {
                OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
            }
            DIALOG_STATUS = JOptionPane.CANCEL_OPTION;
            this.setVisible(false);
            // Dropping the reference makes the next showDialog construct a fresh dialog.
            dialog = null;
        }
        else if(action.equals(ACTION_ACTIVATE))
        {
            // Stored as typed; only pasting trims the text.
            keyEntered = textCode.getText();
            DIALOG_STATUS = 1;
            this.setVisible(false);
            dialog = null;
        }
    }

    // This method pastes a key from the clipboard into the key field.
    private void pasteKeyFromClipboard()
    {
        try
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();

            // Get the Transferable Object.
            Transferable content = clipboard.getContents(this);

            // The data should be a String.
            String data = (String) content.getTransferData(DataFlavor.stringFlavor);

            if(null != data)
            {
                textCode.setText(data.trim());
                // The logged length is that of the untrimmed clipboard text.
                OutMan.info("Pasted data length is: " + data.length());
            }
        }
        catch(UnsupportedFlavorException e)
        {
            OutMan.reportToUser(20, "INVALID_PASTE_DATA");
        }
        catch(IOException e)
        {
            OutMan.severe("IOException pasting data: " + e.getMessage());
        }
        catch (Exception e)
        {
            OutMan.severe("Exception pasting data: " + e.getMessage());
        }
    }
}
