/*
 * Shows a modal Swing dialog where the user types or pastes an activation code. It also shows a
 * web activation URL, built from the stored user details and license key, which the user can copy
 * by clicking a link label. showDialog stores the caller's flag and error key in static fields,
 * builds the shared instance on first use, and blocks until the dialog is hidden. The two buttons
 * go through actionPerformed, which records the outcome in DIALOG_STATUS and, on activation, the
 * typed text in keyEntered. It then drops the shared instance so the next call rebuilds every
 * component from the current static values.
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
import javax.swing.SwingConstants;

/**
 * Window where the user manually enters an activation code, with the web
 * activation URL shown and copyable to the clipboard.
 */
public class ManualCodeEntryDialog extends JDialog implements ActionListener {

    /**
     * Shared instance reused by showDialog; both buttons reset it to null, while closing the
     * window only hides it, so a later call shows the same components without rebuilding them.
     */
    public static ManualCodeEntryDialog dialog = null;
    /**
     * Outcome read by callers after showDialog returns: 1 after the activate button, 2 after the
     * return button and at start; closing the window leaves the previous value.
     */
    public static int DIALOG_STATUS = 2;

    /**
     * Both button labels double as action commands, so actionPerformed matches on these localized
     * texts.
     */
    private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
    public static final String ACTION_ACTIVATE = SPVStrings.getString("ACTIVATION_CONTINUE");

    private static JPanel componentPane = null;
    private static JTextField textCode = null;
    private static JButton btnReturn = null;
    private static JButton btnActivate = null;
    private static ActivationHelpPanel helpPanel = null;
    /**
     * Holds the code field's text from the last activate click; it starts empty and the return
     * button does not clear it.
     */
    private static String keyEntered = "";
    /**
     * A string key that createLabel looks up, not display text; null or empty means no error row.
     */
    private static String errorMessage = null;
    JPopupMenu popup = new JPopupMenu();

    private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
    /**
     * When false, returning without a code tells the user the program can't run without a license.
     */
    private static Boolean userClickedEnterCode = false;

    public static String getKeyEntered() {
        return keyEntered;
    }

