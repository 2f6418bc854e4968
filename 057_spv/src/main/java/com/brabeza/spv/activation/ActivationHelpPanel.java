/*
 * Builds a help box: a bold title, a line pointing to a support website, and a line pointing to an
 * email address, each followed by a clickable underlined "(link)" label, then a closing line about
 * calling. The layout is a two-column grid, with the text in column 0 and the links in column 1.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActivationHelpPanel extends JPanel {
    private final static String title = SPVStrings.getString("ACTIVATION_HELP_TITLE");
    private final static String siteHelp = SPVStrings.getString("ACTIVATION_HELP_SITE");
    private final static String emailHelp = SPVStrings.getString("ACTIVATION_HELP_EMAIL");
    private final static String callHelp = SPVStrings.getString("ACTIVATION_CALL_HELP");

    JLabel titleLabel;
    JLabel siteLabel;
    JLabel emailLabel;
    JLabel callLabel;

    JLabel urlLink;
    JLabel emailLink;

    public ActivationHelpPanel()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        this.setOpaque(true);

        // The values are converted to HSB and straight back, so the background is simply the color
        // given by these RGB values.
        float[] brabezaDarkBlue = Color.RGBtoHSB(162, 179, 191, null);

        setBackground(Color.getHSBColor(brabezaDarkBlue[0], brabezaDarkBlue[1], brabezaDarkBlue[2]));

        titleLabel = new JLabel(title);
        siteLabel = new JLabel(siteHelp);
        emailLabel = new JLabel(emailHelp);
        callLabel = new JLabel(callHelp);


        Font currentFont = titleLabel.getFont();
        // OR-ing with the current style keeps any existing style, such as italic, while adding
        // bold.
        Font boldFont = currentFont.deriveFont(currentFont.getStyle() | Font.BOLD);
        titleLabel.setFont(boldFont);


        urlLink = new JLabel("(link)");
        urlLink.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                // The support URL is fetched when the link is clicked, not when the panel is
                // built.
                SPVUtils.openUrl(ActivationManager.GetSupportUrl());
            }
        });

        Font font = urlLink.getFont();
        // The same attribute map, with underline added, is reused for the email link, so both
        // links share one look.
        Map attributes = font.getAttributes();
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        urlLink.setFont(font.deriveFont(attributes));
        urlLink.setForeground(Color.BLUE);
        urlLink.setCursor(new Cursor(Cursor.HAND_CURSOR));

        emailLink = new JLabel("(link)");
        emailLink.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                SPVUtils.MailTo("service@vendor.example");
            }
        });

        emailLink.setFont(font.deriveFont(attributes));
        emailLink.setForeground(Color.BLUE);
        emailLink.setCursor(new Cursor(Cursor.HAND_CURSOR));

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0; c.gridy = 0;
        add(titleLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0; c.gridy = 1;
        add(siteLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 1; c.gridy = 1;
        add(urlLink, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0; c.gridy = 2;
        add(emailLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 1; c.gridy = 2;
        // The 5-pixel left gap separates the email link from its text. It is reset for the next
        // row because the constraints object is shared.
        c.insets = new Insets(0,5,0,0);
        add(emailLink, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0; c.gridy = 3;
        c.insets = new Insets(0,0,0,0);
        add(callLabel, c);

        setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    }

}
