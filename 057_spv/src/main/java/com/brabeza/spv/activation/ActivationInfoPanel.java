/*
 * Builds a read-only panel that shows the current license: a title, the raw key, who it is
 * licensed to, an expiration line whose caption depends on the key type, the program version, and
 * a button for entering a new key. The licensee and date are copied from static fields of
 * ActivationManager only when loadUserInfo is true; otherwise those lines stay empty. The key and
 * the version appear in non-editable HTML text panes. The button is published through a static
 * field so other code can wire it up.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.spv.SPVStrings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class ActivationInfoPanel extends JPanel {
    private static final String titleString = SPVStrings.getString("ACTIVATION_INFORMATION");
    private static final String licensedToString = SPVStrings.getString("ACTIVATION_USERNAME_DISPLAY");
    private static final String enterNewKeyString = SPVStrings.getString("ACTIVATION_ENTER_NEW_KEY");
    private static final String licenseString = SPVStrings.getString("BRABEZA_LICENSE_KEY");
    private static final String versionString = SPVStrings.getString("VERSION");

    /**
     * Replaced on each construction. This panel adds no listener, so the caller attaches one and
     * matches ACTION_NEW.
     */
    public static JButton EnterKeyButton = null;
    public static String ACTION_NEW = "New Key";

    String id = "";
    String licensee = "";
    String expiration = "";
    /**
     * Formats the expiration as month/day/four-digit year.
     */
    DateFormat df = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * Both arguments are dereferenced: loadUserInfo is unboxed and key is queried, so neither may
     * be null.
     */
    public ActivationInfoPanel(Boolean loadUserInfo, LicenseKey key) {
        float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
        setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        if (loadUserInfo) {
            getUserInfo();
        }

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel title = new JLabel(titleString);
        title.setFont(title.getFont().deriveFont(24f));
        title.setHorizontalAlignment(SwingConstants.CENTER);

        JLabel userInfoNotice = new JLabel(licensedToString);
        userInfoNotice.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel infoLine = new JLabel(licensee);
        infoLine.setFont(infoLine.getFont().deriveFont(18f));
        infoLine.setHorizontalAlignment(SwingConstants.CENTER);

        String expirationString = "ACTIVATION_EXPIRATION";
        // Trial is tested before subscription, so a key that reports both gets the trial caption.
        // A key that reports neither keeps the default caption.
        if (key.IsTrial())
            expirationString = "ACTIVATION_EXPIRATION_TRIAL";
        else if (key.IsSubscription())
            expirationString = "ACTIVATION_EXPIRATION_SUBSCRIPTION";

        JLabel licenseKeyText = new JLabel(licenseString+":");
        licenseKeyText.setHorizontalAlignment(SwingConstants.CENTER);
        JTextPane licenseKeyActual = new JTextPane();
        licenseKeyActual.setContentType("text/html");
        licenseKeyActual.setEditable(false);
        licenseKeyActual.setBackground(null);
        licenseKeyActual.setBorder(null);
        // A missing raw key is shown as the text "null" instead of causing a failure.
        String keyString = key.RawKey == null ? "null" : key.RawKey;
        // The paragraph uses the caption label's font family, so the key is drawn in the same
        // family as the surrounding Swing labels.
        licenseKeyActual.setText("<html>"+
                "<p style=\"text-align:center;font-family:"+licenseKeyText.getFont().getFamily()+";font-size:16px; height:16px;\""
                +">" +keyString + "</p></html>");

        JLabel expirationLabel = new JLabel(SPVStrings.getString(expirationString));
        expirationLabel.setHorizontalAlignment(SwingConstants.CENTER);
        JLabel expiryLine = new JLabel(expiration);
        expiryLine.setFont(expiryLine.getFont().deriveFont(18f));
        expiryLine.setHorizontalAlignment(SwingConstants.CENTER);

        // At this point versionString still refers to the static caption. The local text pane with
        // the same name is declared on the next line and hides the field from then on.
        JLabel versionLabel = new JLabel(versionString+":");
        versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        JTextPane versionString = new JTextPane();
        versionString.setContentType("text/html");
        versionString.setEditable(false);
        versionString.setBackground(null);
        versionString.setBorder(null);
        versionString.setText("<html>"+
                "<p style=\"text-align:center;font-family:"+licenseKeyText.getFont().getFamily()+";font-size:16px; height:16px;\""
                +">" + "2020.11.94" + "</p></html>");

        EnterKeyButton = new JButton(enterNewKeyString);
        EnterKeyButton.setActionCommand(ACTION_NEW);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 0;
        add(title, gbc);

        // Rows 1 and 2 hold nothing, and empty GridBagLayout rows take no height, so the key
        // caption sits directly under the title apart from its inset.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 3;
        gbc.insets = new Insets(10,0,0,0);
        add(licenseKeyText, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 4;
        // The negative top inset pulls the key pane up 16 pixels toward its caption. The version
        // pane below uses the same offset.
        gbc.insets = new Insets(-16, 0, 0, 0);
        add(licenseKeyActual, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 5;
        gbc.insets = new Insets(10,0,0,0);
        add(userInfoNotice, gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 6;
        gbc.insets = new Insets(0,0,0,0);
        add(infoLine, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 7;
        gbc.insets = new Insets(10,0,0,0);
        add(expirationLabel, gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 8;
        gbc.insets = new Insets(0,0,0,0);
        add(expiryLine, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 9;
        gbc.insets = new Insets(10,0,0,0);
        add(versionLabel, gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 10;
        gbc.insets = new Insets(-16, 0, 0, 0);
        add(versionString, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0; gbc.gridy = 11;
        // The 340-pixel side insets make the horizontally filled button much narrower than the
        // panel.
        gbc.insets = new Insets(10,340,0,340);
        add(EnterKeyButton, gbc);

        setBorder(BorderFactory.createEmptyBorder(20,0,20,0));
    }

    /**
     * Copies the licensee name and the formatted expiration from ActivationManager. It must run
     * before the labels are created, because they read licensee and expiration only once.
     */
    void getUserInfo()
    {
        licensee = ActivationManager.UserName;
        expiration = df.format(ActivationManager.Expiration);
    }
}