    /**
     * The static fields must be set before construction, because initComponents reads errorMessage
     * while building the labels. As the dialog is application-modal, setVisible(true) returns only
     * once the dialog is hidden, so callers can read DIALOG_STATUS and getKeyEntered right after
     * this call.
     */
    public static void showDialog(Component frameComp, Boolean userClicked, String codeErrorMessage) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);

        userClickedEnterCode = userClicked;
        errorMessage = codeErrorMessage;
        if (dialog == null) {
            dialog = new ManualCodeEntryDialog(frame);
        }

        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    private ManualCodeEntryDialog(Frame frame) {
        super(frame);
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void initComponents() {
        setResizable(false);

        componentPane = new JPanel();
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(Component.CENTER_ALIGNMENT);

        JLabel title = createLabel("ACTIVATION_MANUAL_TITLE", 24);
        JLabel manualInfo = createLabel("ACTIVATION_MANUAL_INFO", 12);
        JLabel enterCodeHere = createLabel("ACTIVATION_ENTER_CODE_HERE", 12);
        JLabel clickCopy = createLabel("ACTIVATION_CLICK_COPY", 10);
        
        JLabel errorLabel = null;
        // An error row is added only for a non-empty key, which moves the code field and button
        // down one grid row.
        if(errorMessage != null && !errorMessage.equals("")) {
            errorLabel = createLabel(errorMessage, 10);
            errorLabel.setForeground(Color.red);
        }
        String[] userInfo = EnterUserInfoDialog.GetUserInfo();
        // Entries 0 and 1 of the user info array, plus the license key from the earlier dialog,
        // form the URL that the label shows as it was at build time.
        String webUrl = ActivationManager.GetWebActivationUrl(userInfo[0], userInfo[1], EnterLicenseInfoDialog.getKeyEntered());
                
        JLabel urlLabel = new JLabel(webUrl);
        urlLabel.setHorizontalAlignment(SwingConstants.CENTER);
        urlLabel.setFont(urlLabel.getFont().deriveFont(9f));
        urlLabel.setForeground(Color.gray);
        clickCopy.addMouseListener(new MouseAdapter() {
           // The URL is built again at click time instead of being read from urlLabel, so it
           // reflects the user info and key as they stand when clicked.
           public void mouseClicked(MouseEvent e) {
               String[] userInfo = EnterUserInfoDialog.GetUserInfo();
               String webUrl = ActivationManager.GetWebActivationUrl(userInfo[0], userInfo[1], EnterLicenseInfoDialog.getKeyEntered());
               StringSelection stringSelection = new StringSelection(webUrl);
               Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
               clpbrd.setContents(stringSelection, null);
               OutMan.info("Text Copied");
           }
        });
        Font font = clickCopy.getFont();
        // Adding UNDERLINE_ON to the font's attribute map and deriving a font from it gives the
        // link-style underline while keeping the label's family and size.
        Map attributes = font.getAttributes();
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        clickCopy.setFont(font.deriveFont(attributes));
        clickCopy.setForeground(Color.BLUE);
        clickCopy.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        btnReturn = createButton(ACTION_CANCEL);
        btnActivate = createButton(ACTION_ACTIVATE);

        helpPanel = new ActivationHelpPanel();

        textCode = new JTextField();

        // The Paste item, shown through PopupListener for mouse events on the dialog and on the
        // code field, fills the field from the clipboard.
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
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
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
        centerPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // yIndex gives each component its own row in one column: title 0, info 1, prompt 2, URL 3,
        // copy link 4, then the error row at 5 when present. The code field therefore lands at 5
        // or 6 and the activate button at 6 or 7.
        int yIndex = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = yIndex;
        centerPanel.add(title, c);
        // Rows after the title get 5 pixels of top spacing; the button later gets 10.
        c.insets = new Insets(5,0,0,0);
        yIndex++;
        c.gridy = yIndex;
        centerPanel.add(manualInfo, c);
        yIndex++;
        c.gridy = yIndex;
        centerPanel.add(enterCodeHere, c);
        yIndex++;
        c.gridy = yIndex;
        centerPanel.add(urlLabel, c);
        yIndex++;
        c.gridy = yIndex;
        centerPanel.add(clickCopy, c);
        if(errorLabel != null) {
            yIndex++;
            c.gridy = yIndex;
            centerPanel.add(errorLabel, c);
        }
        yIndex++;
        c.gridy = yIndex;
        centerPanel.add(textCode, c);
        yIndex++;
        c.gridy = yIndex;
        c.insets = new Insets(10,0,0,0);
        centerPanel.add(btnActivate, c);

        JPanel topPanel = new JPanel();
        topPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        topPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

        JPanel bottomPane = new JPanel();
        bottomPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.PAGE_AXIS));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
        bottomPane.add(helpPanel);

        componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
        componentPane.add(topPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        componentPane.add(centerPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        componentPane.add(bottomPane);

        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);
        contentPane.add(bottomPane, BorderLayout.PAGE_END);

        // Pressing Enter triggers activate, so a typed code is submitted the same way as a click.
        getRootPane().setDefaultButton(btnActivate);
        getContentPane().add(componentPane, BorderLayout.CENTER);
        setTitle(SPVStrings.getString("ACTIVATION_MANUAL_TITLE"));
    }

    /**
     * The argument is a string key passed through SPVStrings, so labels show localized text at the
     * given point size.
     */
    private JLabel createLabel(String spvString, float fontSize) {

        JLabel label = new JLabel(SPVStrings.getString(spvString));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(fontSize));
        return label;
    }

    private JButton createButton(String actionString) {
        JButton btn = new JButton(actionString);
        btn.setActionCommand(actionString);
        btn.addActionListener(this);
        return btn;
    }

    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        // Both branches hide the dialog, which lets the blocked showDialog call return. They also
        // null the shared instance, so the next call builds fresh components with the new error
        // key.
        if (actionCommand.equals(ACTION_CANCEL)) {
            if (!userClickedEnterCode) {
                OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
            }

            DIALOG_STATUS = 2;
            setVisible(false);
            dialog = null;
        } else if (actionCommand.equals(ACTION_ACTIVATE)) {
            keyEntered = textCode.getText();
            DIALOG_STATUS = 1;
            setVisible(false);
            dialog = null;
        }
    }

    /**
     * Replaces the code field with trimmed clipboard text; the log line records the untrimmed
     * data, and text typed by hand is stored untrimmed.
     */
    private void pasteKeyFromClipboard() {
        try {
            Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable trans = system.getContents(this);
            String data = (String) (trans.getTransferData(DataFlavor.stringFlavor));
            if (null != data) {
                textCode.setText(data.trim());
                OutMan.info("Pasted data is: " + data);
            }
        } catch (UnsupportedFlavorException ex) {
            // Non-text clipboard contents are reported to the user; other failures are only
            // logged.
            OutMan.reportToUser(20, "INVALID_PASTE_DATA");
        } catch (IOException ex) {
            OutMan.severe("IOException pasting data: " + ex.getMessage());
        } catch (Exception ex) {
            OutMan.severe("Exception pasting data: " + ex.getMessage());
        }
    }
}
